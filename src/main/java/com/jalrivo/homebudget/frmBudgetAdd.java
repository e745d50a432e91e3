/*
 * Screen for entering a budget name, used both to create a budget and to rename one. Its mode, the
 * budget id and the current name come from static fields that the caller sets before starting it,
 * not from the intent. Saving trims the name, rejects empty names and names held by another
 * budget, writes through clssQueryBudgets and then finishes. Cancel and back either just finish
 * or, while isFirst is set, exit through clssFixed.clssExit.
 */
package com.jalrivo.homebudget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class frmBudgetAdd extends AppCompatActivity {
    /**
     * Add selects insert mode; any other value is handled as an edit in onCreate and funAddEdit.
     */
    public static clssFixed.KindForm frmKind;
    /**
     * While true, cancel and back exit through clssExit instead of returning to a previous screen.
     */
    public static Boolean isFirst=false;
    /**
     * Id of the budget being renamed. It is read only in edit mode, both for the update and for
     * the duplicate-name check.
     */
    public static int BudgetNoLoc;
    public static String BudgetNameLoc;
    TextView textHeadNew;

    EditText editName;

    Button btnAddEdit;
    Button btnCancel;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(frmBudgetAdd.this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_budget_add);

        try {
            textHeadNew=(TextView) findViewById(R.id.textHeadNew);

            editName=(EditText) findViewById(R.id.editName);

            btnAddEdit=(Button) findViewById(R.id.btnAddEdit);
            btnCancel=(Button) findViewById(R.id.btnCancel);

            btnAddEdit.setOnClickListener(onBtnClick);
            btnCancel.setOnClickListener(onBtnClick);

            // Add mode starts with an empty field; edit mode fills in the current name and labels
            // the button for editing.
            if(frmKind== clssFixed.KindForm.Add) {
                setTitle(getResources().getString(R.string.LAddNewBudget));
                btnAddEdit.setText(getResources().getString(R.string.LAdd));
                editName.setText("");
            }
            else {
                setTitle(getResources().getString(R.string.LEditBudgetName));
                editName.setText(BudgetNameLoc);
                btnAddEdit.setText(getResources().getString(R.string.LEdit));
                editName.setSelection(editName.getText().length());
            }

            clssFixed.setFonts(frmBudgetAdd.this, new View[]{textHeadNew, btnAddEdit, btnCancel, editName});

            // The whole name is selected so typing replaces it, and the soft keyboard is kept
            // visible while the field has focus.
            editName.setSelection(0, editName.getText().length());
            editName.requestFocus();
            if(editName.requestFocus()) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() { //back button
        // Back does the same as the Cancel button.
        if(isFirst) { clssFixed.clssExit(frmBudgetAdd.this); }
        else { finish(); }
    }

    View.OnClickListener onBtnClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button)v;
                if (con==btnAddEdit)
                {   funAddEdit(); }
                else if (con==btnCancel)
                {   funCancel(); }
            }
            catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    };

    public void funAddEdit()  {
        try {
            if(frmKind== clssFixed.KindForm.Add)
            { funAdd(); }
            else
            { funEdit(); }
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    private void funAdd() {
        // A name made only of spaces counts as empty and is refused.
        if (editName.getText().toString().trim().length()==0)
        {
            //check length
            Toast.makeText(this, getResources().getString(R.string.LInsertName), Toast.LENGTH_SHORT).show();
            editName.requestFocus();
        }
        else
        {
            //check exists or not
            clssQueryBudgets QryBdgt=new clssQueryBudgets(frmBudgetAdd.this);

            // The duplicate check uses the trimmed name, so " Food " is refused if "Food" already
            // exists.
            if(QryBdgt.IsBudgetNameExist(editName.getText().toString().trim())) {
                Toast.makeText(this, getResources().getString(R.string.LNameExists), Toast.LENGTH_SHORT).show();
                editName.requestFocus();
                editName.selectAll();
            }
            else {
                //new budget
                editName.setText(editName.getText().toString().trim());

                //insert to budgets table

                clssColsBudgets BudgetRow = new clssColsBudgets();

                // The stored name is the trimmed text that was just written back to the field.
                BudgetRow.BudgetName = editName.getText().toString();

                QryBdgt.insert(BudgetRow);

                Toast.makeText(this, getResources().getString(R.string.LSaveSucc), Toast.LENGTH_SHORT).show();
                editName.setText("");
                finish();

            }
        }
    }

    private void funEdit() {
        if (editName.getText().toString().trim().length()==0)
        {
            //check length
            Toast.makeText(this, getResources().getString(R.string.LInsertName) , Toast.LENGTH_SHORT).show();
            editName.requestFocus();
        }
        else
        {
            //check exists or not
            clssQueryBudgets QryBdgt=new clssQueryBudgets(frmBudgetAdd.this);

            // A match blocks saving only if it belongs to another budget. A result of -1 is
            // treated as no budget with that name, and a match with BudgetNoLoc is the budget
            // itself. Saving an unchanged name, or one that differs only by surrounding spaces, is
            // therefore allowed.
            int intBudgetId=QryBdgt.getBudgetID(editName.getText().toString().trim());
            if(intBudgetId != BudgetNoLoc && intBudgetId != -1) {
                Toast.makeText(this, getResources().getString(R.string.LNameExists), Toast.LENGTH_SHORT).show();
                editName.requestFocus();
                editName.selectAll();
            }
            else {
                //edit budget
                editName.setText(editName.getText().toString().trim());

                //edit to budgets table

                clssColsBudgets BudgetRow = new clssColsBudgets();

                // The id handed over by the list screen picks the row to update.
                BudgetRow.Budget_ID = BudgetNoLoc;

                BudgetRow.BudgetName = editName.getText().toString();

                QryBdgt.update(BudgetRow);

                Toast.makeText(this, getResources().getString(R.string.LSaveSucc), Toast.LENGTH_SHORT).show();
                editName.setText("");
                finish();
            }
        }
    }

    public void funCancel() {
        if(isFirst ) { clssFixed.clssExit(frmBudgetAdd.this); }
        else { finish(); }
    }
}
