/*
 * Renders a budget report as a one-table PDF with the com.lowagie iText API. It borrows column
 * rules from clssExportImportExcel by setting its three flags and calling funLoadSetting and
 * funSetRules, then reads that object's order, visibility and size maps to pick and size the
 * columns. funAddRow writes the header, the data rows and the totals with their own fonts. The
 * method returns true only when the document is written and closed; failing storage checks or any
 * exception return false.
 */
package com.jalrivo.homebudget;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes a budget report to a PDF: the budget's name as the title, then one table with the
 * header row, one row per data entry and the totals row. Column order, visibility and width
 * follow the same settings and rules as the Excel export, which this class takes from it.
 */
public class clssExportImportPDF {

    /**
     * Eight candidate columns; each visible one's order value must be an index from 0 to 7.
     */
    private static final String[] aryCols = {"DocNo", "TransDate", "Post", "TDescription", "MonyC", "MonyD",
            clssFixed.ColBalance, "CategoryNo"};

    public boolean startExportPDF(Context context, String strDier,
                                  ArrayList<HashMap<String, String>> dataHead,
                                  ArrayList<HashMap<String, String>> data,
                                  ArrayList<HashMap<String, String>> dataSum,
                                  Boolean isGroupDate, Boolean isGroupCat, Boolean isHideBalance) {
        clssExportImportExcel clsRules = new clssExportImportExcel();
        clsRules.isGroupDateLoc = isGroupDate;
        clsRules.isGroupCatLoc = isGroupCat;
        clsRules.isHideBalanceLoc = isHideBalance;
        clsRules.funLoadSetting();
        // Storage is checked after the settings load and before the rules are applied; an
        // unavailable or read-only card ends the export with false.
        if (!clssExportImportExcel.isExternalStorageAvailable() || clssExportImportExcel.isExternalStorageReadOnly()) {
            return false;
        }
        clsRules.funSetRules();

        // The visible columns, each at the place its order gives.
        ArrayList<String> listCols = new ArrayList<String>();
        // Null slots let each visible column be placed at its order index before the gaps are
        // removed. E.g. Post at order 0 and DocNo at order 2 give [Post, null, DocNo, …], then
        // [Post, DocNo]. Two columns with the same order leave only the later one.
        for (int i = 0; i < aryCols.length; i++) listCols.add(null);
        for (String strCol : aryCols) {
            if (clsRules.hshVisibelLoc.get(strCol)) listCols.set(clsRules.hshOrderLoc.get(strCol), strCol);
        }
        listCols.removeIf(strCol -> strCol == null);
        float[] aryWidths = new float[listCols.size()];
        // These widths are relative: PdfPTable scales them to the full width, so 1, 2, 1 become
        // 25%, 50% and 25%.
        for (int i = 0; i < listCols.size(); i++) aryWidths[i] = clsRules.hshSizeLoc.get(listCols.get(i));

        clssColsBudgets BudgetRow = new clssQueryBudgets(context).getBudgetById(clssFixed.GlobBudgetNo);
        File file = new File(strDier, clssFixed.dbNamePDF + clssFixed.funGetDateName() + ".pdf");
        Document document = new Document();
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            Paragraph paraTitle = new Paragraph(BudgetRow.BudgetName, new Font(Font.HELVETICA, 16, Font.BOLD));
            paraTitle.setAlignment(Element.ALIGN_CENTER);
            paraTitle.setSpacingAfter(10);
            document.add(paraTitle);

            PdfPTable table = new PdfPTable(aryWidths);
            table.setWidthPercentage(100);
            // Marks the first row as the header, so it repeats at the top of each page.
            table.setHeaderRows(1);
            Font fontHead = new Font(Font.HELVETICA, 10, Font.BOLD, Color.BLACK);
            Color colorHead = new Color(204, 255, 0);
            // Header and totals come from the first entry of dataHead and dataSum. An empty list
            // throws inside the try, and the method returns false.
            funAddRow(table, listCols, dataHead.get(0), fontHead, fontHead, fontHead, colorHead);
            Font fontRow = new Font(Font.HELVETICA, 10, Font.BOLD, new Color(51, 102, 255));
            Font fontIn = new Font(Font.HELVETICA, 10, Font.BOLD, new Color(0, 128, 0));
            Font fontOut = new Font(Font.HELVETICA, 10, Font.BOLD, Color.RED);
            for (HashMap<String, String> hshRow : data) {
                // Data rows have no background; MonyC cells are green, MonyD cells red, and the
                // rest blue.
                funAddRow(table, listCols, hshRow, fontRow, fontIn, fontOut, null);
            }
            funAddRow(table, listCols, dataSum.get(0), fontHead, fontHead, fontHead, colorHead);
            document.add(table);
            document.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void funAddRow(PdfPTable table, ArrayList<String> listCols, HashMap<String, String> hshRow,
                           Font font, Font fontIn, Font fontOut, Color colorBack) {
        for (String strCol : listCols) {
            String strData = hshRow.get(strCol);
            Font fontCell = strCol.equals("MonyC") ? fontIn : strCol.equals("MonyD") ? fontOut : font;
            // A missing key gives an empty cell, so each row still fills every column.
            PdfPCell cell = new PdfPCell(new Phrase(strData == null ? "" : strData, fontCell));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            if (colorBack != null) cell.setBackgroundColor(colorBack);
            table.addCell(cell);
        }
    }
}
