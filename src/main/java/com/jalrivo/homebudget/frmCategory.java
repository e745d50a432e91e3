/*
 * Screen for managing categories. A spinner lists them, with buttons to add, rename and delete,
 * and a checkbox bound to the global globCatShow flag. Adding and renaming happen in a
 * clssDialogCategory dialog, and its callback reloads the spinner when the dialog reports success.
 * Deleting asks for one confirmation, then updates the postings that use the category before
 * removing it. Unlike the budget screen, the list is loaded in onCreate and after each change, not
 * on every start.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class frmCategory extends AppCompatActivity {
    TextView textHeadList;

    Spinner comCategory;

    CheckBox checkShow;

    Button btnEdit;
    Button btnDelete;
    Button btnAdd;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(frmCategory.this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_category);

        try {
            textHeadList=(TextView) findViewById(R.id.textHeadList);

            comCategory = (Spinner) findViewById(R.id.comCategory);

            btnEdit = (Button) findViewById(R.id.btnEdit);
            btnDelete = (Button) findViewById(R.id.btnDelete);
            btnAdd = (Button) findViewById(R.id.btnAdd);

            btnEdit.setOnClickListener(onBtnClick);
            btnDelete.setOnClickListener(onBtnClick);
            btnAdd.setOnClickListener(onBtnClick);

            checkShow = (CheckBox) findViewById(R.id.checkShow);

            // The checkbox starts from the stored flag, and each toggle writes the new state
            // straight back to it.
            checkShow.setChecked(clssQueryGlobal.globCatShow.getValue());
            // The listener is attached only after the initial setChecked, so loading the stored
            // value does not trigger a write back.
            checkShow.setOnCheckedChangeListener(onOnCheckedChange);

            funShowCombo();

            clssFixed.setFonts(frmCategory.this, new View[]{textHeadList, btnEdit, btnDelete, btnAdd
            , checkShow});
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * Sets a new adapter filled from the category table. This puts the spinner back on its first
     * row, so callers reposition it if needed.
     */
    private void funShowCombo() {
        clssQueryCategory QryCat=new clssQueryCategory(frmCategory.this);
        clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(
                frmCategory.this, //context
                android.R.layout.simple_spinner_item,
                QryCat.getCategoryListSpin(), //objects
                true);  //isBudgetOrCat
        comCategory.setAdapter(adapter2);
    }

    View.OnClickListener onBtnClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button)v;
                if (con==btnEdit)
                { funEdit(); }
                else if (con==btnDelete)
                { funDelete(); }
                else if (con==btnAdd)
                { funAdd(); }
            }
            catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    };

    CompoundButton.OnCheckedChangeListener onOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            clssQueryGlobal.globCatShow.setValue(isChecked);
        }
    };

    private void funAdd() {
        try
        {
            // A new category is passed id 0 and an empty name.
            clssDialogCategory FileOpenDialog=new clssDialogCategory(frmCategory.this, 0, "",
                    clssFixed.KindForm.Add,
                    new clssDialogCategory.SimpleFileDialogListener()
                    {
                        @Override
                        public void onChosenDir(Boolean isOK){
                            if(isOK) {
                                funShowCombo();
                                // After a successful add, the new category is taken to be the last
                                // row and selected.
                                comCategory.setSelection(comCategory.getCount()-1);
                            }
                        }
                    }
            );
            FileOpenDialog.startShow();
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

     public void funEdit() {
        // A negative selected id or an empty list means there is nothing to rename, so the user is
        // asked to choose a category. funDelete uses the same check.
        if (comCategory.getSelectedItemId() < 0 || comCategory.getCount()==0)
        { Toast.makeText(this, getResources().getString(R.string.LSelectCategory) , Toast.LENGTH_SHORT).show(); }
        else
        {
            clssSpinnerItems obj = (clssSpinnerItems) comCategory.getSelectedItem();

            // Declared final so the dialog callback can select the same row again after the list
            // is reloaded.
            final int intSelectedPosition=comCategory.getSelectedItemPosition();

            clssDialogCategory FileOpenDialog=new clssDialogCategory(frmCategory.this,
                    Integer.parseInt(obj.getValue()) ,
                    obj.getText() ,
                    clssFixed.KindForm.Edit,
                    new clssDialogCategory.SimpleFileDialogListener()
                    {
                        @Override
                        public void onChosenDir(Boolean isOK){
                            if(isOK) {
                                funShowCombo();
                                comCategory.setSelection(intSelectedPosition);
                            }
                        }
                    }
            );
            FileOpenDialog.startShow();
        }
    }

    public void funDelete() {
        if (comCategory.getSelectedItemId()<0 || comCategory.getCount()==0)
        { Toast.makeText(this, getResources().getString(R.string.LSelectCategory), Toast.LENGTH_SHORT).show(); }
        else
        {
            String strMessage = getResources().getString(R.string.LDeleteConfirm);

            AlertDialog diaBox1 = AskOption(strMessage);
            diaBox1.show();
        }
    }

    /**
     * Builds a single delete confirmation without showing it; unlike the budget screen there is no
     * second dialog. Confirming calls funStartDelete.
     */
    private AlertDialog AskOption(String strMessage)
    {
        AlertDialog myQuittingDialogBox =new AlertDialog.Builder(this)
                // set message, title, and icon
                .setTitle(getResources().getString(R.string.LDelete))
                .setMessage(strMessage)
                .setIcon(R.drawable.ic_action_discard)

                .setPositiveButton(getResources().getString(R.string.LDelete), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        funStartDelete();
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

    private void funStartDelete() {
        // Uses the category id from the selected spinner item. Postings that refer to it are
        // updated through updateCatagorey before the category row is deleted.
        clssSpinnerItems CurrentColCat = (clssSpinnerItems) comCategory.getSelectedItem();

        clssQueryPosting QryPost=new clssQueryPosting(frmCategory.this);
        QryPost.updateCatagorey(Integer.parseInt(CurrentColCat.getValue()));

        clssQueryCategory QryCat=new clssQueryCategory(frmCategory.this);
        QryCat.delete(Integer.parseInt(CurrentColCat.getValue()));

        Toast.makeText(this, getResources().getString(R.string.LDeleteSucc) , Toast.LENGTH_SHORT).show();

        // Reloading leaves the spinner on its first row.
        funShowCombo();
    }
}
