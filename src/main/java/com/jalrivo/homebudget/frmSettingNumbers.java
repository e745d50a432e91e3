/*
 * Lets the user choose how numbers are displayed, all stored in clssQueryGlobal: the decimal
 * separator, the digit grouping character, and whether each follows automatic handling. onCreate
 * fills both spinners, preselects the stored values and loads the check box states. Only after
 * that does it attach listeners, so loading writes nothing back. Every listener writes its global
 * value, updates which controls are enabled and calls funSample. funSample redraws a fixed sample
 * number so the effect of each change shows at once.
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
import android.widget.Toast;

import java.util.ArrayList;

public class frmSettingNumbers extends AppCompatActivity {

    TextView textHeadSample, textSeparates, textHeadSeparates, textHeadGroup, textSample, textGrouping;

    Spinner  comSeparates, comGroup;
    CheckBox checkSeparates, checkGrouping, checkHaveGrouping;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_frm_setting_numbers);
        textHeadSample = (TextView) findViewById(R.id.textHeadSample);
        textSeparates = (TextView) findViewById(R.id.textSeparates);
        textHeadSeparates = (TextView) findViewById(R.id.textHeadSeparates);
        textHeadGroup = (TextView) findViewById(R.id.textHeadGroup);
        textGrouping = (TextView) findViewById(R.id.textGrouping);

        textSample = (TextView) findViewById(R.id.textSample);
        comSeparates = (Spinner) findViewById(R.id.comSeparates);
        comGroup = (Spinner) findViewById(R.id.comGroup);

        checkSeparates = (CheckBox) findViewById(R.id.checkSeparates);
        checkGrouping = (CheckBox) findViewById(R.id.checkGrouping);
        checkHaveGrouping = (CheckBox) findViewById(R.id.checkHaveGrouping);


        // Each spinner gets its adapter before clssSetSpinnerSelected, so the stored value has
        // items to be matched against.
        funComboSepar();
        clssFixed.clssSetSpinnerSelected(clssQueryGlobal.globDecSepar.getValue(), comSeparates);

        funComboGroup();
        clssFixed.clssSetSpinnerSelected(clssQueryGlobal.globDigitGroup.getValue(), comGroup);


        // Check states are set here, before the check box listeners are attached below. Attaching
        // them first would make every setChecked call write its value back and redraw the sample.
        funLoadCheck();

        comSeparates.setOnItemSelectedListener(onItemSelectedListenerSepar);
        comGroup.setOnItemSelectedListener(onItemSelectedListenerGroup);

        checkSeparates.setOnCheckedChangeListener(onOnCheckedChange);
        checkGrouping.setOnCheckedChangeListener(onOnCheckedChange);
        checkHaveGrouping.setOnCheckedChangeListener(onOnCheckedChange);

        clssFixed.setFonts(this,
                new View[]{textHeadSample, textSeparates, textHeadSeparates,
                        checkSeparates, textGrouping, textHeadGroup,
                        checkGrouping, checkHaveGrouping});

        // Draws the first sample once all stored values and enabled states are in place.
        funSample();
    }

    /**
     * Shared by the three check boxes and tells them apart by reference. The exception handler
     * turns any failure into a toast.
     */
    CompoundButton.OnCheckedChangeListener onOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try
        {
        CheckBox con = (CheckBox) buttonView;

        if (con == checkSeparates) {
            // Checking the box disables the manual separator spinner. Unchecking it enables the
            // spinner again.
            clssQueryGlobal.globDecSeparAuto.setValue(isChecked);
            comSeparates.setEnabled(!isChecked);
        }
        else if (con == checkGrouping) {

            clssQueryGlobal.globDigitGroupAuto.setValue(isChecked);
            // Uses the same enable rule as funLoadCheck, and the two must stay in step. With
            // automatic grouping, both manual controls are disabled. Otherwise comGroup is enabled
            // only while checkHaveGrouping is checked. For example, with auto off and
            // have-grouping off, checkHaveGrouping is enabled and comGroup is disabled.
            if (isChecked) {
                checkHaveGrouping.setEnabled(false);
                comGroup.setEnabled(false);
            }
            else {
                checkHaveGrouping.setEnabled(true);
                if (checkHaveGrouping.isChecked()) comGroup.setEnabled(true);
                else comGroup.setEnabled(false);
            }
        }
        else if (con == checkHaveGrouping) {
            clssQueryGlobal.globHaveDigitGroup.setValue(isChecked);
            if (isChecked) comGroup.setEnabled(true);
            else comGroup.setEnabled(false);
        }
        // Runs after any of the three branches, so the sample always reflects the latest state.
        funSample();
        }
        catch (Exception e)
        {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    };

    /**
     * Stores the chosen separator's value, for example "," for the second item, then redraws the
     * sample.
     */
    AdapterView.OnItemSelectedListener onItemSelectedListenerSepar = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            clssSpinnerItems obj = (clssSpinnerItems)parent.getItemAtPosition(position);
            clssQueryGlobal.globDecSepar.setValue(obj.getValue());
            funSample();
        }
        public void onNothingSelected(AdapterView<?> parent) { }
    };
    /**
     * Stores the chosen grouping value, for example " " for the third item or "*" for the first,
     * then redraws the sample.
     */
    AdapterView.OnItemSelectedListener onItemSelectedListenerGroup = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            clssSpinnerItems obj = (clssSpinnerItems)parent.getItemAtPosition(position);
            clssQueryGlobal.globDigitGroup.setValue(obj.getValue());
            funSample();
        }
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    private void funSample() {
        // Called ahead of StringFormatNumber on every redraw.
        clssFixed.setFormatNumberApp();

        // The integer part has eight digits and the fraction two, so a single sample shows the
        // grouping character in two places and the decimal separator once.
        Double dblValue = 10000000.15;

        textSample.setText(clssFixed.StringFormatNumber(dblValue));
    }

    /**
     * Copies the three stored flags into the check boxes and applies the same enabled rules that
     * onOnCheckedChange uses. The decimal separator spinner is disabled whenever automatic
     * separation is on.
     */
    private void funLoadCheck()
    {
        Boolean ManualDecSeparAutoLoc = clssQueryGlobal.globDecSeparAuto.getValue();
        Boolean AutoDigitGroupAutoLoc = clssQueryGlobal.globDigitGroupAuto.getValue();
        Boolean HaveDigitGroupLoc = clssQueryGlobal.globHaveDigitGroup.getValue();

        checkSeparates.setChecked(ManualDecSeparAutoLoc);
        comSeparates.setEnabled(!ManualDecSeparAutoLoc);
        checkGrouping.setChecked(AutoDigitGroupAutoLoc);
        // The box is hidden here, but its checked state is still loaded. When automatic grouping
        // is off, that state still decides whether comGroup is enabled.
        checkHaveGrouping.setVisibility(View.GONE);
        checkHaveGrouping.setChecked(HaveDigitGroupLoc);
        if (AutoDigitGroupAutoLoc){
            checkHaveGrouping.setEnabled(false);
            comGroup.setEnabled(false);
        }

        else {
            checkHaveGrouping.setEnabled(true);
            if (HaveDigitGroupLoc) comGroup.setEnabled(true);

            else comGroup.setEnabled(false);
        }

    }

    /**
     * Offers two choices whose label and stored value are the same character.
     */
    private void funComboSepar() {
        ArrayList<clssSpinnerItems> objDate = new ArrayList<>();
        objDate.add(new clssSpinnerItems(".", "."));
        objDate.add(new clssSpinnerItems(",", ","));

        clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(this, android.R.layout.simple_spinner_item, objDate, true);
        comSeparates.setAdapter(adapter2);
    }

    /**
     * Each label shows 10000000 written with the grouping character that is stored as its value.
     * The first item shows no separators and stores "*".
     */
    private void funComboGroup() {
        ArrayList<clssSpinnerItems> obj = new ArrayList<>();
        obj.add(new clssSpinnerItems("10000000", "*"));
        obj.add(new clssSpinnerItems("10,000,000", ","));
        obj.add(new clssSpinnerItems("10 000 000", " "));
        obj.add(new clssSpinnerItems("10.000.000", "."));
        obj.add(new clssSpinnerItems("10\u2019000\u2019000", "\u2019"));
        obj.add(new clssSpinnerItems("10\u02D9000\u02D9000", "\u02D9"));

        clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(this, android.R.layout.simple_spinner_item, obj, false);
        comGroup.setAdapter(adapter2);
    }


}
