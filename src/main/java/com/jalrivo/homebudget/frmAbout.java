/*
 * Shows the About screen: inflates its layout, replaces the first text with a separate string when
 * BuildConfig.APP_NAME_SHORT is "SMALL", appends the build's version name to the sixth text, and
 * sets clssFixed.font1 on all six. The language setting from clssFixed.setLang is reapplied on
 * each configuration change, before the superclass handles it.
 */
package com.jalrivo.homebudget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class frmAbout extends AppCompatActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_about);
        funControlFont();

    }

    private void funControlFont(){
        TextView TextAbout1 = (TextView) findViewById(R.id.TextAbout1);
        TextView TextAbout2 = (TextView) findViewById(R.id.TextAbout2);
        TextView TextAbout3 = (TextView) findViewById(R.id.TextAbout3);
        TextView TextAbout4 = (TextView) findViewById(R.id.TextAbout4);
        TextView TextAbout5 = (TextView) findViewById(R.id.TextAbout5);
        TextView TextAbout6 = (TextView) findViewById(R.id.TextAbout6);
        if(BuildConfig.APP_NAME_SHORT.equals("SMALL")){
            TextAbout1.setText(getResources().getString(R.string.LAbout1SmallFree));
        }

        String versionName = BuildConfig.VERSION_NAME;
        // The label and the version name are joined with one space.
        TextAbout6.setText(getResources().getString(R.string.LAbout6) + " " +versionName);

        TextAbout1.setTypeface(clssFixed.font1);
        TextAbout2.setTypeface(clssFixed.font1);
        TextAbout3.setTypeface(clssFixed.font1);
        TextAbout4.setTypeface(clssFixed.font1);
        TextAbout5.setTypeface(clssFixed.font1);
        TextAbout6.setTypeface(clssFixed.font1);
    }
}
