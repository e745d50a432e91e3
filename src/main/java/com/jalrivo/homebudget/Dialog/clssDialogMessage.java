/*
 * Builds and shows a one-button message dialog whose title and icon depend on a message type, with
 * the message text given by the caller. The constructor only stores the message and type and reads
 * two margin sizes from resources; nothing appears until startShow is called. startShow assembles
 * the view tree in code, from top to bottom: a title row, a dividing line, an icon-and-text row,
 * another line, and a button row. The private fun* helpers each create one child view and append
 * it to the layout they are given. The dialog is kept in a field so the OK button's click handler
 * can dismiss it.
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

public class clssDialogMessage {
    private Context m_context;
    String strMessageLoc;
    AlertDialog dirsDialog;

    /**
     * Pixel sizes read from dimension resources in the constructor; the starting value of 1 is
     * always replaced before any view is built.
     */
    private Integer intMargin_5=1,intMargin_10=1;
    /**
     * Selects both the title string in funLblTitle and the icon in funImage.
     */
    clssFixed.enumMsgType   enmTypeLoc;

    /**
     * Reads resources at once, so the context must already be usable here and not only when the
     * dialog is shown.
     */
    public clssDialogMessage(Context context,  String strMsg, clssFixed.enumMsgType enmType) {

        m_context= context;

        intMargin_5= m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
        intMargin_10= m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_small);


        strMessageLoc=strMsg;
        enmTypeLoc=enmType;
    }

    /**
     * Each call builds a fresh view tree and a new AlertDialog and stores it in dirsDialog,
     * replacing any earlier reference. The order of the addView calls sets the vertical order of
     * the rows.
     */
    public void startShow(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);

        // Wraps the whole layout so a long message can scroll rather than push the OK button off
        // the screen.
        ScrollView          scroll=new ScrollView(m_context);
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
        // The title row gets a drawable background via clssFixed.SetBackGroundBtn; the title text
        // is drawn in white over it.
        clssFixed.SetBackGroundBtn(titLayout, m_context.getResources().getDrawable(R.drawable.glass_mssage1));


        mainLayout.addView(  titLayout);

        funLblTitle(titLayout);
        funLine(mainLayout);

        final LinearLayout msgLayout=new LinearLayout(m_context) ;
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgLayout.setLayoutParams(params11);
        msgLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(  msgLayout);

        // Called in this order so the icon sits to the left of the text in the horizontal row.
        funImage(msgLayout);
        funLblMsge(msgLayout);
        funLine(mainLayout);

        final LinearLayout btnLayout=new LinearLayout(m_context) ;
        LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLayout.setLayoutParams(params12);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(  btnLayout);


        // spacer pushes the OK button to the end of the row
        funView(btnLayout);
        funBtn1(btnLayout);


        scroll.addView(mainLayout);
        dialogBuilder.setView(scroll);
        dialogBuilder.setCancelable(true);

        // Kept in a field because the OK click handler reaches the dialog through it rather than
        // through a local variable.
        dirsDialog  = dialogBuilder.create();
        dirsDialog.show();

    }


    /**
     * Picks the title string from the message type. Done shares the attention title, while its
     * icon differs in funImage. A type matching none of the four branches leaves the title empty.
     */
    private void funLblTitle(LinearLayout titleLayout){
        TextView m_titleView=new TextView(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(intMargin_10, intMargin_10, intMargin_10, intMargin_10);
        m_titleView.setLayoutParams(params1);
        m_titleView.setTextColor(m_context.getResources().getColor(android.R.color.white));
        if(enmTypeLoc==clssFixed.enumMsgType.Error)
            m_titleView.setText(m_context.getResources().getString(R.string.LError));
        else if(enmTypeLoc==clssFixed.enumMsgType.Atten)
            m_titleView.setText(m_context.getResources().getString(R.string.LAttention));
        else if(enmTypeLoc==clssFixed.enumMsgType.Done)
            m_titleView.setText(m_context.getResources().getString(R.string.LAttention));
        else if(enmTypeLoc==clssFixed.enumMsgType.Help)
            m_titleView.setText(m_context.getResources().getString(R.string.LHelp));

        // The size is read with getDimension, which is already in pixels, so COMPLEX_UNIT_PX keeps
        // it from being scaled again.
        m_titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView.setTypeface(clssFixed.font1);

        titleLayout.addView(m_titleView);

    }
    /**
     * Appends a full-width black rule 5 pixels tall, with a bottom margin of intMargin_10
     * separating it from the next row.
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
     * Width 0 with weight 0.3 here, and weight 0.7 for the text, splits the row's leftover width
     * 30/70. For example, 1000 free pixels give the icon 300 and the text 700. A type matching
     * none of the branches leaves the image empty.
     */
    private void funImage(LinearLayout titleLayout){
        ImageView m_titleView=new ImageView(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top and bottom margins are three times intMargin_10, which gives the message row extra
        // vertical padding.
        params3.setMargins(intMargin_10, intMargin_10*3, intMargin_10, intMargin_10*3);
        params3.width=0;
        params3.weight= Float.parseFloat("0.3");
        m_titleView.setLayoutParams(params3);

        if(enmTypeLoc==clssFixed.enumMsgType.Error)
                m_titleView.setImageDrawable(m_context.getResources().getDrawable(R.drawable.ic_error));
        else if(enmTypeLoc==clssFixed.enumMsgType.Atten)
            m_titleView.setImageDrawable(m_context.getResources().getDrawable(R.drawable.ic_attention));
        else if(enmTypeLoc==clssFixed.enumMsgType.Done)
            m_titleView.setImageDrawable(m_context.getResources().getDrawable(R.drawable.ic_done));
        else if(enmTypeLoc==clssFixed.enumMsgType.Help)
            m_titleView.setImageDrawable(m_context.getResources().getDrawable(R.drawable.ic_question));

        titleLayout.addView(m_titleView);
    }

    /**
     * Shows the caller's message in black, vertically centred against the icon.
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
     * An empty view takes up horizontal space in the button row. With weights 0.75 here and 0.45
     * for the button (total 1.2), the spacer gets 62.5% of the free width and the button 37.5%.
     */
    private void funView(LinearLayout titleLayout){
        View viewLine=new View(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, intMargin_10, 0, intMargin_10);
        params3.width=0;
        params3.weight= Float.parseFloat("0.75");
        viewLine.setLayoutParams(params3);
        titleLayout.addView(viewLine);

    }
    /**
     * Creates the OK button with a fixed height taken from the btn_small dimension and a glass
     * background.
     */
    private void funBtn1(LinearLayout titleLayout){
        Button rateButton=new Button(m_context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(intMargin_10, intMargin_10, intMargin_10, intMargin_10);
        params3.width=0;
        params3.weight= Float.parseFloat("0.45");
        if(clssFixed.isLargXlarg){}
        params3.height=m_context.getResources().getDimensionPixelSize(R.dimen.btn_small);
        rateButton.setLayoutParams(params3);

        clssFixed.SetBackGroundBtn(rateButton, m_context.getResources().getDrawable(R.drawable.glass_btn));
        rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        rateButton.setText(m_context.getResources().getString(R.string.LOk));

        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        rateButton.setTypeface(clssFixed.font1);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  dirsDialog.dismiss();
            }
        });
        titleLayout.addView(rateButton);
     }

}
