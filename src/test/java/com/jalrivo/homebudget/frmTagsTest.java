/*
 * Robolectric tests for the tag screen frmTags. They seed tag rows straight into storage through
 * clssQueryTags, open the activity, and drive it through its buttons, tab strip and list. They
 * then check both what is shown and what is stored. The helpers str, toast, confirm, idle and app
 * are inherited from AppTestBase.
 */
package com.jalrivo.homebudget;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class frmTagsTest extends AppTestBase {

    /**
     * Inserts a row with the given fields and returns what insert returns. In these tests type 1
     * marks an automatic tag and type 0 a manual one.
     */
    static int tag(String name, int type, int count, int order) {
        clssColsTags row = new clssColsTags();
        row.TagName = name;
        row.TagType = type;
        row.TagCount = count;
        row.TagOrder = order;
        return new clssQueryTags(app()).insert(row);
    }

    /**
     * Takes the first child of the sliding_tabs view as the strip that holds one tab per tag.
     */
    static ViewGroup strip(frmTags activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
    }

    static List<String> shown(frmTags activity) {
        List<String> names = new ArrayList<>();
        ViewGroup strip = strip(activity);
        ListView list = activity.findViewById(R.id.listIndex);
        for (int i = 0; i < strip.getChildCount(); i++) {
            String name = ((TextView) strip.getChildAt(i)).getText().toString();
            // Each tab label must equal the TagName of the list item at the same index, so the
            // helper fails the test if the tabs and the list disagree.
            assertEquals(name, ((HashMap<?, ?>) list.getItemAtPosition(i)).get("TagName"));
            names.add(name);
        }
        return names;
    }

    static void add(frmTags activity, String name) {
        ((EditText) activity.findViewById(R.id.textName)).setText(name);
        activity.findViewById(R.id.btnAdd).performClick();
    }

    @Test
    public void addRefusesEmptyAndDuplicateNamesAndTurnsAnAutomaticTagManual() {
        // Bread starts as an automatic tag, so it is missing from the first shown list, which
        // holds only Rent.
        tag("Bread", 1, 3, 0);
        frmTags activity = Robolectric.setupActivity(frmTags.class);
        add(activity, "  ");
        assertEquals(str(R.string.LInsertName), toast());
        add(activity, "Rent");
        assertEquals(List.of("Rent"), shown(activity));
        // The padded " Rent " is refused as a duplicate, so the name is compared after trimming.
        add(activity, " Rent ");
        assertEquals(str(R.string.LNameExists), toast());
        add(activity, "Bread");
        assertEquals(List.of("Rent", "Bread"), shown(activity));
        // Adding the name of an existing automatic tag reuses that row as a manual tag: the type
        // becomes 0 and the row count stays 2.
        assertEquals(0, new clssQueryTags(app()).getTagByName("Bread").TagType);
        assertEquals(2, (int) new clssQueryTags(app()).getTagCount());
    }

    @Test
    public void leftAndRightMoveTheSelectedTagAndTheOrderIsKept() {
        tag("A", 0, 0, 1);
        tag("B", 0, 0, 2);
        tag("C", 0, 0, 3);
        frmTags activity = Robolectric.setupActivity(frmTags.class);
        // Selects C at index 2. Two lefts give C,A,B, and two rights then give A,B,C again.
        strip(activity).getChildAt(2).performClick();
        activity.findViewById(R.id.btnLeft).performClick();
        assertEquals(List.of("A", "C", "B"), shown(activity));
        activity.findViewById(R.id.btnLeft).performClick();
        assertEquals(List.of("C", "A", "B"), shown(activity));
        activity.findViewById(R.id.btnRight).performClick();
        activity.findViewById(R.id.btnRight).performClick();
        assertEquals(List.of("A", "B", "C"), shown(activity));
        strip(activity).getChildAt(0).performClick();
        activity.findViewById(R.id.btnRight).performClick();
        // A freshly started activity shows B,A,C, so the moved order was saved rather than kept
        // only in the view.
        assertEquals(List.of("B", "A", "C"), shown(Robolectric.setupActivity(frmTags.class)));
    }

    @Test
    public void afterAddLeftMovesTheNewTag() {
        tag("Rent", 0, 0, 1);
        tag("Bus", 0, 0, 2);
        tag("Coffee", 0, 0, 3);
        frmTags activity = Robolectric.setupActivity(frmTags.class);
        strip(activity).getChildAt(1).performClick();
        // The new tag is appended at the end and becomes the selection. One left therefore puts
        // Lunch before Coffee, even though Bus was selected before.
        add(activity, "Lunch");
        activity.findViewById(R.id.btnLeft).performClick();
        assertEquals(List.of("Rent", "Bus", "Lunch", "Coffee"), shown(activity));
    }

    @Test
    public void deleteRemovesTheSelectedTag() {
        tag("A", 0, 0, 1);
        tag("B", 0, 0, 2);
        frmTags activity = Robolectric.setupActivity(frmTags.class);
        // With nothing selected, delete only shows the LSelectTag toast.
        activity.findViewById(R.id.btnDelete).performClick();
        assertEquals(str(R.string.LSelectTag), toast());
        strip(activity).getChildAt(0).performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        assertEquals(List.of("B"), shown(activity));

        // Adds 20 tags with orders 3 to 22, making the list longer than the screen. The test
        // selects B through the list, then scrolls B's row away, and delete still removes B.
        for (int i = 0; i < 20; i++) tag("T" + i, 0, 0, 3 + i);
        activity = Robolectric.setupActivity(frmTags.class);
        idle();
        ListView list = activity.findViewById(R.id.listIndex);
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.scrollListBy(list.getHeight());
        idle();
        activity.findViewById(R.id.btnDelete).performClick();
        assertEquals(false, shown(activity).contains("B"));
        assertEquals(20, shown(activity).size());
    }

    @Test
    public void deleteAutomaticTagsKeepsTheManualOnesWithTheirCountsZeroed() {
        tag("Rent", 0, 4, 1);
        tag("Bread", 1, 2, 0);
        frmTags activity = Robolectric.setupActivity(frmTags.class);
        activity.findViewById(R.id.btnDeleteAuto).performClick();
        // Delete-automatic waits for the confirm dialog. Afterwards only Rent remains, with its
        // count reset from 4 to 0.
        confirm();
        clssQueryTags tags = new clssQueryTags(app());
        assertEquals(1, (int) tags.getTagCount());
        assertEquals(0, tags.getTagByName("Rent").TagCount);
    }

    @Test
    public void theSwitchesAreSaved() {
        frmTags activity = Robolectric.setupActivity(frmTags.class);
        ((CheckBox) activity.findViewById(R.id.checkShow)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.checkAuto)).setChecked(false);
        // Unchecking the boxes writes the global settings at once, and a new activity reads them
        // back unchecked.
        assertEquals(false, clssQueryGlobal.globManualTag.getValue());
        assertEquals(false, clssQueryGlobal.globAutoTag.getValue());
        frmTags again = Robolectric.setupActivity(frmTags.class);
        assertEquals(false, ((CheckBox) again.findViewById(R.id.checkShow)).isChecked());
    }
}
