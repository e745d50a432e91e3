/*
 * Screen for entering a new income or spend posting, or editing a stored one, chosen by the static
 * frmKind, frmType and intEditId that funLoad and funSave read on each run. onCreate binds the
 * views. It then lets funShowCategory and funShowTags decide whether the category spinner and the
 * tag strip stay visible. Only after that does funLoad fill the date, amount and title, so an edit
 * can select its category only when the spinner is shown. The date button opens frmDate, and
 * onActivityResult copies its static dateB back into dateMove. Saving parses the amount, puts it
 * in MonyC for income or MonyD for spend, inserts or updates the posting, records the description
 * as an automatic tag when that setting is on, and closes the screen.
 */
package com.jalrivo.homebudget;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Enters a new income or spend, or edits one. The caller sets frmKind, and frmType for a new
 * entry or intEditId for an edit, before starting it.
 */
public class frmMovement extends AppCompatActivity {
    /**
     * Static, so the value set by the last caller stays until another caller sets it; funLoad and
     * funSave compare it with Add to choose between a new row and an update.
     */
    public static clssFixed.KindForm frmKind = clssFixed.KindForm.Add;
    /**
     * Compared with clssFixed.DocKindReceipt() in funLoad, and only for a new entry; any other
     * value gives a spend.
     */
    public static String frmType = clssFixed.DocKindSpend();
    /**
     * Id of the posting to load when frmKind is not Add; read only in funLoad.
     */
    public static Integer intEditId = 0;

    /**
     * Request code that onActivityResult checks, so that only a result from frmDate changes the
     * date.
     */
    private static final int REQUEST_DATE = 1;

    TextView textHeadDate, textHeadValue, textHeadDescription, textHeadCategory;
    Button btnDate, btnSave, btnCancel;
    EditText editValue, editDescription;
    Spinner comCategory;
    clssSlidingTabLayout mSlidingTabLayout;

    /**
     * Date of the posting: midnight of today for a new entry, the stored date for an edit, or the
     * date chosen in frmDate.
     */
    Date dateMove;
    /**
     * Receipt or spend document type; on load and on save it decides whether MonyC or MonyD holds
     * the amount.
     */
    byte bytDocType;
    /**
     * The loaded posting when editing; funSave changes and updates this same object, so fields it
     * does not set keep their stored values.
     */
    clssColsPosting postEdit;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the app's language setting before the superclass handles the new
        // configuration.
        clssFixed.setLang(frmMovement.this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_movement);
        // Any exception during setup is shown as a toast instead of closing the activity, which
        // can leave the form partly filled.
        try {
            textHeadDate = (TextView) findViewById(R.id.textHeadDate);
            textHeadValue = (TextView) findViewById(R.id.textHeadValue);
            textHeadDescription = (TextView) findViewById(R.id.textHeadDescription);
            textHeadCategory = (TextView) findViewById(R.id.textHeadCategory);
            btnDate = (Button) findViewById(R.id.btnDate);
            btnSave = (Button) findViewById(R.id.btnSave);
            btnCancel = (Button) findViewById(R.id.btnCancel);
            editValue = (EditText) findViewById(R.id.editValue);
            editDescription = (EditText) findViewById(R.id.editDescription);
            comCategory = (Spinner) findViewById(R.id.comCategory);
            mSlidingTabLayout = (clssSlidingTabLayout) findViewById(R.id.sliding_tabs);

            btnDate.setOnClickListener(onBtnClick);
            btnSave.setOnClickListener(onBtnClick);
            btnCancel.setOnClickListener(onBtnClick);
            mSlidingTabLayout.setOnItemClickListener(onSlidingItemClickLis);
            // Limits typing to digits and the app's decimal separator; funSave turns that
            // separator back into a dot before parsing.
            editValue.setKeyListener(DigitsKeyListener.getInstance("0123456789" + clssFixed.SeparatorFormat()));

            // Category and tags are set up before funLoad, because funLoad selects the edited
            // posting's category only if the spinner is still visible.
            funShowCategory();
            funShowTags();
            funLoad();
            clssFixed.setFonts(frmMovement.this, new View[]{textHeadDate, textHeadValue, textHeadDescription,
                    textHeadCategory, btnDate, btnSave, btnCancel, editValue, editDescription});

            // requestFocus runs only when the keyboard setting is on, and the soft keyboard is
            // forced open only if the amount field actually took focus.
            if (clssQueryGlobal.globKeyboard.getValue() && editValue.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * A new entry starts today; an edit shows the posting with its amount from the column of
     * its type.
     */
    private void funLoad() {
        if (frmKind == clssFixed.KindForm.Add) {
            // Any frmType other than the receipt kind is treated as a spend.
            bytDocType = frmType.equals(clssFixed.DocKindReceipt()) ? clssFixed.DocReceipt_1() : clssFixed.DocSpend_2();
            // Today's date with the time cleared: a form opened at 14:35 gets 00:00:00.000 of the
            // same day.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            dateMove = c.getTime();
        } else {
            // Loads the posting to edit; its stored text date is then turned back into a Date for
            // the date button.
            postEdit = new clssQueryPosting(frmMovement.this).getPostById(intEditId);
            bytDocType = (byte) postEdit.DocTypeNo;
            dateMove = clssFixed.DateFormatDateTimeDb(postEdit.TransDate);
            // Income is kept in MonyC and spend in MonyD, so the amount shown comes from the
            // column that matches the type.
            Double dblValue = bytDocType == clssFixed.DocReceipt_1() ? postEdit.MonyC : postEdit.MonyD;
            editValue.setText(clssFixed.StringFormatNumber(dblValue, false));
            editDescription.setText(postEdit.TDescription);
            // The spinner is hidden when categories are off or none exist, and then no category is
            // selected.
            if (comCategory.getVisibility() == View.VISIBLE) {
                clssFixed.clssSetSpinnerSelected(String.valueOf(postEdit.CategoryNo), comCategory);
            }
        }
        // The title joins the action and the type with " - ", for example the LEdit text followed
        // by the LSpend text.
        String strType = getResources().getString(bytDocType == clssFixed.DocReceipt_1() ? R.string.LIncome : R.string.LSpend);
        String strKind = getResources().getString(frmKind == clssFixed.KindForm.Add ? R.string.LAdd : R.string.LEdit);
        setTitle(strKind + " - " + strType);
        btnDate.setText(clssFixed.StringFormatDateTimeLocal(dateMove));
    }

    private void funShowCategory() {
        clssQueryCategory QryCat = new clssQueryCategory(frmMovement.this);
        // The spinner appears only when the category setting is on and at least one category
        // exists. Otherwise both the header and the spinner are hidden, and funSave then stores
        // category -1.
        if (clssQueryGlobal.globCatShow.getValue() && QryCat.getCategoryCount() > 0) {
            comCategory.setAdapter(new clssSpinnerAdapterArray(frmMovement.this,
                    android.R.layout.simple_spinner_item, QryCat.getCategoryListSpin(), true));
        } else {
            textHeadCategory.setVisibility(View.GONE);
            comCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Manual tags, common tags or both, as the tag switches say; neither hides the strip.
     */
    private void funShowTags() {
        clssQueryTags QryTags = new clssQueryTags(frmMovement.this);
        boolean bolManual = clssQueryGlobal.globManualTag.getValue();
        boolean bolAuto = clssQueryGlobal.globAutoTag.getValue();
        ArrayList<clssColsTags> tagList;
        // Both switches on select the combined list, manual only the first list and automatic only
        // the second.
        if (bolManual && bolAuto) tagList = QryTags.getTagListCol3();
        else if (bolManual) tagList = QryTags.getTagListCol1();
        else if (bolAuto) tagList = QryTags.getTagListCol2();
        else tagList = new ArrayList<>();
        // The strip is given the list even when it is empty, and is then hidden so no tag can be
        // tapped.
        mSlidingTabLayout.setViewPager(tagList);
        if (tagList.size() == 0) mSlidingTabLayout.setVisibility(View.GONE);
    }

    /**
     * One listener serves all three buttons and tells them apart by reference; an error from
     * saving is shown as a toast.
     */
    View.OnClickListener onBtnClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button) v;
                if (con == btnDate) {
                    // The chosen date comes back through onActivityResult under REQUEST_DATE.
                    startActivityForResult(new Intent(frmMovement.this, frmDate.class), REQUEST_DATE);
                } else if (con == btnSave) {
                    funSave();
                } else if (con == btnCancel) {
                    finish();
                }
            } catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    };

    clssSlidingTabLayout.OnItemClickListener onSlidingItemClickLis = new clssSlidingTabLayout.OnItemClickListener() {
        public void onItemClick(clssSlidingTabLayout parent, View view, int position, long id) {
            // Tapping a tag replaces the whole description with the tag's text and moves the
            // cursor to its end.
            editDescription.setText(((TextView) view).getText());
            editDescription.setSelection(editDescription.getText().length());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves dateMove unchanged. On success, the new date is read from
        // frmDate's static dateB, not from the returned Intent.
        if (requestCode == REQUEST_DATE && resultCode == RESULT_OK) {
            dateMove = frmDate.dateB;
            btnDate.setText(clssFixed.StringFormatDateTimeLocal(dateMove));
        }
    }

    private void funSave() {
        Double dblValue;
        try {
            // Trims the text and swaps the app separator for a dot, so "12,5" becomes 12.5 when
            // the separator is a comma. An empty field also throws NumberFormatException and is
            // refused like any other non-number.
            dblValue = Double.parseDouble(editValue.getText().toString().trim().replace(clssFixed.SeparatorFormat(), "."));
        } catch (NumberFormatException ex) {
            Toast.makeText(this, getResources().getString(R.string.LEnterValidNumber), Toast.LENGTH_SHORT).show();
            editValue.requestFocus();
            return;
        }
        // An edit reuses postEdit, so the id, budget and document numbers it was loaded with are
        // kept for updateId.
        clssColsPosting postRow = frmKind == clssFixed.KindForm.Add ? new clssColsPosting() : postEdit;
        postRow.TransDate = clssFixed.StringFormatDateTimeDb(dateMove);
        postRow.TDescription = editDescription.getText().toString().trim();
        // Only one of the two columns gets the amount, chosen by the type; the other is set to 0.
        postRow.MonyC = bytDocType == clssFixed.DocReceipt_1() ? dblValue : 0;
        postRow.MonyD = bytDocType == clssFixed.DocReceipt_1() ? 0 : dblValue;
        // -1 stands for no category and is kept when the spinner is hidden or has no selection.
        postRow.CategoryNo = -1;
        if (comCategory.getVisibility() == View.VISIBLE && comCategory.getSelectedItem() != null) {
            postRow.CategoryNo = Integer.parseInt(((clssSpinnerItems) comCategory.getSelectedItem()).getValue());
        }
        clssQueryPosting QryPost = new clssQueryPosting(frmMovement.this);
        if (frmKind == clssFixed.KindForm.Add) {
            postRow.DocTypeNo = bytDocType;
            postRow.BudgetNo = clssFixed.GlobBudgetNo;
            // Both numbers are read before the insert. The document number is one past the largest
            // of this type in the current budget, and the posting number is one past the largest
            // in the budget; for example, spend documents numbered up to 4 give 5.
            postRow.DocNo = QryPost.getMaxDocNo((int) bytDocType, clssFixed.GlobBudgetNo) + 1;
            postRow.Post = QryPost.getMaxPostNo(clssFixed.GlobBudgetNo) + 1;
            QryPost.insert(postRow);
        } else {
            QryPost.updateId(postRow);
        }
        // The tag is recorded after the posting is written; the toast and finish follow whether or
        // not a tag was written.
        funAutoTag(postRow.TDescription);
        Toast.makeText(this, getResources().getString(R.string.LSaveSucc), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * With automatic tags on, a saved description counts as a tag: an existing one is counted
     * once more, a new name becomes an automatic tag.
     */
    private void funAutoTag(String strDescription) {
        // Nothing is recorded when automatic tags are off or the trimmed description is empty.
        if (!clssQueryGlobal.globAutoTag.getValue() || strDescription.length() == 0) return;
        clssQueryTags QryTags = new clssQueryTags(frmMovement.this);
        if (QryTags.getTagCount(strDescription) > 0) {
            clssColsTags tagRow = QryTags.getTagByName(strDescription);
            tagRow.TagCount++;
            QryTags.update(tagRow);
        } else {
            clssColsTags tagRow = new clssColsTags();
            tagRow.TagName = strDescription;
            tagRow.TagType = 1;
            tagRow.TagCount = 1;
            // A new tag is ordered one past the largest existing tag number.
            tagRow.TagOrder = QryTags.getMaxTagNo() + 1;
            QryTags.insert(tagRow);
        }
    }
}
