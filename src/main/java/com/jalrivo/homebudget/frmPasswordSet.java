/*
 * Sets a new app password, gated behind the premium state in clssFixed.isPremium. Without premium
 * the save button is styled gold, and pressing it shows an upgrade dialog whose confirmation
 * starts a purchase through clssInBilling. The purchase result comes back through
 * onActivityResult, which forwards it to the billing helper and restores the normal button style
 * once isPremium is true. With premium, the password must be non-empty and match its confirmation
 * before it is stored in clssQueryGlobal.globPassword.
 */
package com.jalrivo.homebudget;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class frmPasswordSet extends AppCompatActivity {

    TextView textHeadPassword;
    EditText editPassword;
    TextView textHeadConfirmPassword;
    EditText editRePassword;
    Button btnSave;
    Button btnCancel;

    View.OnClickListener onBtnClick = (new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button) v;

                if (con == btnSave)
                    funSave();
                else if (con == btnCancel)
                    funCancel();
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    });

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(frmPasswordSet.this);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_password_set);
        textHeadPassword = (TextView) findViewById(R.id.textHeadPassword);
        editPassword = (EditText) findViewById(R.id.editPassword);
        textHeadConfirmPassword = (TextView) findViewById(R.id.textHeadConfirmPassword);
        editRePassword = (EditText) findViewById(R.id.editRePassword);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);


        btnSave.setOnClickListener(onBtnClick);
        btnCancel.setOnClickListener(onBtnClick);

        // mark the save button as a premium feature
        if (clssFixed.isPremium == false) {
            clssFixed.SetBackGroundBtn(btnSave, getResources().getDrawable(R.drawable.glass_btn_gold));
            btnSave.setTextColor(getResources().getColor(android.R.color.black));
        }
        clssFixed.setFonts(frmPasswordSet.this , new View[]{textHeadPassword,textHeadConfirmPassword,btnSave,btnCancel});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the billing helper is null, the result is neither forwarded nor passed to the
        // superclass.
        if (clssInBilling.mHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!clssInBilling.mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves
                super.onActivityResult(requestCode, resultCode, data);
            }

            // restore the normal save button once the app is premium
            if (clssFixed.isPremium) {
                clssFixed.SetBackGroundBtn(btnSave, getResources().getDrawable(R.drawable.glass_btn));
                btnSave.setTextColor(getResources().getColor(android.R.color.white));
            }
        }
    }

    public void funSave() {
        // Without premium the typed text is ignored; nothing is saved even if the purchase later
        // succeeds, so Save has to be pressed again.
        if (clssFixed.isPremium == false) {
            // offer the upgrade before a password can be set
            clssDialogPlusVersion FileOpenDialog = new clssDialogPlusVersion(frmPasswordSet.this, false, new clssDialogPlusVersion.SimpleFileDialogListener() {

                @Override
                public void onChosenDir(Boolean isOK) {

                    // A false answer closes the offer with no purchase attempt.
                    if (isOK) {

                        clssInBilling clssBill = new clssInBilling(frmPasswordSet.this);
                        clssBill.funClickPlus(frmPasswordSet.this);
                    }
                }
            });
            FileOpenDialog.chooseFile_or_Dir();
        } else {
            // Only the first field is checked for emptiness; an empty confirmation then fails the
            // equality test below and shows the mismatch toast.
            if (editPassword.length() == 0) {
                Toast.makeText(this, getResources().getString(R.string.LInsertPassword), Toast.LENGTH_SHORT).show();
                editPassword.requestFocus();
            } else {
                // The raw text is stored as the password; a match closes the screen, and a
                // mismatch leaves both fields for correction.
                if (editPassword.getText().toString().equals(editRePassword.getText().toString())) {
                    clssQueryGlobal.globPassword.setValue(editPassword.getText().toString());
                    finish();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.LPasswordsNotMatch), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    public void funCancel() {
        finish();
    }


}
