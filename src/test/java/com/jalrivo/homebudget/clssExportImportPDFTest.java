/*
 * Calls clssExportImportPDF.startExportPDF directly with one header row, one data row and one
 * totals row, then reads the written file back with a PDF text extractor. Which columns appear,
 * and in what order, comes from clssQueryGlobal settings, so the test sets them just before the
 * call. A second case checks that the call returns false and writes nothing when external storage
 * is not mounted.
 */
package com.jalrivo.homebudget;

import android.os.Environment;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class clssExportImportPDFTest extends AppTestBase {

    /**
     * Builds a one-row list whose values are matched in order to the eight column keys, so each
     * call must pass at least eight values.
     */
    static ArrayList<HashMap<String, String>> rows(String... values) {
        String[] keys = {"DocNo", "TransDate", "Post", "TDescription", "MonyC", "MonyD", clssFixed.ColBalance, "CategoryNo"};
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < keys.length; i++) row.put(keys[i], values[i]);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(row);
        return list;
    }

    @Test
    public void writesTheVisibleColumnsInTheSetOrder() throws Exception {
        budget("Home");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = Files.createTempDirectory("pdf").toFile();
        clssQueryGlobal.globDocNoVisibel.setValue(true);
        // With the number column at order 4 and incoming at order 0, the header reads In, Date,
        // Description, Number, Out, and Post and Category are left out.
        clssQueryGlobal.globDocNoOrder.setValue(4);
        clssQueryGlobal.globMonyCOrder.setValue(0);
        boolean ok = new clssExportImportPDF().startExportPDF(app(), folder.getPath(),
                rows("NumberHead", "DateHead", "PostHead", "DescHead", "InHead", "OutHead", "BalanceHead", "CatHead"),
                rows("7", "2026-01-05", "9", "Bread", "0", "12.5", "-12.5", "Food"),
                rows("", "", "", "", "0", "12.5", "", ""),
                false, false, false);
        assertTrue(ok);
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith(clssFixed.dbNamePDF) && files[0].getName().endsWith(".pdf"));
        // The first four bytes are the PDF signature, which shows a real PDF was written and not
        // an empty or plain text file.
        assertEquals("%PDF", new String(Files.readAllBytes(files[0].toPath()), 0, 4));
        String text = new PdfTextExtractor(new PdfReader(files[0].getPath())).getTextFromPage(1);
        assertTrue(text.contains("Home"));
        List<String> order = List.of("InHead", "DateHead", "DescHead", "NumberHead", "OutHead");
        int last = -1;
        for (String head : order) {
            assertTrue(head, text.indexOf(head) > last);
            last = text.indexOf(head);
        }
        // Data cells follow the header's column order: the description comes after the date, and
        // the number after the description.
        assertTrue(text.indexOf("Bread") > text.indexOf("2026-01-05"));
        assertTrue(text.indexOf("7") > text.indexOf("Bread"));
        assertFalse(text.contains("PostHead"));
        assertFalse(text.contains("CatHead"));
    }

    @Test
    public void refusesWhenStorageIsNotMounted() throws Exception {
        budget("Home");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        File folder = Files.createTempDirectory("pdf").toFile();
        // An empty data list is passed here; the call returns false and the folder stays empty.
        assertFalse(new clssExportImportPDF().startExportPDF(app(), folder.getPath(),
                rows("a", "b", "c", "d", "e", "f", "g", "h"), new ArrayList<>(), rows("a", "b", "c", "d", "e", "f", "g", "h"),
                false, false, false));
        assertEquals(0, folder.listFiles().length);
    }
}
