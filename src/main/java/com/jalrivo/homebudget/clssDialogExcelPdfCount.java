/*
 * Shows a cancelable confirmation dialog made of a title label, a thin black rule, the caller's
 * message on a black band, and full-width OK and Cancel buttons stacked vertically. The
 * constructor stores the message and the listener and reads two margin dimensions in pixels, and
 * chooseFile_or_Dir builds and shows the dialog. OK calls the listener with true, Cancel calls it
 * with false, and both dismiss the dialog. Because the dialog is cancelable, closing it with the
 * back key skips the listener entirely.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class clssDialogExcelPdfCount {
    /**
     * Receives true for OK and false for Cancel. It is not called when the dialog is cancelled
     * without pressing either button.
     */
    public interface SimpleFileDialogListener {
        void onChosenDir(Boolean chosen);
    }

    /**
     * Assigned in chooseFile_or_Dir. Both button handlers dismiss it.
     */
    AlertDialog dirsDialog;
    String strMessageLoc;
    /**
     * Placeholders until the constructor replaces them with the pixel sizes of bottom_margin_Five
     * and bottom_margin_small.
     */
    private Integer intMargin_5 = 1, intMargin_10 = 1;
    private Context m_context;
    private SimpleFileDialogListener m_SimpleFileDialogListener = null;

    public clssDialogExcelPdfCount(Context context, String strMsg, SimpleFileDialogListener SimpleFileDialogListenerLoc) {
        this.m_SimpleFileDialogListener = SimpleFileDialogListenerLoc;
        this.m_context = context;

        intMargin_5 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
        intMargin_10 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_small);
        strMessageLoc = strMsg;
    }

    /**
     * The order of the fun* calls sets the order from top to bottom: title, rule, message, OK,
     * Cancel.
     */
    public void chooseFile_or_Dir() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);
        LinearLayout.LayoutParams params1;
        ScrollView scroll = new ScrollView(m_context);
        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero height with weight 1 is the weighted-height form of LinearLayout params.
        params1.height = 0;
        params1.weight = Float.parseFloat("1");
        params1.setMargins(intMargin_5, 0, intMargin_5, 0);
        scroll.setLayoutParams(params1);

        LinearLayout titleLayout1 = new LinearLayout(m_context);
        titleLayout1.setOrientation(LinearLayout.VERTICAL);
        titleLayout1.setBackgroundColor(m_context.getResources().getColor(android.R.color.white));

        funLblTitle(titleLayout1);

        funLine(titleLayout1);

        funLblMsge(titleLayout1);

        funBtn1(titleLayout1);

        funBtn3(titleLayout1);

        scroll.addView(titleLayout1);

        dialogBuilder.setView(scroll);
        // Back-key cancellation closes the dialog without any listener callback.
        dialogBuilder.setCancelable(true);

        dirsDialog = dialogBuilder.create();
        dirsDialog.show();
    }

    private void funLblTitle(LinearLayout titleLayout1) {
        LinearLayout.LayoutParams params1;
        TextView m_titleView1 = new TextView(m_context);
        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(intMargin_5, intMargin_10, intMargin_5, intMargin_10);
        m_titleView1.setLayoutParams(params1);
        m_titleView1.setTextColor(m_context.getResources().getColor(android.R.color.black));
        m_titleView1.setText(m_context.getResources().getString(R.string.LAttention));
        m_titleView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView1.setTypeface(clssFixed.font1);

        titleLayout1.addView(m_titleView1);
    }

    private void funLine(LinearLayout titleLayout1) {
        LinearLayout.LayoutParams params2;
        View viewLine = new View(m_context);
        // The rule is 5 raw pixels tall and does not scale with density, unlike the resource-based
        // margins.
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        params2.setMargins(0, 0, 0, intMargin_5);
        viewLine.setLayoutParams(params2);
        viewLine.setBackgroundColor(m_context.getResources().getColor(android.R.color.black));
        titleLayout1.addView(viewLine);
    }

    private void funLblMsge(LinearLayout titleLayout1) {
        TextView m_titleView;
        LinearLayout.LayoutParams params3;
        m_titleView = new TextView(m_context);
        params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(intMargin_5, intMargin_10, intMargin_5, intMargin_10);
        m_titleView.setLayoutParams(params3);
        // Vertical padding is 7.5 times the small margin, truncated by the int cast. For example,
        // a 4px margin gives 30px, and a 3px margin gives 22.5, which becomes 22.
        int intMarginT = (int) (intMargin_5 * 7.5);
        m_titleView.setPadding(intMargin_5, intMarginT, intMargin_5, intMarginT);
        m_titleView.setBackgroundColor(m_context.getResources().getColor(android.R.color.black));
        m_titleView.setTextColor(m_context.getResources().getColor(android.R.color.white));
        m_titleView.setGravity(Gravity.CENTER_VERTICAL);

        m_titleView.setText(strMessageLoc);
        m_titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView.setTypeface(clssFixed.font1);

        titleLayout1.addView(m_titleView);
    }

    private void funBtn1(LinearLayout titleLayout1) {
        Button rateButton;
        LinearLayout.LayoutParams params3;
        rateButton = new Button(m_context);
        params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // No top margin, so OK sits directly under the message band's bottom margin.
        params3.setMargins(intMargin_10, 0, intMargin_10, intMargin_5);

        if (clssFixed.isLargXlarg) {
            params3.height = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);
        }

        rateButton.setLayoutParams(params3);
        clssFixed.SetBackGroundBtn(rateButton, m_context.getResources().getDrawable(R.drawable.glass_btn));
        rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        rateButton.setText(m_context.getResources().getString(R.string.LOk));

        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        rateButton.setTypeface(clssFixed.font1);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports before dismissing, so the listener runs while the dialog is still
                // showing.
                m_SimpleFileDialogListener.onChosenDir(true);
                dirsDialog.dismiss();
            }
        });

        titleLayout1.addView(rateButton);
    }

    private void funBtn3(LinearLayout titleLayout1) {
        Button noButton;
        LinearLayout.LayoutParams params3;
        noButton = new Button(m_context);
        params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is 3.5 times the small margin, truncated. For example, 4px gives 14px,
        // and 3px gives 10.5, which becomes 10. This gap separates Cancel from OK.
        int intMarginT = (int) (intMargin_5 * 3.5);
        params3.setMargins(intMargin_10, intMarginT, intMargin_10, intMargin_10);

        // A fixed button height is applied only on large screens, as with OK.
        if (clssFixed.isLargXlarg) {
            params3.height = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);
        }
        noButton.setLayoutParams(params3);
        clssFixed.SetBackGroundBtn(noButton, m_context.getResources().getDrawable(R.drawable.glass_btn));
        noButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        noButton.setText(m_context.getResources().getString(R.string.LCancel));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        noButton.setTypeface(clssFixed.font1);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_SimpleFileDialogListener.onChosenDir(false);
                dirsDialog.dismiss();
            }
        });
        titleLayout1.addView(noButton);
    }
}
