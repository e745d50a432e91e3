/*
 * Lets the user switch on a manual language override, pick one language from a fixed list and save
 * the choice. onCreate loads the saved flag and language code from clssQueryGlobal, fills the
 * spinner and selects the saved entry, and the checkbox enables or disables the spinner. Saving
 * writes the flag and code both to clssQueryGlobal and to static fields of clssFixed, applies the
 * locale, reloads the shared font and restarts the activity through clssFixed.restartActivity.
 */
package com.jalrivo.homebudget;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class frmLanguage extends AppCompatActivity {

    CheckBox checkLang;
    TextView textHeadLang;
    Spinner comLang;
    Button btnSave;
    TextView textHeadTitel;

    /**
     * Keeps the spinner usable only while the box is ticked; on save the code is still read from
     * the spinner even when it is disabled.
     */
    CompoundButton.OnCheckedChangeListener onOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            comLang.setEnabled(isChecked);
        }
    };


    View.OnClickListener onClickBtn = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button) v;
                // Both clssQueryGlobal values and the matching clssFixed fields are written, so
                // the stored setting and the in-memory state agree before the restart, and
                // isLangChange is raised to mark the change.
                if (con == btnSave) {
                    clssQueryGlobal.globManulLang.setValue(checkLang.isChecked());
                    // If the spinner has no selection, getSelectedItem returns null and the call
                    // on obj throws after the manual flag is already stored; the catch below
                    // reports it as a toast.
                    clssSpinnerItems obj = (clssSpinnerItems) comLang.getSelectedItem();
                    clssQueryGlobal.globLang.setValue(obj.getValue());
                    clssFixed.isLangManul = checkLang.isChecked();
                    clssFixed.CultureLangUsed = obj.getValue();
                    clssFixed.isLangChange = true;


                    Toast.makeText(getBaseContext(), getResources().getString(R.string.LSaveSucc), Toast.LENGTH_SHORT).show();

                    if (checkLang.isChecked() == false)
                    {
                        // back to the original system language
                        Locale locale = clssFixed.CultureLangOrg;
                        // Both the default Locale and the resource configuration are reset, since
                        // Java formatting reads the first and resource lookup the second.
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                    }
                    else
                        clssFixed.setLang(frmLanguage.this.getBaseContext());

                    // The typeface is rebuilt from the asset path held in the LFont2 string after
                    // the locale step and before funRestart, so clssFixed.font1 is set when the
                    // restart happens.
                    clssFixed.font1 = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.LFont2));
                    funRestart();
                }
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(frmLanguage.this    );
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_language);

        checkLang = (CheckBox) findViewById(R.id.checkLang);
        textHeadLang = (TextView) findViewById(R.id.textHeadLang);
        comLang = (Spinner) findViewById(R.id.comLang);
        btnSave = (Button) findViewById(R.id.btnSave);
        textHeadTitel = (TextView) findViewById(R.id.textHeadTitel);


        // The box is checked before its listener is attached, so this initial setChecked does not
        // fire it; the next line sets the spinner state directly instead.
        checkLang.setChecked( clssQueryGlobal.globManulLang.getValue());
        comLang.setEnabled( clssQueryGlobal.globManulLang.getValue());
        checkLang.setOnCheckedChangeListener(onOnCheckedChange);
        btnSave.setOnClickListener(onClickBtn);

        funCombo();
        // Runs after funCombo so that the adapter exists when the saved language code is matched
        // against the items.
        clssFixed.clssSetSpinnerSelected( clssQueryGlobal.globLang.getValue(), comLang);
        clssFixed.setFonts(frmLanguage.this , new View[]{textHeadTitel,checkLang,textHeadLang,btnSave});
    }

    /**
     * Each item pairs a display label with the code that is saved and copied to
     * clssFixed.CultureLangUsed; the list order fixes the spinner positions.
     */
    private void funCombo() {
        ArrayList<clssSpinnerItems> obj = new ArrayList<clssSpinnerItems>();
        obj.add(new clssSpinnerItems("English", "en-US"));
        obj.add(new clssSpinnerItems("Arabic - \u0639\u0631\u0628\u064a", "ar"));
        obj.add(new clssSpinnerItems("Chinese Simplified - \u4e2d\u6587(\u7e41\u4f53)", "zh"));
        obj.add(new clssSpinnerItems("Chinese Traditional - \u4e2d\u6587(\u7e41\u9ad4)", "za"));
        obj.add(new clssSpinnerItems("Czech - \u010ce\u0161tina", "cs"));
        obj.add(new clssSpinnerItems("Danish - Dansk", "da"));
        obj.add(new clssSpinnerItems("Dutch - Nederlands", "nl"));
        obj.add(new clssSpinnerItems("Finnish - Suomi", "fi"));
        obj.add(new clssSpinnerItems("French - Fran\u00e7ais", "fr"));
        obj.add(new clssSpinnerItems("German - Deutsch", "de"));
        obj.add(new clssSpinnerItems("Greek - \u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el"));
        obj.add(new clssSpinnerItems("Hindi - \u0939\u093f\u0902\u0926\u0940", "hi"));
        obj.add(new clssSpinnerItems("Hungarian - Magyar", "hu"));
        obj.add(new clssSpinnerItems("Indonesian - Bahasa Indonesia", "id"));
        obj.add(new clssSpinnerItems("Italian - Italiano", "it"));
        obj.add(new clssSpinnerItems("Japanese - \u65e5\u672c\u8a9e", "ja"));
        obj.add(new clssSpinnerItems("Korean - \ud55c\uad6d\uc5b4", "ko"));
        obj.add(new clssSpinnerItems("Malay - Bahasa Melayu", "ms"));
        obj.add(new clssSpinnerItems("Norwegian - Norsk", "nb"));
        obj.add(new clssSpinnerItems("Persian - \u0641\u0627\u0631\u0633\u06cc", "fa"));
        obj.add(new clssSpinnerItems("Polish - Polski", "pl"));
        obj.add(new clssSpinnerItems("Portuguese - Portugu\u00eas", "pt"));
        obj.add(new clssSpinnerItems("Russian - P\u0443\u0441\u0441\u043a\u0438\u0439", "ru"));
        obj.add(new clssSpinnerItems("Spanish - Espa\u00f1ol", "es"));
        obj.add(new clssSpinnerItems("Swedish - Svenska", "sv"));
        obj.add(new clssSpinnerItems("Turkish - T\u00fcrk", "tr"));
        obj.add(new clssSpinnerItems("Urdu - \u0627\u0631\u062f\u0648", "ur"));

        clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(this, android.R.layout.simple_spinner_item, obj, false  );
        comLang.setAdapter(adapter2);
    }

    private void funRestart()
    {
        clssFixed.restartActivity(this);
    }
}
