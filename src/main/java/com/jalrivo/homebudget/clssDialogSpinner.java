/*
 * Shows a small settings dialog in one of two modes chosen by frmType: a sort-order choice for
 * Order, or a wrap choice for any other value. A label and a spinner share one row, and Cancel and
 * OK share the row below. The spinner is kept in a field so that the fill, preselect and save
 * steps all work on the same view. After the dialog appears, the spinner is set from
 * clssQueryGlobal.globSort or globWarpSetting. OK writes the chosen item's value back to that same
 * setting and reports true to the listener, while Cancel reports false and changes nothing.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class clssDialogSpinner {

    /**
     * The constructor replaces both defaults with localized strings. strOk also decides which
     * button saves, so the two localized labels must differ.
     */
    private String strOk = "OK";
    private String strCancel = "Cancel";
    private clssFixed.DialogSpinForm frmType;
    AlertDialog dirsDialog;
    Spinner spin;
    private SimpleFileDialogListener m_SimpleFileDialogListener = null;
    private Context m_context;
    private Integer intMargin_5 = 1;

    /**
     * The listener is stored without a null check and is called by both buttons, so it must not be
     * null.
     */
    public clssDialogSpinner(Context context, clssFixed.DialogSpinForm frmTypeLoc, SimpleFileDialogListener SimpleFileDialogListener) {
        m_context = context;
        m_SimpleFileDialogListener = SimpleFileDialogListener;
        strOk = m_context.getResources().getString(R.string.LOk);
        strCancel = m_context.getResources().getString(R.string.LCancel);
        frmType = frmTypeLoc;

        intMargin_5 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);

    }

    public void startShow() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);

        LinearLayout linearAll = new LinearLayout(m_context);
        linearAll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearAll.setLayoutParams(params);
        linearAll.setPadding(intMargin_5, intMargin_5, intMargin_5, intMargin_5);
        linearAll.setBackgroundColor(m_context.getResources().getColor(android.R.color.white));

        funCreatControl(linearAll);
        ScrollView scroll = new ScrollView(m_context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 lets a LinearLayout parent size the scroll view from leftover
        // space rather than from its content height.
        params2.height = 0;
        params2.weight = Float.parseFloat("1");
        scroll.setLayoutParams(params2);
        scroll.addView(linearAll);
        dialogBuilder.setView(scroll);

        // setCancelable is never called, so the builder's default applies: a back press closes the
        // dialog without calling the listener.
        dirsDialog = dialogBuilder.create();
        // the spinner selection is applied once the dialog is visible
        dirsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                funSelectedData();

            }
        });
        dirsDialog.show();

    }

    private void funCreatControl(LinearLayout linearAll) {
        LinearLayout linearParent = new LinearLayout(m_context);
        linearParent.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, 0, intMargin_5);
        linearParent.setLayoutParams(params1);
        linearParent.setGravity(Gravity.CENTER);
        linearParent.setPadding(0, intMargin_5, 0, intMargin_5);
        linearAll.addView(linearParent);

        funLblHead(linearParent);

        funSpinner(linearParent);

        LinearLayout linearBtn = new LinearLayout(m_context);
        linearBtn.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearBtn.setLayoutParams(paramsBtn);
        linearAll.addView(linearBtn);

        // Cancel is added first, so it sits on the left and OK on the right, and each takes half
        // the row through its weight.
        funBtn(linearBtn, strCancel);

        funBtn(linearBtn, strOk);
    }

    private void funLblHead(LinearLayout linearParent) {
        TextView textHeadFont = new TextView(m_context);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 0.5 on both the label and the spinner splits the row evenly between
        // them.
        params1.width = 0;
        params1.weight = Float.parseFloat("0.5");
        params1.setMargins(0, 0, intMargin_5, 0);
        textHeadFont.setLayoutParams(params1);
        // Any form type other than Order gets the wrap label; funComboSort, funSelectedData and
        // funSet use the same two-way test.
        if (frmType == clssFixed.DialogSpinForm.Order)
            textHeadFont.setText(m_context.getResources().getString(R.string.LOrderBy));
        else
            textHeadFont.setText(m_context.getResources().getString(R.string.LDescriptionWarp));

        textHeadFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        textHeadFont.setTextColor(m_context.getResources().getColor(android.R.color.black));
        textHeadFont.setGravity(Gravity.CENTER);
        textHeadFont.setTypeface(clssFixed.font1);
        linearParent.addView(textHeadFont);
    }

    private void funSpinner(LinearLayout linearParent) {
        // Kept in the field because funComboSort, funSelectedData and funSet all read it, so this
        // method must run before any of them.
        spin = new Spinner(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = 0;
        params1.weight = Float.parseFloat("0.5");
        params1.setMargins(intMargin_5, intMargin_5, intMargin_5, intMargin_5);
        spin.setLayoutParams(params1);

        clssFixed.SetBackGroundBtn(spin, m_context.getResources().getDrawable(R.drawable.spinner_background));

        // Spinner.setGravity exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            spin.setGravity(Gravity.CENTER);


        linearParent.addView(spin);

        // Filled last, after spin has been created and added to the row.
        funComboSort();
    }

    private void funComboSort() {
        ArrayList<clssSpinnerItems> sortItems = new ArrayList<>();

        // Each mode gets exactly two entries, and each entry pairs a localized label with a fixed
        // key string.
        if (frmType == clssFixed.DialogSpinForm.Order) {
            sortItems.add(new clssSpinnerItems(m_context.getResources().getString(R.string.LPost), "Post"));
            sortItems.add(new clssSpinnerItems(m_context.getResources().getString(R.string.LDate), "TransDate"));
        } else {
            sortItems.add(new clssSpinnerItems(m_context.getResources().getString(R.string.LWrapNo), "NoWrap"));
            sortItems.add(new clssSpinnerItems(m_context.getResources().getString(R.string.LWrapYes), "Wrap"));
        }
        clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(m_context, android.R.layout.simple_spinner_item, sortItems, true);
        spin.setAdapter(adapter2);
    }

    /**
     * Called from the dialog's show listener. It reads the current value of the setting frmType
     * selects and lets clssFixed.clssSetSpinnerSelected choose the matching spinner row.
     */
    private void funSelectedData() {

        // The empty start value is always overwritten by one of the two branches below.
        String SortSelected = "";
        if (frmType == clssFixed.DialogSpinForm.Order)
            SortSelected = clssQueryGlobal.globSort.getValue();
        else
            SortSelected = clssQueryGlobal.globWarpSetting.getValue();
        clssFixed.clssSetSpinnerSelected(SortSelected, spin);
    }

    /**
     * Saves the selected item's value into the setting that frmType selects. The adapter always
     * holds two items, so a selection exists once the spinner is shown.
     */
    private void funSet() {
        clssSpinnerItems selectedItem = (clssSpinnerItems) spin.getSelectedItem();

        if (frmType == clssFixed.DialogSpinForm.Order)
            clssQueryGlobal.globSort.setValue(selectedItem.getValue());
        else
            clssQueryGlobal.globWarpSetting.setValue(selectedItem.getValue());

    }

    /**
     * Builds one half-width button. Its role is decided at click time by comparing its label with
     * strOk, not by a separate flag.
     */
    private void funBtn(LinearLayout linearBtnLoc, final String strLetter) {
        Button rateButton = new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.width = 0;
        params3.weight = Float.parseFloat("0.5");

        if (clssFixed.isLargXlarg)
            params3.height = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

        rateButton.setText(strLetter);
        clssFixed.SetBackGroundBtn(rateButton, m_context.getResources().getDrawable(R.drawable.glass_btn));

        rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));

        // These margins read the same bottom_margin_Five resource as intMargin_5, so all four are
        // equal, for example 6 px on each side.
        params3.setMargins(intMargin_5, m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five), intMargin_5, m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five));
        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        rateButton.setTypeface(clssFixed.font1);
        rateButton.setLayoutParams(params3);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK saves before notifying, so the listener already sees the new setting when it
                // receives true; both branches dismiss afterwards.
                if (strLetter.equals(strOk)) {
                    funSet();
                    m_SimpleFileDialogListener.onChosenDir(true);
                    dirsDialog.dismiss();
                } else {
                    m_SimpleFileDialogListener.onChosenDir(false);
                    dirsDialog.dismiss();
                }
            }

        });
        linearBtnLoc.addView(rateButton);

    }

    /**
     * Callback for the dialog's outcome: true after OK has stored the choice, false after Cancel.
     */
    public interface SimpleFileDialogListener {
        void onChosenDir(Boolean chosen);
    }

}
