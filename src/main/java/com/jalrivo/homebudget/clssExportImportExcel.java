/*
 * Exports the current budget's transactions to an .xls workbook on external storage using Apache
 * POI. startExportExcelFile keeps its inputs in fields and builds column order, visibility and
 * width maps from clssQueryGlobal through funLoadSetting. funSetRules then adjusts visibility for
 * grouping and turns the order map into sheet column indices. funSet and funSetWidth read those
 * shared maps, so both setup steps must run before any cell is written. The sheet gets a header
 * row, one row per data entry and a totals row, and is saved under a timestamped file name.
 */
package com.jalrivo.homebudget;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;

public class clssExportImportExcel {

    /**
     * Inputs of the last export call; each list element maps a column key to its cell text, and
     * the header and totals lists are read only at index 0.
     */
    ArrayList<HashMap<String, String>> dataHeadLoc = null;
    ArrayList<HashMap<String, String>> dataLoc = null ;
    ArrayList<HashMap<String, String>> dataSumLoc = null ;
    /**
     * Holds the configured order at first; after funSetRules it holds the zero-based sheet column
     * of each visible column, or -1 for a hidden one.
     */
    HashMap<String, Integer> hshOrderLoc = null;
    HashMap<String, Boolean> hshVisibelLoc= null ;
    HashMap<String, Integer> hshSizeLoc = null ;
    Boolean isGroupDateLoc ;
    Boolean isGroupCatLoc ;
    Boolean isHideBalanceLoc ;

    /**
     * Builds fresh maps on each call, so visibility and order changed by funSetRules in an earlier
     * export never carry over; MonyC and MonyD are set visible here and funSetRules never hides
     * them, so both money columns always appear.
     */
    void funLoadSetting(){

        HashMap<String, Integer> hshOrder = new HashMap<String, Integer>();
        hshOrder.put("DocNo", clssQueryGlobal.globDocNoOrder.getValue());
        hshOrder.put("TransDate", clssQueryGlobal.globDateOrder.getValue());
        hshOrder.put("Post", clssQueryGlobal.globPostOrder.getValue());
        hshOrder.put("TDescription", clssQueryGlobal.globDescOrder.getValue());
        hshOrder.put("MonyC", clssQueryGlobal.globMonyCOrder.getValue());
        hshOrder.put("MonyD", clssQueryGlobal.globMonyDOrder.getValue());
        hshOrder.put(clssFixed.ColBalance, clssQueryGlobal.globBalanceOrder.getValue());
        hshOrder.put("CategoryNo", clssQueryGlobal.globCategoryOrder.getValue());

        HashMap<String, Boolean> hshVisibel = new HashMap<String, Boolean>();
        hshVisibel.put("DocNo", clssQueryGlobal.globDocNoVisibel.getValue());
        hshVisibel.put("TransDate", clssQueryGlobal.globDateVisibel.getValue());
        hshVisibel.put("Post", clssQueryGlobal.globPostVisibel.getValue());
        hshVisibel.put("TDescription", clssQueryGlobal.globDescVisibel.getValue());
        hshVisibel.put("MonyC", true);
        hshVisibel.put("MonyD", true);
        hshVisibel.put(clssFixed.ColBalance, clssQueryGlobal.globBalanceVisibel.getValue());
        hshVisibel.put("CategoryNo", clssQueryGlobal.globCategoryVisibel.getValue());


        HashMap<String, Integer> hshSize = new HashMap<String, Integer>();
        hshSize.put("DocNo", clssQueryGlobal.globDocNoSize.getValue());
        hshSize.put("TransDate", clssQueryGlobal.globDateSize.getValue());
        hshSize.put("Post", clssQueryGlobal.globPostSize.getValue());
        hshSize.put("TDescription", clssQueryGlobal.globDescSize.getValue());
        hshSize.put("MonyC", clssQueryGlobal.globMonyCSize.getValue());
        hshSize.put("MonyD", clssQueryGlobal.globMonyDSize.getValue());
        hshSize.put(clssFixed.ColBalance, clssQueryGlobal.globBalanceSize.getValue());
        hshSize.put("CategoryNo", clssQueryGlobal.globCategorySize.getValue());

        hshOrderLoc = hshOrder;
        hshVisibelLoc = hshVisibel;
        hshSizeLoc = hshSize;
    }

    /**
     * Returns false when external storage is not mounted writable or when opening or writing the
     * file fails, and true once the workbook is written. Steps before the try (budget lookup,
     * sheet building) are outside it, so their exceptions propagate. The three flags must be
     * non-null because funSetRules unboxes them, and dataHead and dataSum need at least one
     * element.
     */
    public boolean startExportExcelFile(Context context,String strDier,
                                        ArrayList<HashMap<String, String>> dataHead,
                                        ArrayList<HashMap<String, String>> data ,
                                        ArrayList<HashMap<String, String>> dataSum ,
                                        Boolean isGroupDate , Boolean isGroupCat  , Boolean isHideBalance ){
         dataHeadLoc = dataHead;
        dataLoc = data;
        dataSumLoc = dataSum;
        isGroupDateLoc = isGroupDate;
        isGroupCatLoc = isGroupCat;
        isHideBalanceLoc = isHideBalance;

        funLoadSetting();

        boolean mExternalStorageAvailable = isExternalStorageAvailable();
        boolean mExternalStorageWriteable = !isExternalStorageReadOnly();
        if (!mExternalStorageAvailable || !mExternalStorageWriteable)
        {
            return false;
        }

        // Must follow funLoadSetting because it edits the maps that call creates, and must precede
        // every funSet because cells are placed by the renumbered column indices.
        funSetRules();
        Workbook wb = new HSSFWorkbook();
        clssQueryBudgets QryBdgt = new clssQueryBudgets(context);
        clssColsBudgets BudgetRow = QryBdgt.getBudgetById(clssFixed.GlobBudgetNo);

        // createSafeSheetName swaps characters Excel forbids in sheet names and cuts the name to
        // 31 characters.
        Sheet sheet1 = wb.createSheet(WorkbookUtil.createSafeSheetName(BudgetRow.BudgetName));
        int intRowCurrent = 0;

        //------------------------------------------ عناوين الجدول  ------------------------------
        CellStyle csHeads = wb.createCellStyle();
        csHeads.setFillForegroundColor(HSSFColor.LIME.index);
        csHeads.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        csHeads.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        Font fontHead = wb.createFont();
        fontHead.setBoldweight(Font.BOLDWEIGHT_BOLD);
        fontHead.setColor(HSSFColor.BLACK.index);
        csHeads.setFont(fontHead);

        // Position 0 selects the single header map in dataHeadLoc.
        int position = 0;
        Row row = sheet1.createRow(intRowCurrent);
        // Each value lands in the column that hshOrderLoc gives its key, so the order of these
        // calls does not decide the column order.
        funSet (row, csHeads ,"DocNo",position,dataHeadLoc);
        funSet (row, csHeads ,"TransDate",position,dataHeadLoc);
        funSet (row, csHeads ,"Post",position,dataHeadLoc);
        funSet (row, csHeads ,"TDescription",position,dataHeadLoc);
        funSet (row, csHeads ,"MonyC",position,dataHeadLoc);
        funSet (row, csHeads ,"MonyD",position,dataHeadLoc);
        funSet (row, csHeads ,clssFixed.ColBalance,position,dataHeadLoc);
        funSet (row, csHeads ,"CategoryNo",position,dataHeadLoc);

        //-------------------------------------- المحتوي العادي ---------------------------------


        CellStyle cs = wb.createCellStyle();
        cs.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        Font f = wb.createFont();
        f.setBoldweight(Font.BOLDWEIGHT_BOLD);
        f.setColor(HSSFColor.LIGHT_BLUE.index);
        cs.setFont(f);

        //------- سطر المحتوي للأيداع -----------
        CellStyle csIn = wb.createCellStyle();
        csIn.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        f = wb.createFont();
        f.setBoldweight(Font.BOLDWEIGHT_BOLD);
        f.setColor(HSSFColor.GREEN.index);
        csIn.setFont(f);

        CellStyle csOut = wb.createCellStyle();
        csOut.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        f = wb.createFont();
        f.setBoldweight(Font.BOLDWEIGHT_BOLD);
        f.setColor(HSSFColor.RED.index);
        csOut.setFont(f);


        // Data entry n is written to sheet row n + 1, below the header in row 0.
        for  ( position = 0; position < dataLoc.size(); position++) {
            intRowCurrent = intRowCurrent+1;
            row = sheet1.createRow(intRowCurrent);
            funSet (row, cs ,"DocNo",position,dataLoc);
            funSet (row, cs ,"TransDate",position,dataLoc);
            funSet (row, cs ,"Post",position,dataLoc);
            funSet (row, cs ,"TDescription",position,dataLoc);
            // Deposits in MonyC are shown in green and withdrawals in MonyD in red; the other data
            // columns use the light blue style.
            funSet (row, csIn ,"MonyC",position,dataLoc);
            funSet (row, csOut ,"MonyD",position,dataLoc);
            funSet (row, cs ,clssFixed.ColBalance,position,dataLoc);
            funSet (row, cs ,"CategoryNo",position,dataLoc);

        }


        //-------------------------------------- الإجماليات ---------------------------------

        position = 0;
        // The totals row comes right after the last data row: with 3 data entries they fill rows 1
        // to 3 and the totals go to row 4, styled like the header.
        intRowCurrent = intRowCurrent+1;
        row = sheet1.createRow(intRowCurrent);
        ArrayList<HashMap<String, String>> dataLocLoc = dataSumLoc;
        funSet (row, csHeads ,"DocNo",position,dataLocLoc);
        funSet (row, csHeads ,"TransDate",position,dataLocLoc);
        funSet (row, csHeads ,"Post",position,dataLocLoc);
        funSet (row, csHeads ,"TDescription",position,dataLocLoc);
        funSet (row, csHeads ,"MonyC",position,dataLocLoc);
        funSet (row, csHeads ,"MonyD",position,dataLocLoc);
        funSet (row, csHeads ,clssFixed.ColBalance,position,dataLocLoc);
        funSet (row, csHeads ,"CategoryNo",position,dataLocLoc);

        //-------------------------------------- عرض الأعمدة ---------------------------------
        funSetWidth ("DocNo",sheet1);
        funSetWidth ("TransDate",sheet1);
        funSetWidth ("Post",sheet1);
        funSetWidth ("TDescription",sheet1);
        funSetWidth ("MonyC",sheet1);
        funSetWidth ("MonyD",sheet1);
        funSetWidth (clssFixed.ColBalance,sheet1);
        funSetWidth ("CategoryNo",sheet1);

        Calendar c = Calendar.getInstance();
        // Hours use "HH", the 24-hour clock, so exports made twelve hours apart get different
        // names. The hyphens keep colons out of the file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss", Locale.ENGLISH);
        String strDate = sdf.format(c.getTime());
        String strFile = clssFixed.dbNameExcel + strDate + ".xls";
        // The directory strDier must already exist; otherwise FileOutputStream throws
        // FileNotFoundException, an IOException, and the method returns false.
        File file = new File(strDier, strFile);
        FileOutputStream os = null;

        try {
            os = new FileOutputStream(file);
            wb.write(os);
            return true;
        } catch (IOException e) {
            return false;
        }  catch (Exception e) {
            return false;
        } finally {
            // Errors while closing are ignored, so the result depends only on whether the write
            // succeeded.
            try {
                if (null != os)
                    os.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Applies the grouping, balance and category rules to the visibility map, then gives hidden
     * columns order -1 and numbers the visible ones 0..n; the PDF export uses the same rules.
     */
    void funSetRules() {
        // In grouped exports DocNo, Post and TDescription are hidden, and the two flags then
        // choose which of TransDate and CategoryNo stay visible.
        if (isGroupDateLoc || isGroupCatLoc) {
            hshVisibelLoc.put("DocNo", false);
            hshVisibelLoc.put("Post", false);
            hshVisibelLoc.put("TDescription", false);
            if (isGroupDateLoc && isGroupCatLoc) {
                hshVisibelLoc.put("CategoryNo", true);
                hshVisibelLoc.put("TransDate", true);
            } else if (isGroupDateLoc) {
                hshVisibelLoc.put("CategoryNo", false);
                hshVisibelLoc.put("TransDate", true);
            } else if (isGroupCatLoc){
                hshVisibelLoc.put("TransDate", false);
                hshVisibelLoc.put("CategoryNo", true);
            }
        }

        if (isHideBalanceLoc) {
            hshVisibelLoc.put(clssFixed.ColBalance, false);
        }
        // This setting overrides category grouping: CategoryNo is hidden even when isGroupCatLoc
        // is set.
        if (!clssQueryGlobal.globCatShow.getValue()) {
            hshVisibelLoc.put("CategoryNo", false);
        }



        // Hidden columns get order -1; visible ones are renumbered 0..n in their configured order
        for (Map.Entry<String, Boolean> entry : hshVisibelLoc.entrySet()) {
            boolean value = entry.getValue();
            if(value == false) {
                hshOrderLoc.put(entry.getKey(),-1);
            }
        }
        // Example with orders DocNo 0, TransDate 1, Post 2, TDescription 3, MonyC 4, MonyD 5,
        // balance 6, CategoryNo 7 and date grouping: four columns become -1 and sort first, then
        // TransDate, MonyC, MonyD and balance are renumbered 0, 1, 2 and 3.
        Map<String, Integer> sortedMap = sortByComparator(hshOrderLoc);
        int intSort = 0 ;
        // sortedMap is a separate copy, so writing new indices into hshOrderLoc here does not
        // disturb the iteration; visible columns with equal configured order keep their relative
        // order from the sort.
        for(Map.Entry<String, Integer> entry : sortedMap.entrySet()){
            if (entry.getValue() > -1) {
                hshOrderLoc.put(entry.getKey(),intSort);
                intSort +=1;
            }
        }



    }

    /**
     * Writes one cell of the given row from list entry position. The order lookup unboxes before
     * the visibility check, so every column key must be present in hshOrderLoc, and a hidden
     * column's -1 is never passed to createCell. The list must have an element at position.
     */
    private void funSet (Row row, CellStyle cs ,String strColName ,int position,
                         ArrayList<HashMap<String, String>> dataLocLoc ) {
        String strData = dataLocLoc.get(position).get(strColName);
        int ColNo =   hshOrderLoc.get(strColName) ;
        if (hshVisibelLoc.get(strColName) == true) {
        Cell c = row.createCell(ColNo);
        c.setCellValue(strData);
        c.setCellStyle(cs);
        }
    }

    /**
     * POI measures column width in 1/256 of a character, so a stored size of 100 gives 1500 units,
     * about 5.9 characters; POI accepts at most 255 characters, which sizes up to 4352 stay
     * within.
     */
    private void funSetWidth (String strColName,Sheet sheet1)  {
        if (hshVisibelLoc.get(strColName) == true) {
            int ColNo =   hshOrderLoc.get(strColName) ;
            int intWidth =  hshSizeLoc.get(strColName) ;
            sheet1.setColumnWidth(ColNo,intWidth*15);
        }
    }

    /**
     * Returns the entries in ascending value order in a LinkedHashMap, which keeps that order on
     * iteration. Collections.sort is stable, so equal values stay in the input map's iteration
     * order, which for a HashMap is unspecified. Every value must be non-null, since compareTo is
     * called on it.
     */
    private static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap) {

        // Convert Map to List
        List<Map.Entry<String, Integer>> list =
                new LinkedList<Map.Entry<String, Integer>>(unsortMap.entrySet());

        // Sort list with comparator, to compare the Map values
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> o1,
                               Map.Entry<String, Integer> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // Convert sorted map back to a Map
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        for (Iterator<Map.Entry<String, Integer>> it = list.iterator(); it.hasNext();) {
            Map.Entry<String, Integer> entry = it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * True only when storage is mounted read-only; any other state, including unmounted, gives
     * false.
     */
    public static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }
    /**
     * True only for the MEDIA_MOUNTED state, which is read-write; MEDIA_MOUNTED_READ_ONLY gives
     * false.
     */
    public static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

}
