/*
 * Exercises the budget list screen frmBudget and its add and edit form frmBudgetAdd, checking the
 * results through clssQueryBudgets and clssQueryPosting. Budgets are made with the base helper
 * budget, whose return value is used as the new id. The form is built either from the Intent that
 * frmBudget starts or, for a rename, from statics set before setup. Premium status decides whether
 * adding opens the form or shows the purchase offer.
 */
package com.jalrivo.homebudget;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class frmBudgetTest extends AppTestBase {

    @Test
    public void selectMakesTheBudgetTheOneInUse() {
        budget("Home");
        int second = budget("Trip");
        frmBudget activity = Robolectric.setupActivity(frmBudget.class);
        ((Spinner) activity.findViewById(R.id.comBudget)).setSelection(1);
        activity.findViewById(R.id.btnSelect).performClick();
        assertEquals(second, (int) clssFixed.GlobBudgetNo);
        assertEquals(second, (int) clssQueryGlobal.globBudgetSelected.getValue());
        assertEquals("Trip", ((TextView) activity.findViewById(R.id.textUsed)).getText().toString());
    }

    @Test
    public void addWhileUnpaidShowsTheOfferAndAddsNothing() {
        budget("Home");
        frmBudget activity = Robolectric.setupActivity(frmBudget.class);
        activity.findViewById(R.id.btnAdd).performClick();
        assertNotNull(find(dialogView(), Button.class, str(R.string.LGetFullMsgBuy)));
        // No Intent is started, and the count stays at the single budget created above.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, (int) new clssQueryBudgets(app()).getBudgetCount());
    }

    @Test
    public void addWhenPremiumOpensTheFormThatSavesTheBudget() {
        clssFixed.isPremium = true;
        budget("Home");
        frmBudget activity = Robolectric.setupActivity(frmBudget.class);
        activity.findViewById(R.id.btnAdd).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(frmBudgetAdd.class.getName(), next.getComponent().getClassName());
        frmBudgetAdd add = Robolectric.buildActivity(frmBudgetAdd.class, next).setup().get();
        ((EditText) add.findViewById(R.id.editName)).setText("  Car ");
        add.findViewById(R.id.btnAddEdit).performClick();
        assertEquals(2, new clssQueryBudgets(app()).getBudgetID("Car"));
        assertEquals(true, add.isFinishing());
    }

    @Test
    public void renameRefusesANameThatAnotherBudgetHas() {
        budget("Home");
        int trip = budget("Trip");
        // Edit mode, id and current name are set as statics before the form is built, so it opens
        // on Trip.
        frmBudgetAdd.frmKind = clssFixed.KindForm.Edit;
        frmBudgetAdd.BudgetNoLoc = trip;
        frmBudgetAdd.BudgetNameLoc = "Trip";
        frmBudgetAdd add = Robolectric.setupActivity(frmBudgetAdd.class);
        EditText name = add.findViewById(R.id.editName);
        name.setText("Home");
        add.findViewById(R.id.btnAddEdit).performClick();
        // Home belongs to another budget, so the save is refused with a toast and the name stays
        // Trip; a free name is then saved in place.
        assertEquals(str(R.string.LNameExists), toast());
        assertEquals("Trip", new clssQueryBudgets(app()).getBudgetById(trip).BudgetName);
        name.setText("Holiday");
        add.findViewById(R.id.btnAddEdit).performClick();
        assertEquals("Holiday", new clssQueryBudgets(app()).getBudgetById(trip).BudgetName);
    }

    @Test
    public void deleteAfterTwoConfirmationsRemovesTheBudgetsPostings() {
        int home = budget("Home");
        int trip = budget("Trip");
        posting(home, -1, "2026-01-05", 10, 0, "a");
        posting(trip, -1, "2026-01-05", 20, 0, "b");
        // Trip is the budget in use while Home, at spinner position 0, is deleted, and the delete
        // is confirmed twice.
        clssFixed.GlobBudgetNo = trip;
        frmBudget activity = Robolectric.setupActivity(frmBudget.class);
        ((Spinner) activity.findViewById(R.id.comBudget)).setSelection(0);
        activity.findViewById(R.id.btnDelete).performClick();
        confirm();
        confirm();
        clssQueryPosting posts = new clssQueryPosting(app());
        // Only Home's posting is gone, Trip's posting remains, and Trip stays the budget in use.
        assertEquals(0, (int) posts.getCount(home));
        assertEquals(1, (int) posts.getCount(trip));
        assertEquals(false, new clssQueryBudgets(app()).IsBudgetIdExist(home));
        assertEquals(trip, (int) clssFixed.GlobBudgetNo);
    }
}
