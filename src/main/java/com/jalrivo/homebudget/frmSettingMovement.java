/*
 * Edits two values held in clssQueryGlobal: an entry group (globEnter), chosen in a spinner, and a
 * keyboard flag (globKeyboard), set by a check box. onCreate builds the spinner's four choices,
 * preselects the stored value and loads the check box. Only then does it attach listeners. Each
 * later change writes straight back to the matching global value, and there is no separate save
 * step.
 */
package com.jalrivo.homebudget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class frmSettingMovement extends AppCompatActivity {
    TextView textHeadEnter;

    Spinner comEnter;

    CheckBox  checkBoxKeyboard;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frm_setting_movement);
        textHeadEnter = (TextView) findViewById(R.id.textHeadEnter);
        comEnter = (Spinner) findViewById(R.id.comEnter);
        checkBoxKeyboard = (CheckBox) findViewById(R.id.checkBoxKeyboard);


        // The adapter is filled first so the preselection step has items to choose among.
        funComboEnter();
        clssFixed.clssSetSpinnerSelected(clssQueryGlobal.globEnter.getValue(), comEnter);
        // The listener is attached only after preselection, so that step runs with no listener in
        // place.
        comEnter.setOnItemSelectedListener(onItemSelectedListenerEnter);

        // setChecked comes before the listener is attached because a check box listener also fires
        // on state changes made in code. In the other order, loading would write the value
        // straight back to globKeyboard.
        checkBoxKeyboard.setChecked(clssQueryGlobal.globKeyboard.getValue());
        checkBoxKeyboard.setOnCheckedChangeListener(onOnCheckedChange);



        clssFixed.setFonts(this,
                new View[]{textHeadEnter,
                        checkBoxKeyboard});

    }

    AdapterView.OnItemSelectedListener onItemSelectedListenerEnter = new AdapterView.OnItemSelectedListener() {
        // Stores the chosen item's value, taken from an EnterGroup constant, not the localized
        // label shown to the user.
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            clssSpinnerItems obj = (clssSpinnerItems)parent.getItemAtPosition(position);
            clssQueryGlobal.globEnter.setValue(obj.getValue());
        }
        // When nothing is selected, globEnter keeps its previous value.
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    CompoundButton.OnCheckedChangeListener onOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            clssQueryGlobal.globKeyboard.setValue(isChecked);
        }
    };

    /**
     * Builds four items in a fixed order. Each pairs a label from string resources with the
     * toString of an EnterGroup constant as its value, so changing the app language changes only
     * what is shown.
     */
    private void funComboEnter() {
        ArrayList<clssSpinnerItems> obj = new ArrayList<>();
        obj.add(new clssSpinnerItems(getResources().getString(R.string.LEnterMain), clssFixed.EnterGroup.EnterMain.toString()));
        obj.add(new clssSpinnerItems(getResources().getString(R.string.LEnterIn), clssFixed.EnterGroup.EnterIn.toString()));
        obj.add(new clssSpinnerItems(getResources().getString(R.string.LEnterOut), clssFixed.EnterGroup.EnterOut.toString()));
        obj.add(new clssSpinnerItems(getResources().getString(R.string.LEnterRpt), clssFixed.EnterGroup.EnterRpt.toString()));

        clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(this, android.R.layout.simple_spinner_item, obj, true);
        comEnter.setAdapter(adapter2);
    }
}
