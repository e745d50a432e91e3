/*
 * Drives the entry form frmMovement and the date picker frmDate, then reads the stored postings
 * and tags back. The helper open sets the form's static kind and type before building it. The
 * helper save types an amount and a description and presses btnSave. Dates are compared in the
 * format from clssFixed.StringFormatDateTimeDb, the one the postings store. The date tests pass
 * frmDate's result code back to the form by hand, and the tag tests use tags created through
 * frmTagsTest.tag.
 */
package com.jalrivo.homebudget;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class frmMovementTest extends AppTestBase {

    /**
     * frmKind and frmType are statics, so they are set before setupActivity builds the screen that
     * uses them.
     */
    static frmMovement open(clssFixed.KindForm kind, String type) {
        frmMovement.frmKind = kind;
        frmMovement.frmType = type;
        return Robolectric.setupActivity(frmMovement.class);
    }

    static void save(frmMovement activity, String amount, String description) {
        ((EditText) activity.findViewById(R.id.editValue)).setText(amount);
        ((EditText) activity.findViewById(R.id.editDescription)).setText(description);
        activity.findViewById(R.id.btnSave).performClick();
    }

    /**
     * Returns today shifted by addDays in the stored date format; today(1) is tomorrow.
     */
    static String today(int addDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, addDays);
        return clssFixed.StringFormatDateTimeDb(c.getTime());
    }

    @Test
    public void newSpendsAndIncomeAreSavedWithTheirTypeNumbersColumnDateAndBudget() {
        clssFixed.GlobBudgetNo = 3;
        // Two spends and then one income in budget 3. Document numbers count per type, Bread 1,
        // Milk 2 and Pay 1, while Post counts across both types, 1, 2 and 3.
        save(open(clssFixed.KindForm.Add, clssFixed.DocKindSpend()), "12.5", "Bread");
        save(open(clssFixed.KindForm.Add, clssFixed.DocKindSpend()), "3", "Milk");
        frmMovement income = open(clssFixed.KindForm.Add, clssFixed.DocKindReceipt());
        save(income, "100", "Pay");
        assertEquals(true, income.isFinishing());
        assertEquals(str(R.string.LSaveSucc), toast());
        clssQueryPosting posts = new clssQueryPosting(app());
        clssColsPosting milk = posts.getPostById(2);
        assertEquals(clssFixed.DocSpend_2(), milk.DocTypeNo);
        assertEquals(2, milk.DocNo);
        assertEquals(2, milk.Post);
        assertEquals(3.0, milk.MonyD, 0);
        // A spend fills only MonyD, so Milk has 3 out and 0 in.
        assertEquals(0.0, milk.MonyC, 0);
        assertEquals(3, milk.BudgetNo);
        assertEquals(today(0), milk.TransDate);
        clssColsPosting pay = posts.getPostById(3);
        assertEquals(clssFixed.DocReceipt_1(), pay.DocTypeNo);
        assertEquals(1, pay.DocNo);
        assertEquals(3, pay.Post);
        assertEquals(100.0, pay.MonyC, 0);
        // No category was chosen, so the income carries -1.
        assertEquals(-1, pay.CategoryNo);
    }

    @Test
    public void anEmptyAmountIsRefused() {
        frmMovement activity = open(clssFixed.KindForm.Add, clssFixed.DocKindSpend());
        save(activity, "", "Bread");
        // An empty amount gives the invalid-number toast, keeps the form open and stores nothing
        // in budget 1.
        assertEquals(str(R.string.LEnterValidNumber), toast());
        assertEquals(false, activity.isFinishing());
        assertEquals(0, (int) new clssQueryPosting(app()).getCount(1));
    }

    @Test
    public void anEditChangesThePostingInPlace() {
        int id = posting(1, -1, "2026-02-03", 0, 7, "Bread");
        // The id is set as a static before the form opens in Edit mode, and the amount field is
        // filled from the stored row.
        frmMovement.intEditId = id;
        frmMovement activity = open(clssFixed.KindForm.Edit, null);
        assertEquals("7", ((EditText) activity.findViewById(R.id.editValue)).getText().toString());
        save(activity, "9.25", "Cake");
        clssColsPosting row = new clssQueryPosting(app()).getPostById(id);
        assertEquals(9.25, row.MonyD, 0);
        assertEquals("Cake", row.TDescription);
        // The stored date is kept and no second posting is added.
        assertEquals("2026-02-03", row.TransDate);
        assertEquals(1, (int) new clssQueryPosting(app()).getCount(1));
    }

    @Test
    public void theDateChosenInFrmDateIsSavedAndCancelKeepsTheOldOne() {
        frmMovement activity = open(clssFixed.KindForm.Add, clssFixed.DocKindSpend());
        chooseDate(activity, true);
        // The first pick moves the date one day ahead and is accepted. The second moves it again
        // but is cancelled, so tomorrow is saved rather than today or the day after.
        chooseDate(activity, false);
        save(activity, "1", "");
        assertEquals(today(1), new clssQueryPosting(app()).getPostById(1).TransDate);
    }

    /**
     * Opens frmDate from the Intent that btnDate started, presses day-up and then OK or Cancel,
     * checks the result code and hands that code back to the form with no data Intent.
     */
    static void chooseDate(frmMovement activity, boolean ok) {
        activity.findViewById(R.id.btnDate).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        frmDate date = Robolectric.buildActivity(frmDate.class, request).setup().get();
        date.findViewById(R.id.buttonDayUp).performClick();
        date.findViewById(ok ? R.id.btnOk : R.id.btnCancel).performClick();
        assertEquals(true, date.isFinishing());
        assertEquals(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(date).getResultCode());
        shadowOf(activity).receiveResult(request, shadowOf(date).getResultCode(), null);
    }

    @Test
    public void dayDownOnTheFirstOfMarchWrapsToTheThirtyFirst() {
        frmDate date = Robolectric.setupActivity(frmDate.class);
        Calendar c = Calendar.getInstance();
        // Month-up is pressed until the static frmDate.dateB falls in March, then day-down until
        // it is the 1st; dateB is read again after each click.
        for (c.setTime(frmDate.dateB); c.get(Calendar.MONTH) != Calendar.MARCH; c.setTime(frmDate.dateB)) date.findViewById(R.id.buttonUp).performClick();
        for (; c.get(Calendar.DAY_OF_MONTH) != 1; c.setTime(frmDate.dateB)) date.findViewById(R.id.buttonDayDown).performClick();
        // One more day-down from the 1st shows day 31 while the month stays 03, so the day moves
        // within March rather than back into February.
        date.findViewById(R.id.buttonDayDown).performClick();
        assertEquals("31", ((EditText) date.findViewById(R.id.textBlockDayNo)).getText().toString());
        assertEquals("03", ((EditText) date.findViewById(R.id.textBlockMonthNo)).getText().toString());
    }

    @Test
    public void aTappedTagFillsTheDescription() {
        frmTagsTest.tag("Rent", 0, 0, 1);
        frmMovement activity = open(clssFixed.KindForm.Add, clssFixed.DocKindSpend());
        // The tab strip is the first child of sliding_tabs, and its first child is the Rent tag.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(0).performClick();
        assertEquals("Rent", ((EditText) activity.findViewById(R.id.editDescription)).getText().toString());
    }

    @Test
    public void aSavedDescriptionCountsAnExistingTagOrAddsAnAutomaticOne() {
        frmTagsTest.tag("Rent", 0, 2, 1);
        save(open(clssFixed.KindForm.Add, clssFixed.DocKindSpend()), "5", "Rent");
        save(open(clssFixed.KindForm.Add, clssFixed.DocKindSpend()), "5", "Bus");
        clssQueryTags tags = new clssQueryTags(app());
        // Saving Rent leaves that tag's count at 3, while Bus, which had no tag, gets a new one
        // with type 1 and count 1.
        assertEquals(3, tags.getTagByName("Rent").TagCount);
        assertEquals(1, tags.getTagByName("Bus").TagType);
        assertEquals(1, tags.getTagByName("Bus").TagCount);
    }
}
