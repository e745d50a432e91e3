/*
 * Builds and shows a dialog that lets the user step a font size up or down, then confirm or cancel
 * it. The constructor reads the OK and Cancel labels, the current size from
 * clssQueryGlobal.globFont and a margin size. startShow then builds the view tree through a chain
 * of private builders and shows it. The up and down buttons share one listener that moves intFont
 * between clssFixed.intMinFont and clssFixed.intMaxFont and refreshes the preview label. Only OK
 * writes intFont back to globFont; OK and Cancel both report to the listener and then dismiss the
 * dialog.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class clssDialogFont {

    /**
     * Gets true after OK and false after Cancel. It is called without a null check, so a listener
     * must be passed to the constructor.
     */
    private SimpleFileDialogListener m_SimpleFileDialogListener = null;
    private Context m_context;

    /**
     * Set by startShow. The OK and Cancel handlers dismiss it, so they depend on startShow having
     * run first.
     */
    AlertDialog dirsDialog;
    /**
     * Replaced by the localized labels in the constructor. funBtn's handler compares a button's
     * label with strOk to choose its action, so the two labels must differ for Cancel to act as
     * Cancel.
     */
    private String strOk = "OK";
    private String strCancel = "Cancel";
    /**
     * Working copy of the size. It is loaded from globFont in the constructor and changes only in
     * memory until OK stores it.
     */
    private Integer intFont=1;
    private Integer intMargin_5 = 1;

    /**
     * Reads everything the builders need before anything is drawn. The font value is read once
     * here, so a later change to globFont does not reach this instance.
     */
    public clssDialogFont(Context context, SimpleFileDialogListener SimpleFileDialogListener) {
        this.m_context = context;
        this.m_SimpleFileDialogListener = SimpleFileDialogListener;
        strOk = m_context.getResources().getString(R.string.LOk);
        strCancel = m_context.getResources().getString(R.string.LCancel);
        intFont   = clssQueryGlobal.globFont.getValue();
        intMargin_5 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
    }

    public void startShow() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);

        LinearLayout linearAll = new LinearLayout(m_context);
        linearAll.setOrientation(LinearLayout.VERTICAL);
        linearAll.setPadding(intMargin_5,intMargin_5,intMargin_5,intMargin_5);
        linearAll.setBackgroundColor(m_context.getResources().getColor(android.R.color.white));

        // All Control
        funCreatControl(linearAll);

        // Scroll
        ScrollView scroll = new ScrollView(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero height with weight 1 is the LinearLayout way of claiming the remaining vertical
        // space. The ScrollView lets the content scroll when it is taller than the dialog.
        params1.height = 0;
        params1.weight = Float.parseFloat("1");
        scroll.setLayoutParams(params1);
        scroll.addView(linearAll);

        // Show
        dialogBuilder.setView(scroll);
        // The created dialog is kept in dirsDialog so that the button handlers can dismiss it
        // later.
        dirsDialog = dialogBuilder.create();
        dirsDialog.show();
    }

    /**
     * Adds two rows in order. The first is a centred row holding the label and the size controls.
     * The second is a button row where Cancel lands left of OK, because views appear in the order
     * they are added.
     */
    private void funCreatControl(LinearLayout linearAll) {
        // Linear Main
        LinearLayout linearParent =  new LinearLayout(m_context);
        linearParent.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0,0,0,intMargin_5);
        linearParent.setLayoutParams(params1);
        linearParent.setGravity(Gravity.CENTER);
        linearAll.addView(linearParent);

        funLblHead(linearParent);
        funLayoutFont(linearParent);

        // Linear Main Ok, Cancel
        LinearLayout linearBtn = new LinearLayout(m_context);
        linearBtn.setOrientation(LinearLayout.HORIZONTAL);
        linearBtn.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearAll.addView(linearBtn);
        // Btn Ok, Cancel
        funBtn(linearBtn, strCancel);
        funBtn(linearBtn, strOk);
    }

    private void funLblHead(LinearLayout linearParent) {
        TextView textHeadFont = new TextView(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 0.4 gives the label 40% of the row, next to the 0.6 share set in
        // funLayoutFont. For example, a 500 px row, ignoring margins, gives 200 px to the label
        // and 300 px to the controls.
        params1.width = 0;
        params1.weight = Float.parseFloat("0.4");
        params1.setMargins(0,0,intMargin_5,0);
        textHeadFont.setLayoutParams(params1);
        textHeadFont.setText(m_context.getResources().getString(R.string.LFontSize));
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing the value
        // as sp would scale it a second time.
        textHeadFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        textHeadFont.setTextColor(m_context.getResources().getColor(android.R.color.black));
        textHeadFont.setGravity(Gravity.CENTER);
        textHeadFont.setTypeface(clssFixed.font1);
        linearParent.addView(textHeadFont);
    }

    private void funLayoutFont(LinearLayout linearParent) {
        // Layout Font
        LinearLayout linearFont = new LinearLayout(m_context);
        linearFont.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.width = 0;
        params1.weight = Float.parseFloat("0.6");
        params1.setMargins(0,intMargin_5,intMargin_5,intMargin_5);
        linearFont.setLayoutParams(params1);
        linearFont.setGravity(Gravity.CENTER);
        linearParent.addView(linearFont);

        funTextRevew(linearFont);
        funLayoutBtnUpDown(linearFont);
    }

    /**
     * Preview label showing the current size as text. funUp and funDown write to it, so startShow
     * must have created it before either of them runs.
     */
    TextView   textFontRevew;
    private void funTextRevew(LinearLayout linearFont) {
        textFontRevew = new TextView(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A square box whose width and height both come from the activity_text_font dimension.
        params1.width = m_context.getResources().getDimensionPixelSize(R.dimen.activity_text_font);
        params1.height   = m_context.getResources().getDimensionPixelSize(R.dimen.activity_text_font);
        params1.setMargins(0,0,intMargin_5,0);
        textFontRevew.setLayoutParams(params1);
        textFontRevew.setText(intFont.toString());
        textFontRevew.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        textFontRevew.setTextColor(m_context.getResources().getColor(android.R.color.white));
        textFontRevew.setGravity(Gravity.CENTER);
        textFontRevew.setBackgroundColor(Color.argb(255, 74, 77, 74));
        linearFont.addView(textFontRevew);
    }

    /**
     * Kept as fields so that the shared onBtnClick listener can identify each button by reference.
     */
    Button btnFontUp, btnFontDown;
    private void funLayoutBtnUpDown(LinearLayout linearFont) {
        LinearLayout linearBtns = new LinearLayout(m_context);
        linearBtns.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0,intMargin_5,0,intMargin_5);
        linearBtns.setLayoutParams(params1);
        linearBtns.setGravity(Gravity.CENTER);
        linearFont.addView(linearBtns);

        funBtnUp(linearBtns);
        funBtnDown(linearBtns);
    }

    private void funBtnUp(LinearLayout linearBtns) {
        btnFontUp = new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.width = m_context.getResources().getDimensionPixelSize(R.dimen.activity_btn);
        params3.height   = m_context.getResources().getDimensionPixelSize(R.dimen.activity_btn);
        btnFontUp.setLayoutParams(params3);
        clssFixed.SetBackGroundBtn(btnFontUp,m_context.getResources().getDrawable(R.drawable.up));
        linearBtns.addView(btnFontUp);
        btnFontUp.setOnClickListener(onBtnClick);
    }

    private void funBtnDown(LinearLayout linearBtns) {
        btnFontDown = new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.width = m_context.getResources().getDimensionPixelSize(R.dimen.activity_btn);
        params3.height   = m_context.getResources().getDimensionPixelSize(R.dimen.activity_btn);
        btnFontDown.setLayoutParams(params3);
        clssFixed.SetBackGroundBtn(btnFontDown,m_context.getResources().getDrawable(R.drawable.down));
        linearBtns.addView(btnFontDown);
        btnFontDown.setOnClickListener(onBtnClick);
    }

    /**
     * Shared by both arrow buttons. It compares the clicked view by identity with btnFontUp and
     * btnFontDown, and any other view does nothing. An exception inside the try is shown as a
     * short toast with its message and printed, rather than thrown out of the click.
     */
    OnClickListener onBtnClick= new OnClickListener(){
        @Override
        public void onClick(View v) {
           Button con = (Button)v;
            try{
                if(con==btnFontUp){
                    funUp();
                }else if(con==btnFontDown){
                    funDown();
                }
            } catch (Exception e) {
                Toast.makeText(m_context, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }};

        // Up
    public void funUp(){
        // Adds one only while the value is below clssFixed.intMaxFont, so it stops at the maximum.
        // For example, with a maximum of 5, pressing up at 5 leaves 5. The label is refreshed
        // either way.
        if(intFont<clssFixed.intMaxFont){
            intFont++;
        }
        textFontRevew.setText(intFont.toString());
    }

    // Down
    public void funDown(){
        // Mirror of funUp: subtracts one only while the value is above clssFixed.intMinFont, so
        // repeated presses stop at the minimum.
        if(intFont>clssFixed.intMinFont){
            intFont--;
        }
        textFontRevew.setText(intFont.toString());
    }

    /**
     * Adds one button with width 0 and weight 0.5, so the Cancel and OK buttons split their row
     * equally. The handler picks its action by comparing strLetter with strOk, not by which Button
     * object was clicked.
     */
    private void funBtn(LinearLayout titleLayout1, final  String strLetter){
        //########################  Button Ok, Cancel
        Button rateButton = new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.width    = 0;
        params3.weight   = Float.parseFloat("0.5");

        // The height is fixed to btn_height only when clssFixed.isLargXlarg is true; otherwise it
        // stays wrap_content.
        if (clssFixed.isLargXlarg)    // Large OR xLarg, Normal
            params3.height   = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

        rateButton.setText(strLetter);
        clssFixed.SetBackGroundBtn(rateButton,m_context.getResources().getDrawable(R.drawable.glass_btn));
        rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        // The top and bottom margins read the same bottom_margin_Five dimension as intMargin_5, so
        // all four margins are equal.
        params3.setMargins(intMargin_5,
                m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five),
                intMargin_5,
                m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five));
        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        rateButton.setTypeface(clssFixed.font1);
        rateButton.setLayoutParams(params3);
        rateButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK stores intFont in globFont before notifying the listener, so a listener that
                // reads globFont sees the new size. Cancel leaves globFont untouched.
                if(strLetter.equals(strOk)){
                    clssQueryGlobal.globFont.setValue(intFont);
                    m_SimpleFileDialogListener.onChosenDir(true);
                    dirsDialog.dismiss();
                }else{
                    m_SimpleFileDialogListener.onChosenDir(false);
                    dirsDialog.dismiss();
                }
            }

        });
        titleLayout1.addView(rateButton);
    }


    /**
     * Callback interface: true when OK was pressed, false on cancel
     */
    public interface SimpleFileDialogListener
    {
        /**
         * Only the literals true and false are passed in this class, so the Boolean argument is
         * never null here.
         */
        void onChosenDir(Boolean chosenDir);
    }

}
