/*
 * Activity that lists the budgets in a spinner and lets the user pick the budget in use, rename
 * one, delete one or add one. onStart rebuilds the spinner from the database every time the screen
 * becomes visible. It then restores the selection according to which child screen was opened. Add
 * and rename run in frmBudgetAdd, which takes its mode, id and name from static fields set here
 * before it starts. The budget in use is kept both in clssFixed.GlobBudgetNo and in
 * clssQueryGlobal.globBudgetSelected, and choosing or deleting a budget updates both. Adding needs
 * premium; otherwise a dialog leads into in-app billing, and onActivityResult restyles the add
 * button once premium is set.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class frmBudget extends AppCompatActivity {
    /**
     * isAdd and isEdit record which child screen was opened, so onStart knows how to restore the
     * spinner selection on return. onStart clears both once it has used them.
     */
    boolean isAdd = false;
    boolean isEdit = false;
    /**
     * Spinner item count taken just before the add screen opens; onStart compares it with the
     * reloaded count to tell whether a budget was really inserted.
     */
    int intComboCount=0;
    /**
     * Spinner position saved before launching add or edit, and applied again by onStart after the
     * list is rebuilt.
     */
    int intSelectedPosition=0;
    TextView textHeadUsed;
    TextView textUsed;
    TextView textHeadList;

    Spinner comBudget;

    Button btnSelect;
    Button btnEdit;
    Button btnDelete;
    Button btnAdd;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the app's language through clssFixed before the framework handles the
        // configuration change.
        clssFixed.setLang(frmBudget.this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_budget);

        try {
            textHeadUsed=(TextView) findViewById(R.id.textHeadUsed);
            textUsed=(TextView) findViewById(R.id.textUsed);
            textHeadList=(TextView) findViewById(R.id.textHeadList);

            comBudget = (Spinner) findViewById(R.id.comBudget);

            btnSelect = (Button) findViewById(R.id.btnSelect);
            btnEdit = (Button) findViewById(R.id.btnEdit);
            btnDelete = (Button) findViewById(R.id.btnDelete);
            btnAdd = (Button) findViewById(R.id.btnAdd);

            btnSelect.setOnClickListener(onBtnClick);
            btnEdit.setOnClickListener(onBtnClick);
            btnDelete.setOnClickListener(onBtnClick);
            btnAdd.setOnClickListener(onBtnClick);

            // Without premium the add button is drawn in gold with black text, since adding leads
            // to the upgrade dialog in funAdd. onActivityResult puts back the normal style after a
            // purchase.
            if(!clssFixed.isPremium)
            {
                clssFixed.SetBackGroundBtn(btnAdd, getResources().getDrawable(R.drawable.glass_btn_gold));
                btnAdd.setTextColor(getResources().getColor(android.R.color.black));
            }

            clssFixed.setFonts(frmBudget.this, new View[]{textHeadUsed, textUsed ,
                    textHeadList, btnSelect, btnEdit, btnDelete, btnAdd});
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // When the global quit flag is set, this screen closes itself through clssExit instead
            // of reloading the list.
            if(clssFixed.isQuit)
            { clssFixed.clssExit(frmBudget.this); }
            else
            {
                // Reloading on every start makes budgets added or renamed in frmBudgetAdd appear
                // on return, but it also resets the selection, so the branches below reposition
                // it.
                funShowCombo();
                if(isAdd) {
                    // An unchanged count means nothing was added (for example the add screen was
                    // cancelled), so the old row is selected again. Otherwise the new budget is
                    // taken to be the last row: with 3 budgets before and 4 after, row 3 is
                    // selected.
                    if (comBudget.getCount() == intComboCount)
                    { comBudget.setSelection(intSelectedPosition); } //selection not changed
                    else  //maximum last
                    { comBudget.setSelection(comBudget.getCount()-1); }
                }
                else if(isEdit) {
                    // After an edit the in-use label is refreshed in case the renamed budget is
                    // the one in use, and the renamed row stays selected where it was.
                    funSelectedBudget();
                    comBudget.setSelection(intSelectedPosition);
                }
                else
                { funSelectedBudget(); }
                isAdd = false;
                isEdit = false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets a new adapter filled from the budgets table. A new adapter puts the spinner back on its
     * first row, so every caller repositions it afterwards if it needs another row.
     */
    private void funShowCombo()
    {
        clssQueryBudgets QryBdgt = new clssQueryBudgets(frmBudget.this);
        clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(
                frmBudget.this, //context
                android.R.layout.simple_spinner_item,
                QryBdgt.getBudgetListSpin(), //objects
                true);  //isBudgetOrCat
        comBudget.setAdapter(adapter2);
    }

    /**
     * Loads the budget whose id is in clssFixed.GlobBudgetNo, moves the spinner to the row whose
     * value equals that id, and shows its name as the budget in use.
     */
    private void funSelectedBudget()
    {
        clssQueryBudgets QryBdgt = new clssQueryBudgets(frmBudget.this);
        clssColsBudgets colBudget =QryBdgt.getBudgetById(clssFixed.GlobBudgetNo);
        clssFixed.clssSetSpinnerSelected(String.valueOf(colBudget.Budget_ID), comBudget);
        textUsed.setText(colBudget.BudgetName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing here runs unless the billing helper exists. Results the helper does handle are
        // not passed on to the superclass.
        if (clssInBilling.mHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!clssInBilling.mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }

            // The billing helper may just have completed a purchase, so once premium is set the
            // add button drops the gold look given in onCreate.
            if (clssFixed.isPremium) {
                //change background for add button
                clssFixed.SetBackGroundBtn(btnAdd, getResources().getDrawable(R.drawable.glass_btn));
                btnAdd.setTextColor(getResources().getColor(android.R.color.white));
            }
        }
    }

    /**
     * One listener serves all four buttons and dispatches by comparing the clicked view with the
     * fields. Any exception is shown as a short toast instead of ending the activity.
     */
    View.OnClickListener onBtnClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button)v;
                if (con==btnSelect)
                {  funSelect(); }
                else if (con==btnEdit)
                {  funEdit(); }
                else if (con==btnDelete)
                {  funDelete(); }
                else if (con==btnAdd)
                {  funAdd(); }
            }
            catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    };

    public void funAdd() {
        try
        {
            // Without premium no budget screen opens. Confirming the upgrade dialog starts the
            // purchase flow through clssInBilling.
            if(!clssFixed.isPremium) {
                clssDialogPlusVersion FileOpenDialog = new clssDialogPlusVersion(frmBudget.this, false,
                        new clssDialogPlusVersion.SimpleFileDialogListener() {
                            @Override
                            public void onChosenDir(Boolean isOK) {
                                if(isOK) {
                                    //here the result when add budget clicked
                                    clssInBilling clssBill=new clssInBilling(frmBudget.this);
                                    clssBill.funClickPlus(frmBudget.this);
                                }
                            }
                        }
                );
                FileOpenDialog.chooseFile_or_Dir();
            }
            else
            {
                // With premium, the count and selection are recorded before leaving so that
                // onStart can detect and select the new budget on return.
                isAdd = true;
                intComboCount=comBudget.getCount();
                intSelectedPosition=comBudget.getSelectedItemPosition();
                // frmBudgetAdd reads its mode from this static field, so it must be set before
                // startActivity.
                frmBudgetAdd.frmKind = clssFixed.KindForm.Add;
                Intent intent = new Intent(frmBudget.this, frmBudgetAdd.class);
                startActivity(intent);
            }
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    public void funEdit() {
        // A negative selected id or an empty list means there is nothing to act on, so the user is
        // only asked to choose a budget. funSelect and funDelete use the same check.
        if (comBudget.getSelectedItemId() < 0 || comBudget.getCount()==0)
        { Toast.makeText(this, getResources().getString(R.string.LSelectBudget), Toast.LENGTH_SHORT).show(); }
        else {
            isEdit = true;
            intSelectedPosition=comBudget.getSelectedItemPosition();
            // Each spinner item holds the budget id as its value string and the name as its text.
            // Both go to the edit screen through its static fields.
            clssSpinnerItems obj = (clssSpinnerItems) comBudget.getSelectedItem();
            frmBudgetAdd.frmKind = clssFixed.KindForm.Edit;
            frmBudgetAdd.BudgetNoLoc = Integer.parseInt(obj.getValue());
            frmBudgetAdd.BudgetNameLoc = obj.getText();
            Intent intent = new Intent(frmBudget.this, frmBudgetAdd.class);
            startActivity(intent);
        }
    }

    public void  funSelect() {
        if (comBudget.getSelectedItemId() < 0 || comBudget.getCount()==0)
        { Toast.makeText(this, getResources().getString(R.string.LSelectBudget), Toast.LENGTH_SHORT).show(); }
        else {
            clssSpinnerItems obj = (clssSpinnerItems) comBudget.getSelectedItem();

            // The global store and the in-memory copy are both set, so they stay in step with the
            // chosen budget.
            clssQueryGlobal.globBudgetSelected.setValue(Integer.parseInt(obj.getValue()));
            clssFixed.GlobBudgetNo = Integer.parseInt(obj.getValue());
            textUsed.setText(obj.getText());
            Toast.makeText(this, getResources().getString(R.string.LBudgetSelected), Toast.LENGTH_SHORT).show();
        }
    }

    public void funDelete(){
        if (comBudget.getSelectedItemId()<0 || comBudget.getCount()==0)
        { Toast.makeText(this, getResources().getString(R.string.LSelectBudget), Toast.LENGTH_SHORT).show(); }
        else
        {
            String strMessage = getResources().getString(R.string.LDeleteConfirm);
            // Passing 1 opens the first of the two confirmations built by AskOption.
            AlertDialog diaBox1 = AskOption(strMessage , 1);
            diaBox1.show();
        }
    }

    /**
     * Builds a delete confirmation without showing it; the caller shows it. Confirming with
     * intJump 1 opens a second dialog built with 2, and only confirming that one calls
     * funStartDelete. A budget is therefore deleted only after two positive answers.
     */
    private AlertDialog AskOption(String strMessage , final int intJump)
    {
        AlertDialog myQuittingDialogBox =new AlertDialog.Builder(this)
            // set message, title, and icon
            .setTitle(getResources().getString(R.string.LDelete))
            .setMessage(strMessage)
            .setIcon(R.drawable.ic_action_discard)
            .setPositiveButton(getResources().getString(R.string.LDelete), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // first confirmation asks a second time before deleting
                if (intJump==1)
                {
                    AlertDialog diaBox1 = AskOption(getResources().getString(R.string.LStartDelete), 2);
                    diaBox1.show();
                }
                else
                { funStartDelete(); }
            }
            })
            .setNegativeButton(getResources().getString(R.string.LCancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create();
        return myQuittingDialogBox;
    }

    /**
     * Uses the budget id from the selected spinner item. The budget's postings are removed through
     * clssQueryPosting first, then the budget row itself.
     */
    private void funStartDelete() {

            clssSpinnerItems CurrentColBudget = (clssSpinnerItems) comBudget.getSelectedItem();

            //delete all postings for this budget
            clssQueryPosting QryPost=new clssQueryPosting(frmBudget.this);
            QryPost.deleteByBudget(Integer.parseInt(CurrentColBudget.getValue()));

            //delete budget
            clssQueryBudgets QryBdgt=new clssQueryBudgets(frmBudget.this);
            QryBdgt.delete(Integer.parseInt(CurrentColBudget.getValue()));

            Toast.makeText(this, getResources().getString(R.string.LDeleteSucc), Toast.LENGTH_SHORT).show();

            // The remaining budgets decide the next step. If none are left, the screen closes;
            // otherwise the list is reloaded.
            ArrayList<clssColsBudgets> BudgetList2 =QryBdgt.getBudgetList();
            if(BudgetList2.size()>0) {
                // If the deleted budget was in use, the row the reloaded spinner sits on (its
                // first row) becomes the budget in use, in both the global store and clssFixed.
                if (clssFixed.GlobBudgetNo == Integer.parseInt(CurrentColBudget.getValue())) { //deleted budget is in use, so use the one now selected in the list
                    funShowCombo();
                    clssSpinnerItems obj = (clssSpinnerItems) comBudget.getSelectedItem();
                    clssQueryGlobal.globBudgetSelected.setValue(Integer.parseInt(obj.getValue()));
                    clssFixed.GlobBudgetNo = Integer.parseInt(obj.getValue());
                    textUsed.setText(obj.getText());
                } else { //deleted budget isnt used, so keep the used one
                    // If another budget was in use, the list is reloaded and moved back onto that
                    // budget.
                    funShowCombo();
                    funSelectedBudget();
                }
            }
            else
            { finish(); }
    }
}
