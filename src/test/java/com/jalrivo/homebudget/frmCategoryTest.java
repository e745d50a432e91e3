/*
 * Drives frmCategory's add, rename and delete dialogs and checks the categories and postings
 * stored through clssQueryCategory and clssQueryPosting.
 */
package com.jalrivo.homebudget;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class frmCategoryTest extends AppTestBase {

    @Test
    public void addRefusesAnEmptyNameThenAddsOne() {
        frmCategory activity = Robolectric.setupActivity(frmCategory.class);
        activity.findViewById(R.id.btnAdd).performClick();
        // A name of only spaces is refused with the insert-name toast and nothing is stored;
        // typing Food and pressing OK again then adds it as category 1.
        typeInDialog("   ");
        clickDialogButton("OK");
        assertEquals(str(R.string.LInsertName), toast());
        assertEquals(0, (int) new clssQueryCategory(app()).getCategoryCount());
        typeInDialog("Food");
        clickDialogButton("OK");
        assertEquals(1, new clssQueryCategory(app()).getCategoryNo("Food"));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.comCategory)).getCount());
    }

    @Test
    public void renameChangesTheName() {
        clssColsCategory row = new clssColsCategory();
        row.CategoryName = "Food";
        int id = new clssQueryCategory(app()).insert(row);
        frmCategory activity = Robolectric.setupActivity(frmCategory.class);
        // With only Food stored, Edit renames that category.
        activity.findViewById(R.id.btnEdit).performClick();
        typeInDialog("Groceries");
        clickDialogButton("OK");
        assertEquals("Groceries", new clssQueryCategory(app()).getCategoryName(id));
    }

    @Test
    public void deleteDetachesThePostings() {
        clssColsCategory row = new clssColsCategory();
        row.CategoryName = "Food";
        int id = new clssQueryCategory(app()).insert(row);
        int post = posting(1, id, "2026-01-05", 0, 5, "bread");
        frmCategory activity = Robolectric.setupActivity(frmCategory.class);
        activity.findViewById(R.id.btnDelete).performClick();
        confirm();
        assertEquals(0, (int) new clssQueryCategory(app()).getCategoryCount());
        // Deleting the category keeps its posting but sets that posting's CategoryNo to -1.
        assertEquals(-1, new clssQueryPosting(app()).getPostById(post).CategoryNo);
    }
}
