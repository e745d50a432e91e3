/*
 * Shows a modal prompt with a title, a black divider, a highlighted message and three stacked
 * full-width buttons: rate now, remind later and reject. The constructor caches two pixel margins
 * from dimension resources. chooseFile_or_Dir builds the views from top to bottom in call order
 * and stores the created dialog in dirsDialog, and every button listener dismisses through that
 * field. Rate now and reject both set clssQueryGlobal.globRateShow to false, while remind later
 * only closes the dialog; rate now also opens this app's store page through launchMarket.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class clssDialogRate {

    /**
     * Assigned in chooseFile_or_Dir just before show, so it is set by the time any button listener
     * can run.
     */
    AlertDialog dirsDialog;
    private Context m_context;
    /**
     * Both margins start at 1 only as placeholders; the constructor always replaces them with
     * pixel sizes read from resources.
     */
    private Integer intMargin_5 = 1;
    private Integer intMargin_10 = 1;

    public clssDialogRate(Context context) {
        m_context = context;

        // getDimensionPixelSize converts each dimension to whole pixels, so the later
        // multiplications by 7.5 and 3.5 start from rounded values.
        intMargin_5 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
        intMargin_10 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_small);
    }

    /**
     * Builds and shows the dialog; each call creates a fresh view tree and a new dialog object.
     */
    public void chooseFile_or_Dir() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);

        ScrollView scroll = new ScrollView(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 asks a LinearLayout parent to give the scroll view the leftover
        // vertical space instead of its content height.
        params1.height = 0;
        params1.weight = Float.parseFloat("1");
        params1.setMargins(intMargin_5, 0, intMargin_5, 0);
        scroll.setLayoutParams(params1);


        LinearLayout titleLayout1 = new LinearLayout(m_context);
        titleLayout1.setOrientation(LinearLayout.VERTICAL);
        titleLayout1.setBackgroundColor(m_context.getResources().getColor(android.R.color.white));

        // Each helper appends to the vertical layout, so this call order is the on-screen order
        // from top to bottom.
        funLblTitle(titleLayout1);

        funLine(titleLayout1);

        funLblMsge(titleLayout1);

        funBtn1(titleLayout1);

        funBtn2(titleLayout1);

        funBtn3(titleLayout1);

        scroll.addView(titleLayout1);
        dialogBuilder.setView(scroll);
        // Not cancelable, so back presses and outside touches are ignored and the three buttons
        // are the only way to close the dialog.
        dialogBuilder.setCancelable(false);


        dirsDialog = dialogBuilder.create();
        dirsDialog.show();
    }

    private void funLblTitle(LinearLayout titleLayout1) {
        TextView m_titleView1 = new TextView(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(intMargin_5, intMargin_10, intMargin_5, intMargin_10);
        m_titleView1.setLayoutParams(params1);
        m_titleView1.setTextColor(m_context.getResources().getColor(android.R.color.black));
        m_titleView1.setText(m_context.getResources().getString(R.string.LRate2));
        m_titleView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView1.setTypeface(clssFixed.font1);
        titleLayout1.addView(m_titleView1);

    }

    private void funLine(LinearLayout titleLayout1) {
        View viewLine = new View(m_context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                5);
        params2.setMargins(0, 0, 0, intMargin_5);
        viewLine.setLayoutParams(params2);
        viewLine.setBackgroundColor(m_context.getResources().getColor(android.R.color.black));
        titleLayout1.addView(viewLine);

    }

    private void funLblMsge(LinearLayout titleLayout1) {
        TextView m_titleView = new TextView(m_context);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(intMargin_5, intMargin_10, intMargin_5, intMargin_10);
        m_titleView.setLayoutParams(params3);
        // Vertical padding is 7.5 times the small margin, truncated to int; with intMargin_5 at 6
        // px it is 45 px, and at 5 px the 37.5 becomes 37.
        int intMarginT = (int) (intMargin_5 * 7.5);
        m_titleView.setPadding(intMargin_5, intMarginT, intMargin_5, intMarginT);
        m_titleView.setBackgroundColor(m_context.getResources().getColor(android.R.color.black));
        m_titleView.setTextColor(m_context.getResources().getColor(android.R.color.white));
        m_titleView.setGravity(Gravity.CENTER_VERTICAL);
        m_titleView.setText(m_context.getResources().getString(R.string.LRate1));
        m_titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView.setTypeface(clssFixed.font1);
        titleLayout1.addView(m_titleView);

    }

    private void funBtn1(LinearLayout titleLayout1) {
        Button rateButton = new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(intMargin_10, 0, intMargin_10, intMargin_5);

        // When clssFixed.isLargXlarg is set, a fixed height from btn_height replaces WRAP_CONTENT;
        // funBtn2 and funBtn3 repeat the same rule.
        if (clssFixed.isLargXlarg)
            params3.height = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

        rateButton.setLayoutParams(params3);

        clssFixed.SetBackGroundBtn(rateButton, m_context.getResources().getDrawable(R.drawable.glass_btn));

        rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));


        rateButton.setText(m_context.getResources().getString(R.string.LRateNow));
        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        rateButton.setTypeface(clssFixed.font1);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the store is launched, so it is already false
                // whatever launchMarket does; dismiss runs last.
                clssQueryGlobal.globRateShow.setValue(false);
                launchMarket();
                dirsDialog.dismiss();
            }

        });
        titleLayout1.addView(rateButton);

    }

    /**
     * Opens the store listing for this app's package, first through the market scheme. If no
     * installed activity handles that intent, startActivity throws ActivityNotFoundException and
     * the same listing is opened as a web page instead. The fallback call sits outside the try, so
     * an exception there is not caught in this method.
     */
    private void launchMarket() {
        String appPackageName = m_context.getPackageName();
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            m_context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            m_context.startActivity(goToMarket);
        }
    }

    private void funBtn2(LinearLayout titleLayout1) {
        Button remindButton = new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(intMargin_10, 0, intMargin_10, 0);


        if (clssFixed.isLargXlarg)
            params3.height = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

        remindButton.setLayoutParams(params3);

        clssFixed.SetBackGroundBtn(remindButton, m_context.getResources().getDrawable(R.drawable.glass_btn));
        remindButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        remindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        remindButton.setTypeface(clssFixed.font1);
        remindButton.setText(m_context.getResources().getString(R.string.LRateLater));
        titleLayout1.addView(remindButton);
        // Only dismisses; globRateShow is left unchanged, unlike with the other two buttons.
        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dirsDialog.dismiss();
            }

        });

    }

    private void funBtn3(LinearLayout titleLayout1) {
        Button noButton = new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top and bottom margins are 3.5 times the small margin, truncated; 6 px gives 21, and 5
        // px gives 17.5, truncated to 17.
        int intMarginT = (int) (intMargin_5 * 3.5);
        params3.setMargins(intMargin_10, intMarginT, intMargin_10, intMarginT);

        if (clssFixed.isLargXlarg)
            params3.height = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

        noButton.setLayoutParams(params3);
        clssFixed.SetBackGroundBtn(noButton, m_context.getResources().getDrawable(R.drawable.glass_btn));
        noButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        noButton.setText(m_context.getResources().getString(R.string.LRateReject));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        noButton.setTypeface(clssFixed.font1);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag change as the rate-now button, but the store is not opened.
                clssQueryGlobal.globRateShow.setValue(false);
                dirsDialog.dismiss();
            }

        });
        titleLayout1.addView(noButton);

    }

}
