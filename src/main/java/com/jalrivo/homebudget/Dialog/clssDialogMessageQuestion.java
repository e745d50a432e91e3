/*
 * Builds and shows a two-button question dialog and reports which button was pressed through a
 * callback interface. The caller supplies the title, message, both button labels, an icon resource
 * id and the listener; the constructor stores them along with two margin sizes from resources.
 * startShow then builds the view tree in code: a title row, a line, an icon-and-text row, another
 * line, and a row holding the two buttons, and it shows the dialog. Each button's click handler
 * calls the listener with true for the first button or false for the second, and then dismisses
 * the dialog stored in dirsDialog.
 */
package com.jalrivo.homebudget.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrivo.homebudget.R;
import com.jalrivo.homebudget.clssFixed;

public  class clssDialogMessageQuestion {
    private Context m_context;

    /**
     * The callback implemented by the caller. It receives true when the first (OK) button is
     * pressed and false when the second is pressed.
     */
    public  interface SimpleFileDialogListener
    {
        void onClickBtn(Boolean blnResultLocal);

    }

    /**
     * Texts and image id saved by the constructor and read later, as each view is built in
     * startShow.
     */
    private String strHeadLoc,strMessageLoc,strOkLoc,strCancelLoc;
    private int intImageIdLoc;
    /**
     * Called only from the button click handlers in funBtn. Closing the dialog any other way does
     * not call it.
     */
    private SimpleFileDialogListener m_SimpleFileDialogListener = null;
    AlertDialog dirsDialog;

    private Integer intMargin_5=1,intMargin_10=1;

    /**
     * Only stores its arguments and reads the margin dimensions; startShow must be called to
     * display the dialog.
     */
    public clssDialogMessageQuestion(Context context, String strHead, String strMsg,String stOk,String stCancel,int intImageId, SimpleFileDialogListener SimpleFileDialogListener) {

        m_context= context;
        m_SimpleFileDialogListener = SimpleFileDialogListener;
        intMargin_5= m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
        intMargin_10= m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_small);

        strHeadLoc=strHead;
        strMessageLoc=strMsg;
        strOkLoc=stOk;
        strCancelLoc=stCancel;
        intImageIdLoc=intImageId;

    }

    /**
     * The layout is the same as the single-button message dialog, except that the title, icon and
     * button labels come from the constructor. Each call creates and stores a new dialog.
     */
    public void startShow(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);

        ScrollView scroll=new ScrollView(m_context);
        LinearLayout.LayoutParams   paramsS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsS.height = 0;
        paramsS.weight = Float.parseFloat("1");
        scroll.setLayoutParams(paramsS);

        LinearLayout mainLayout=new LinearLayout(m_context) ;
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(params0);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout titLayout=new LinearLayout(m_context) ;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titLayout.setLayoutParams(params1);
        titLayout.setOrientation(LinearLayout.HORIZONTAL);
        clssFixed.SetBackGroundBtn(titLayout, m_context.getResources().getDrawable(R.drawable.glass_mssage1));


        mainLayout.addView(  titLayout);

        funLblTitle(titLayout);
        funLine(mainLayout);

        final LinearLayout msgLayout=new LinearLayout(m_context) ;
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgLayout.setLayoutParams(params11);
        msgLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(  msgLayout);

        funImage(msgLayout);
        funLblMsge(msgLayout);
        funLine(mainLayout);

        final LinearLayout btnLayout=new LinearLayout(m_context) ;
        LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLayout.setLayoutParams(params12);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(  btnLayout);


        // The order of the calls puts the OK button on the left and the cancel button on the
        // right. Both have weight 0.5, so they split the row evenly.
        funBtn(btnLayout,strOkLoc,true);
        funBtn(btnLayout,strCancelLoc,false);

        scroll.addView(mainLayout);
        dialogBuilder.setView(scroll);
        // Back or an outside touch closes the dialog without calling the listener, so the caller
        // may get no answer at all.
        dialogBuilder.setCancelable(true);

        dirsDialog  = dialogBuilder.create();
        dirsDialog.show();

    }


    /**
     * Shows the caller's heading in white on the title row's background, at the pixel text size
     * from btn_text_size.
     */
    private void funLblTitle(LinearLayout titleLayout){
        TextView m_titleView=new TextView(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(intMargin_10, intMargin_10, intMargin_10, intMargin_10);
        m_titleView.setLayoutParams(params1);
        m_titleView.setTextColor(m_context.getResources().getColor(android.R.color.white));
            m_titleView.setText(strHeadLoc);

        m_titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView.setTypeface(clssFixed.font1);

        titleLayout.addView(m_titleView);

    }
    /**
     * Adds a full-width black divider 5 pixels tall, with intMargin_10 below it.
     */
    private void funLine(LinearLayout titleLayout){

        View viewLine=new View(m_context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        params2.setMargins(0, 0,0, intMargin_10);
        viewLine.setLayoutParams(params2);
        viewLine.setBackgroundColor(m_context.getResources().getColor(android.R.color.black));
        titleLayout.addView(viewLine);

    }

    /**
     * intImageIdLoc is passed straight to getDrawable, so it must name a drawable resource. With
     * weight 0.3 against the text's 0.7, the icon takes 30% of the row's free width.
     */
    private void funImage(LinearLayout titleLayout){
        ImageView m_titleView=new ImageView(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(intMargin_10, intMargin_10*3, intMargin_10, intMargin_10*3);
        params3.width=0;
        params3.weight= Float.parseFloat("0.3");
        m_titleView.setLayoutParams(params3);

                m_titleView.setImageDrawable(m_context.getResources().getDrawable(intImageIdLoc));


        titleLayout.addView(m_titleView);
    }

    /**
     * Shows the message in black, centred vertically beside the icon, with triple margins above
     * and below.
     */
    private void funLblMsge(LinearLayout titleLayout){
        TextView m_titleView=new TextView(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(intMargin_10, intMargin_10*3, intMargin_10, intMargin_10*3);
        params3.width=0;
        params3.weight= Float.parseFloat("0.7");
        params3.gravity= Gravity.CENTER_VERTICAL;

        m_titleView.setLayoutParams(params3);
        m_titleView.setTextColor(m_context.getResources().getColor(android.R.color.black));
            m_titleView.setText(strMessageLoc);

        m_titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView.setTypeface(clssFixed.font1);

        titleLayout.addView(m_titleView);

    }
    /**
     * The first argument is the row the button is added to, strLetter is its label, and isOkBtn
     * fixes which boolean the listener receives.
     */
    private void funBtn(LinearLayout linearBtnLoc, String strLetter, final boolean  isOkBtn){
        Button rateButton=new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.width=0;
        params3.weight= Float.parseFloat("0.5");
        // The fixed height from btn_height applies only when clssFixed.isLargXlarg is set;
        // otherwise the button wraps its content.
        if(clssFixed.isLargXlarg)
            params3.height= m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

        rateButton.setText(strLetter);

        clssFixed.SetBackGroundBtn(rateButton, m_context.getResources().getDrawable(R.drawable.glass_btn));
        rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        // Sets horizontal margins of intMargin_5 and re-reads bottom_margin_Five for top and
        // bottom, which is the same resource intMargin_5 came from.
        params3.setMargins(intMargin_5, m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five),
                intMargin_5, m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five));
        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        rateButton.setTypeface(clssFixed.font1);
        // The params are applied after all their fields are set, so the earlier changes to width,
        // weight, height and margins all take effect.
        rateButton.setLayoutParams(params3);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing, and dismiss follows its
                // return, so any exception thrown by the listener leaves the dialog open.
                if(isOkBtn){
                    m_SimpleFileDialogListener.onClickBtn(true);

                    dirsDialog.dismiss();
                }else {
                    m_SimpleFileDialogListener.onClickBtn(false);

                    dirsDialog.dismiss();
                }
            }
        });
        linearBtnLoc.addView(rateButton);
    }

}
