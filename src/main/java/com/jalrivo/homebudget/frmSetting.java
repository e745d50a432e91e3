/*
 * Serves as the settings menu screen. onCreate loads three buttons, gives them one shared click
 * listener and passes them to clssFixed.setFonts. A click then opens frmSettingMovement,
 * frmSettingColumns or frmSettingNumbers, depending on which button was pressed.
 */
package com.jalrivo.homebudget;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class frmSetting extends AppCompatActivity {

    /**
     * These are kept as fields so the shared listener can tell which button was pressed by
     * comparing references.
     */
    Button btnGeneral, btnColmn, btnNumbers;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // clssFixed.setLang runs before the superclass handles the new configuration.
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_frm_setting);
        btnGeneral = (Button) findViewById(R.id.btnGeneral);
        btnColmn = (Button) findViewById(R.id.btnColmn);
        btnNumbers = (Button) findViewById(R.id.btnNumbers);
        // set on-click listener
        btnGeneral.setOnClickListener(onClickLis);
        btnColmn.setOnClickListener(onClickLis);
        btnNumbers.setOnClickListener(onClickLis);

        clssFixed.setFonts(this,
                new View[]{btnGeneral, btnColmn, btnNumbers});
    }

    /**
     * One listener serves all three buttons. A view that matches none of them does nothing.
     */
    View.OnClickListener onClickLis = new View.OnClickListener() {
        public void onClick(View v) {

            try {
                // Any failure here is caught below and shown as a short toast with the exception
                // message instead of ending the app. That includes a non-Button view failing this
                // cast and an activity that fails to start.
                Button con = (Button) v;

                if (con == btnGeneral) {
                    Intent intent = new Intent(getBaseContext(), frmSettingMovement.class);
                    startActivity(intent);
                }
                else if (con == btnColmn) {
                    Intent intent = new Intent(getBaseContext(), frmSettingColumns.class);
                    startActivity(intent);
                }
                else if (con == btnNumbers) {
                    Intent intent = new Intent(getBaseContext(), frmSettingNumbers.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    };
}
