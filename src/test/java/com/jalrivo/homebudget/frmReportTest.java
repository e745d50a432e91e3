/*
 * Drives the report screen frmReport through its rows, header and totals lists, the filter dialog,
 * month navigation, delete and edit from the list, Excel and PDF export and the export allowance.
 * Tests first set stored options and postings. They then open the report either from
 * MainActivity's report button or directly, and read the HashMap rows of its ListView adapters
 * through rows and column. Amounts are compared through n so they match the report's own number
 * formatting. Filter changes go through filter, which opens the dialog from the menu, lets a
 * lambda set its views by index and then presses OK.
 */
package com.jalrivo.homebudget;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class frmReportTest extends AppTestBase {
    /**
     * Holds the MainActivity that openReport started; it is replaced on each call.
     */
    MainActivity hub;

    @Before
    public void aBudgetInUse() {
        // Shared start-up state comes from MainActivityTest.startedBefore, and the balance column
        // is on unless a test turns it off.
        MainActivityTest.startedBefore();
        clssQueryGlobal.globBalanceVisibel.setValue(true);
    }

    /** A day of the month that is `months` away from this one, in the database's format. */
    static String day(int months, int day) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before months are added, so today's day number cannot shift the
        // month step; day(-1, 5) is the 5th of last month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        return clssFixed.StringFormatDateTimeDb(c.getTime());
    }

    frmReport openReport() {
        // Goes through MainActivity's report button, builds frmReport from the Intent it started
        // and calls idle() before returning.
        hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.btnReport).performClick();
        frmReport report = Robolectric.buildActivity(frmReport.class, MainActivityTest.next(hub, frmReport.class)).setup().get();
        idle();
        return report;
    }

    @SuppressWarnings("unchecked")
    static List<HashMap<String, String>> rows(frmReport report, int listId) {
        ListAdapter adapter = ((ListView) report.findViewById(listId)).getAdapter();
        List<HashMap<String, String>> rows = new ArrayList<>();
        // A list with no adapter gives an empty list rather than an exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) rows.add((HashMap<String, String>) adapter.getItem(i));
        return rows;
    }

    static List<String> column(frmReport report, String key) {
        List<String> values = new ArrayList<>();
        // Reads one key from each row of the main listRpt list, in display order.
        for (HashMap<String, String> row : rows(report, R.id.listRpt)) values.add(row.get(key));
        return values;
    }

    static String n(double value) {
        return clssFixed.StringFormatNumber(value);
    }

    /** Opens the filter, lets `choose` set its views, then presses OK. */
    static void filter(frmReport report, java.util.function.Consumer<View> choose) {
        shadowOf(report).clickMenuItem(R.id.action_Filter);
        idle();
        View dialog = dialogView();
        choose.accept(dialog);
        idle();
        find(dialog, Button.class, str(R.string.LOk)).performClick();
        idle();
    }

    @Test
    public void rowsCarryTheRunningBalanceWithHeaderTotalsAndOpeningBalance() {
        // Incoming 100, then outgoing 30 and 20, give running balances of 100, 70 and 50; the
        // totals row shows 100 in and 50 out.
        posting(1, -1, day(0, 1), 100, 0, "Pay");
        posting(1, -1, day(0, 2), 0, 30, "Food");
        posting(1, -1, day(0, 3), 0, 20, "Bus");
        frmReport report = openReport();
        assertEquals(List.of("Pay", "Food", "Bus"), column(report, "TDescription"));
        assertEquals(List.of(n(100.0), n(70.0), n(50.0)), column(report, clssFixed.ColBalance));
        // The header list holds the column titles, and the incoming column is titled LIn.
        assertEquals(str(R.string.LIn), rows(report, R.id.listRptHead).get(0).get("MonyC"));
        assertEquals(n(100.0), rows(report, R.id.listRptSum).get(0).get("MonyC"));
        assertEquals(n(50.0), rows(report, R.id.listRptSum).get(0).get("MonyD"));

        // A posting of 0.5 in last month puts an opening balance row first and raises every
        // balance by 0.5: 0.5, 100.5, 70.5, 50.5.
        posting(1, -1, day(-1, 5), 0.5, 0, "Before");
        report = openReport();
        assertEquals(str(R.string.LBeforeBalance), column(report, "TDescription").get(0));
        assertEquals(List.of(n(0.5), n(100.5), n(70.5), n(50.5)), column(report, clssFixed.ColBalance));
    }

    @Test
    public void aMonthFilterAndATypeFilterChooseTheRows() {
        posting(1, -1, day(0, 1), 100, 0, "Pay");
        posting(1, -1, day(0, 2), 0, 30, "Food");
        posting(1, -1, day(-1, 2), 0, 5, "Old");
        frmReport report = openReport();
        filter(report, dialog -> {
            // With the first checkbox cleared and the first spinner at 3, the third spinner at 1
            // keeps only the incoming Pay and at 2 only the outgoing Food; the first spinner at 4
            // then shows last month's Old.
            all(dialog, CheckBox.class).get(0).setChecked(false);
            all(dialog, Spinner.class).get(0).setSelection(3);
            idle();
            all(dialog, Spinner.class).get(2).setSelection(1);
        });
        assertEquals(List.of("Pay"), column(report, "TDescription"));
        filter(report, dialog -> all(dialog, Spinner.class).get(2).setSelection(2));
        assertEquals(List.of("Food"), column(report, "TDescription"));
        filter(report, dialog -> all(dialog, Spinner.class).get(0).setSelection(4));
        assertEquals(List.of("Old"), column(report, "TDescription"));
    }

    @Test
    public void theFilterOpensAgainAfterACustomRangeAndKeepsIt() {
        clssQueryGlobal.globBalanceVisibel.setValue(false);
        posting(1, -1, day(0, 1), 0, 4, "first");
        posting(1, -1, day(0, 2), 0, 6, "second");
        frmReport report = openReport();
        filter(report, dialog -> {
            all(dialog, CheckBox.class).get(0).setChecked(false);
            // The dialog's first Button opens a DatePickerDialog, and picking day 2 of this month
            // leaves only second in the list.
            all(dialog, Button.class).get(0).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar c = Calendar.getInstance();
            picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 2);
            picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        });
        assertEquals(List.of("second"), column(report, "TDescription"));
        // Reopened, the filter's first spinner sits at position 6, and the rows are unchanged
        // after OK.
        filter(report, again -> assertEquals(6, all(again, Spinner.class).get(0).getSelectedItemPosition()));
        assertEquals(List.of("second"), column(report, "TDescription"));
    }

    @Test
    public void summationByMonthSumsEachMonthAndIsSaved() {
        posting(1, -1, day(-1, 1), 0, 7, "a");
        posting(1, -1, day(-1, 9), 0, 3, "b");
        posting(1, -1, day(0, 2), 50, 0, "c");
        frmReport report = openReport();
        filter(report, dialog -> {
            // Summation by month makes one row per month: last month's 7 and 3 out add to 10, and
            // this month has 50 in. The choice is stored, so a newly opened report still shows two
            // rows.
            all(dialog, Spinner.class).get(0).setSelection(0);
            all(dialog, Spinner.class).get(1).setSelection(1);
            all(dialog, RadioButton.class).get(1).setChecked(true);
        });
        assertEquals(List.of(n(10.0), n(0.0)), column(report, "MonyD"));
        assertEquals(List.of(n(0.0), n(50.0)), column(report, "MonyC"));
        assertEquals(true, clssQueryGlobal.globRptFilterGroupSummation.getValue());
        frmReport again = openReport();
        assertEquals(2, column(again, "MonyD").size());
    }

    @Test
    public void detailNavigationMovesBetweenMonthsAndWraps() {
        clssQueryGlobal.globBalanceVisibel.setValue(false);
        posting(1, -1, day(-1, 4), 0, 7, "last");
        posting(1, -1, day(0, 4), 0, 3, "this");
        frmReport report = openReport();
        assertEquals(List.of("this"), column(report, "TDescription"));
        report.findViewById(R.id.btnLeft).performClick();
        assertEquals(List.of("last"), column(report, "TDescription"));
        // Clearing the second checkbox brings the list back to this month; from there btnRight
        // shows last month and btnLeft returns.
        filter(report, dialog -> all(dialog, CheckBox.class).get(1).setChecked(false));
        assertEquals(List.of("this"), column(report, "TDescription"));
        report.findViewById(R.id.btnRight).performClick();
        assertEquals(List.of("last"), column(report, "TDescription"));
        report.findViewById(R.id.btnLeft).performClick();
        assertEquals(List.of("this"), column(report, "TDescription"));
    }

    @Test
    public void afterAnAddInThePlainListTheEmptyDatesFilterOpensOnThisMonth() {
        clssQueryGlobal.globBalanceVisibel.setValue(false);
        // Both group options are off before the screen is built, and the report is opened directly
        // rather than through MainActivity.
        clssQueryGlobal.globRptFilterGroupDate.setValue(false);
        clssQueryGlobal.globRptFilterGroupDetail.setValue(false);
        posting(1, -1, day(-1, 4), 0, 7, "last");
        org.robolectric.android.controller.ActivityController<frmReport> controller =
                Robolectric.buildActivity(frmReport.class).setup();
        frmReport report = controller.get();
        shadowOf(report).clickMenuItem(R.id.action_Add);
        // The entry form is built from the Intent the Add item started, and it saves an outgoing 3
        // named Bread.
        frmMovementTest.save(Robolectric.buildActivity(frmMovement.class, MainActivityTest.next(report, frmMovement.class)).setup().get(), "3", "Bread");
        // The lifecycle is run from pause through resume so the report goes through its return
        // path after the form closes.
        controller.pause().stop().restart().start().resume();
        idle();
        filter(report, dialog -> {
            all(dialog, Spinner.class).get(0).setSelection(0);
            all(dialog, CheckBox.class).get(0).setChecked(true);
            all(dialog, RadioButton.class).get(0).setChecked(true);
            all(dialog, CheckBox.class).get(1).setChecked(true);
        });
        // Only Bread is listed, not last month's posting.
        assertEquals(List.of("Bread"), column(report, "TDescription"));
    }

    @Test
    public void deletingTheLastPostingInGroupDetailClearsItsRowsAndTotals() {
        clssQueryGlobal.globBalanceVisibel.setValue(false);
        // Empty dates are hidden, so removing the only posting leaves no rows and the totals row
        // reads 0.
        clssQueryGlobal.globRptFilterShowEmptyDates.setValue(false);
        posting(1, -1, day(0, 4), 0, 3, "gone");
        frmReport report = openReport();
        assertEquals(List.of("gone"), column(report, "TDescription"));
        tapRow(report, 0);
        // Delete acts on the row tapped just before it and is confirmed once.
        shadowOf(report).clickMenuItem(R.id.action_Delete);
        confirm();
        assertEquals(List.of(), column(report, "TDescription"));
        assertEquals(n(0.0), rows(report, R.id.listRptSum).get(0).get("MonyD"));
    }

    static void tapRow(frmReport report, int position) {
        ListView list = report.findViewById(R.id.listRpt);
        // Clicks the on-screen child at the given index as that list position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void deleteFromTheRowsPopUpMenuAfterAConfirmation() {
        posting(1, -1, day(-1, 4), 20, 0, "before");
        posting(1, -1, day(0, 4), 0, 3, "gone");
        posting(1, -1, day(0, 5), 0, 4, "kept");
        frmReport report = openReport();
        ListView list = report.findViewById(R.id.listRpt);
        shadowOf(report).clickMenuItem(R.id.action_Delete);
        // Delete with no row chosen, and again with the opening balance row at 0 tapped, gives the
        // select-row toast both times.
        assertEquals(str(R.string.LSelectRow), toast());
        tapRow(report, 0);
        shadowOf(report).clickMenuItem(R.id.action_Delete);
        assertEquals(str(R.string.LSelectRow), toast());
        // A long press and then a tap on row 1, the posting gone, open the row's pop-up menu,
        // whose Delete item is found by its text.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        tapRow(report, 1);
        idle();
        ListView popup = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, null);
        for (int i = 0; i < popup.getCount(); i++) {
            if (popup.getAdapter().getItem(i).toString().equals(str(R.string.LDelete))) popup.performItemClick(popup.getChildAt(i), i, i);
        }
        idle();
        confirm();
        // After the confirmation, the opening balance row and kept remain.
        assertEquals(List.of(str(R.string.LBeforeBalance), "kept"), column(report, "TDescription"));
    }

    @Test
    public void editFromTheMenuOpensTheEntryOnThatPosting() {
        posting(1, -1, day(0, 4), 0, 3, "first");
        int id = posting(1, -1, day(0, 5), 0, 4, "second");
        // Thirty extra postings make the list longer. With no earlier posting there is no opening
        // balance row, so the tapped row 1 is second, and Edit still targets it after the list is
        // scrolled by its own height.
        for (int i = 0; i < 30; i++) posting(1, -1, day(0, 6), 0, 1, "more");
        frmReport report = openReport();
        tapRow(report, 1);
        ListView list = report.findViewById(R.id.listRpt);
        list.scrollListBy(list.getHeight());
        idle();
        shadowOf(report).clickMenuItem(R.id.action_Edit);
        Intent edit = MainActivityTest.next(report, frmMovement.class);
        // The id reaches frmMovement through the static intEditId before the form is built.
        assertEquals(id, (int) frmMovement.intEditId);
        frmMovement form = Robolectric.buildActivity(frmMovement.class, edit).setup().get();
        assertEquals("second", ((android.widget.EditText) form.findViewById(R.id.editDescription)).getText().toString());
    }

    File exportFolder() {
        // External storage is marked mounted and the write permission is granted, and the files go
        // to the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = Environment.getExternalStorageDirectory();
        folder.mkdirs();
        return folder;
    }

    static File export(frmReport report, int action, File folder, String prefix) {
        shadowOf(report).clickMenuItem(action);
        idle();
        // Two OK presses answer the export's two dialogs; the last file in the listing with the
        // prefix is returned, or null if there is none.
        clickDialogButton(str(R.string.LOk));
        clickDialogButton(str(R.string.LOk));
        File[] files = folder.listFiles((d, name) -> name.startsWith(prefix));
        return files.length == 0 ? null : files[files.length - 1];
    }

    @Test
    public void excelExportWritesTheRowsAndCountsDown() throws Exception {
        File folder = exportFolder();
        posting(1, -1, day(0, 4), 0, 3, "Bread");
        clssColsBudgets home = new clssQueryBudgets(app()).getBudgetById(1);
        // The slash in Home/Work comes out as a space in the sheet name, Home Work.
        home.BudgetName = "Home/Work";
        new clssQueryBudgets(app()).update(home);
        frmReport report = openReport();
        File xls = export(report, R.id.action_Excel, folder, clssFixed.dbNameExcel);
        assertNotNull(xls);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet sheet = book.getSheet("Home Work");
            Row head = sheet.getRow(0);
            Row row = sheet.getRow(1);
            int description = -1;
            // The description column is found by its header text, so the check does not depend on
            // the column order.
            for (int i = 0; i < head.getLastCellNum(); i++) {
                if (str(R.string.LDescription).equals(head.getCell(i).getStringCellValue())) description = i;
            }
            assertEquals("Bread", row.getCell(description).getStringCellValue());
        }
        // One Excel export leaves the Excel counter at 1.
        assertEquals(1, (int) clssQueryGlobal.globExcelExportCount.getValue());
    }

    @Test
    public void pdfExportWritesAFileAndCountsDown() {
        File folder = exportFolder();
        posting(1, -1, day(0, 4), 0, 3, "Bread");
        frmReport report = openReport();
        File pdf = export(report, R.id.action_Pdf, folder, clssFixed.dbNamePDF);
        assertNotNull(pdf);
        assertTrue(pdf.length() > 0);
        assertEquals(1, (int) clssQueryGlobal.globPdfExportCount.getValue());
        // The PDF and Excel counters are kept apart: this export moves only the PDF one.
        assertEquals(0, (int) clssQueryGlobal.globExcelExportCount.getValue());
    }

    @Test
    public void theFourthExportShowsTheOfferAndTheRewardGivesOneBack() {
        exportFolder();
        // With both counters at 3, the Excel item shows the purchase offer. The reward button
        // starts RewardeActivity, and after three seconds of main-looper time both counters drop
        // to 2, so the next Excel item shows no offer.
        clssQueryGlobal.globExcelExportCount.setValue(3);
        clssQueryGlobal.globPdfExportCount.setValue(3);
        frmReport report = openReport();
        shadowOf(report).clickMenuItem(R.id.action_Excel);
        idle();
        assertNotNull(find(dialogView(), android.widget.Button.class, str(R.string.LGetFullMsgBuy)));
        clickDialogButton(str(R.string.LGetExcelPdfReward));
        Intent reward = MainActivityTest.next(report, RewardeActivity.class);
        Robolectric.buildActivity(RewardeActivity.class, reward).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(2, (int) clssQueryGlobal.globExcelExportCount.getValue());
        assertEquals(2, (int) clssQueryGlobal.globPdfExportCount.getValue());
        shadowOf(report).clickMenuItem(R.id.action_Excel);
        idle();
        assertNull(find(dialogView(), android.widget.Button.class, str(R.string.LGetFullMsgBuy)));
    }

    @Test
    public void columnSettingsFromTheMenuShowOnReturn() {
        posting(1, -1, day(0, 4), 0, 3, "Bread");
        org.robolectric.android.controller.ActivityController<frmReport> controller =
                Robolectric.buildActivity(frmReport.class).setup();
        frmReport report = controller.get();
        shadowOf(report).clickMenuItem(R.id.action_Settings);
        // The columns screen's Intent is taken, and the stored setting is changed directly instead
        // of through that screen.
        MainActivityTest.next(report, frmSettingColumns.class);
        clssQueryGlobal.globDescVisibel.setValue(false);
        // After the lifecycle restart the report header shows the new setting, with the
        // description cell gone.
        controller.pause().stop().restart().start().resume();
        idle();
        ListView head = report.findViewById(R.id.listRptHead);
        assertEquals(View.GONE, head.getChildAt(0).findViewById(R.id.item_description).getVisibility());
    }
}
