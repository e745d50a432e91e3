/*
 * Asks for the stored app password in one of two modes chosen by the static enmTypePass, which
 * must be set before the activity starts. In Enter mode a correct password sets clssFixed.isEnter
 * and closes the screen, while Cancel or Back exits the app through clssFixed.clssExit. In the
 * other mode a correct password clears the stored password, and Cancel or Back just closes the
 * screen.
 */
package com.jalrivo.homebudget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class frmPasswordLogin extends AppCompatActivity {

    TextView textHeadPassword;
    EditText editPassword;
    Button btnOk;
    Button btnCancel;

    /**
     * Read in onCreate for the title and again on each button or back press, so changing it while
     * the screen is open changes what those actions do.
     */
    public static clssFixed.PasswordForm enmTypePass;


    View.OnClickListener onBtnClick = (new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button) v;

                if (con == btnOk)
                    funOk();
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
        clssFixed.setLang(frmPasswordLogin.this);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_password_login);

        textHeadPassword = (TextView) findViewById(R.id.textHeadPassword);
        editPassword = (EditText) findViewById(R.id.editPassword);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(onBtnClick);
        btnCancel.setOnClickListener(onBtnClick);

        if (enmTypePass == clssFixed.PasswordForm.Enter)
            setTitle( getResources().getString(R.string.LEnterPassword));
        else
             setTitle( getResources().getString(R.string.LEnterPasswordRemove));

        clssFixed.setFonts(frmPasswordLogin.this , new View[]{textHeadPassword,  btnOk,btnCancel});

    }

    public void funOk() {
        // Empty input is rejected with a toast and focus goes back to the field, without comparing
        // against the stored value.
        if (editPassword.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.LInsertPassword), Toast.LENGTH_SHORT).show();
            editPassword.requestFocus();

        } else {
            String PasswordSelected = clssQueryGlobal.globPassword.getValue();

            // Exact, case-sensitive String comparison with clssQueryGlobal.globPassword; a
            // mismatch leaves the screen open for another try.
            if (editPassword.getText().toString().equals(PasswordSelected)) {

                // either unlock the app or remove the password
                if (enmTypePass == clssFixed.PasswordForm.Enter)
                    clssFixed.isEnter = true;
                else
                    clssQueryGlobal.globPassword.setValue("");

                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.LPasswordIncorrect), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void funCancel() {
        if (enmTypePass == clssFixed.PasswordForm.Enter)
            clssFixed.clssExit(this);
        else
               finish();
    }

    @Override
    public void onBackPressed() {
        if (enmTypePass == clssFixed.PasswordForm.Enter)
        clssFixed.clssExit(this);
        else
        finish();
    }

}
