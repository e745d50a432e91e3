/*
 * Shows a dialog that cannot be cancelled and offers the plus version. It has a title, a black
 * rule, a message panel and two or three stacked buttons. chooseFile_or_Dir builds the view tree
 * top to bottom through the private builders. It adds the reward video button only when the
 * constructor was given isHaveVideoLoc as true. Buy reports true; the video button starts
 * RewardeActivity and reports false; reject reports false. Each handler calls the listener and
 * then dismisses the dialog.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class clssDialogPlusVersion {
	
	/**
	 * Called without a null check by every button handler, so a listener must be supplied.
	 */
	private SimpleFileDialogListener m_SimpleFileDialogListener = null;
	private Context m_context;

	/**
	 * Read once while the dialog is built, so changing it after chooseFile_or_Dir has no effect on
	 * a dialog already showing.
	 */
	boolean isHaveVideo = false;
	AlertDialog dirsDialog;

	/**
	 * Pixel sizes taken from the bottom_margin_Five and bottom_margin_small dimensions. They are
	 * the base units for all margins and padding below.
	 */
	private Integer intMargin_5 = 1, intMargin_10 = 1;

	public clssDialogPlusVersion(Context context, boolean isHaveVideoLoc, SimpleFileDialogListener SimpleFileDialogListenerLoc) {
		m_SimpleFileDialogListener = SimpleFileDialogListenerLoc;
		isHaveVideo = isHaveVideoLoc;
		m_context  = context;
		intMargin_5 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
		intMargin_10 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_small);
	}

	/**
	 * The order of the builder calls is the order on screen, top to bottom. The buy button is
	 * always present, and the video button sits between buy and reject when it is shown.
	 */
	public void chooseFile_or_Dir() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);

		// Scroll
		ScrollView scroll = new ScrollView(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.height = 0;
		params1.weight = Float.parseFloat("1");
		// Horizontal margins of intMargin_5 inset the scroll area. Zero height with weight 1
		// claims the remaining vertical space when the parent is a LinearLayout.
		params1.setMargins(intMargin_5,0,intMargin_5,0);
		scroll.setLayoutParams(params1);

	    LinearLayout titleLayout1 = new LinearLayout(m_context);
		titleLayout1.setOrientation(LinearLayout.VERTICAL);
		titleLayout1.setBackgroundColor(m_context.getResources().getColor(android.R.color.white));

		// Title Message
		funLblTitle(titleLayout1);

		// Line
		funLine(titleLayout1);

		// Message
		funLblMsge(titleLayout1);

		// Buy Plus
		funBtn1(titleLayout1);

		// Video Version(Reward)
		if (isHaveVideo) {
			funBtn2(titleLayout1);
		}

		// Reject Plus
		funBtn3(titleLayout1);

		scroll.addView(titleLayout1);
		dialogBuilder.setView(scroll);
		// Back-button and outside-touch dismissal are turned off, so the user can close the dialog
		// only through a button, and each button calls the listener before dismissing.
		dialogBuilder.setCancelable(false);
		dirsDialog = dialogBuilder.create();
		dirsDialog.show();
	}

	private void funLblTitle(LinearLayout titleLayout1) {
		//########################  Title Message
		TextView m_titleView1 = new TextView(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(intMargin_5,intMargin_10,intMargin_5,intMargin_10);
		m_titleView1.setLayoutParams(params1);
		m_titleView1.setTextColor(m_context.getResources().getColor(android.R.color.black));
		m_titleView1.setText(m_context.getResources().getString(R.string.LGetFullMsgBuy));
		m_titleView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
		m_titleView1.setTypeface(clssFixed.font1);
		titleLayout1.addView(m_titleView1);
	}

	private void funLine(LinearLayout titleLayout1) {
		//########################Line
		View viewLine = new View(m_context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 5);
		params2.setMargins(0,0,0,intMargin_5);
		viewLine.setLayoutParams(params2);
		viewLine.setBackgroundColor(m_context.getResources().getColor(android.R.color.black));
		titleLayout1.addView(viewLine);
	}

	private void funLblMsge(LinearLayout titleLayout1) {
		//########################  Message
		TextView m_titleView = new TextView(m_context);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params3.setMargins(intMargin_5,intMargin_10,intMargin_5,intMargin_10);
		m_titleView.setLayoutParams(params3);
		// Vertical padding is 7.5 times the base margin, truncated by the int cast. For example,
		// 10 px gives 75 px, and 3 px gives 22 px (22.5 truncated).
		int intMarginT = (int)(7.5*intMargin_5);
		m_titleView.setPadding(intMargin_5,intMarginT,intMargin_5,intMarginT);
		m_titleView.setBackgroundColor(m_context.getResources().getColor(android.R.color.black));
		m_titleView.setTextColor(m_context.getResources().getColor(android.R.color.white));
		m_titleView.setGravity(Gravity.CENTER_VERTICAL);
		m_titleView.setText(m_context.getResources().getString(R.string.LGetFullMsg));
		m_titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
		m_titleView.setTypeface(clssFixed.font1);
		titleLayout1.addView(m_titleView);
	}

	private void funBtn1(LinearLayout titleLayout1) {
		//########################  Button Buy Plus
		Button rateButton = new Button(m_context);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// There is no top margin, so the buy button sits directly under the message panel's
		// 10-unit bottom margin.
		params3.setMargins(intMargin_10,0,intMargin_10,intMargin_5);
		if (clssFixed.isLargXlarg)    // Large OR xLarg, Normal
			params3.height   = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

		rateButton.setLayoutParams(params3);
		clssFixed.SetBackGroundBtn(rateButton,m_context.getResources().getDrawable(R.drawable.glass_btn_gold));
		rateButton.setTextColor(m_context.getResources().getColor(android.R.color.black));
		rateButton.setText(m_context.getResources().getString(R.string.LGetFullMsgBuy));
		rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
		rateButton.setTypeface(clssFixed.font1);
		rateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// True is reported only from this button, and it is the only path meaning the user
				// chose to buy.
				m_SimpleFileDialogListener.onChosenDir(true);
				dirsDialog.dismiss();
			}
		});
		titleLayout1.addView(rateButton);
	}

	private void funBtn2(LinearLayout titleLayout1) {
		//########################  Button Video Reward
		Button rateButton = new Button(m_context);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin is 3.5 times the base margin, truncated. For example, 10 px gives 35 px
		// and 3 px gives 10 px.
		int intMarginT = (int)(3.5*intMargin_5);
		params3.setMargins(intMargin_10,intMarginT,intMargin_10,intMargin_10);
		if (clssFixed.isLargXlarg)    // Large OR xLarg, Normal
			params3.height   = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

		rateButton.setLayoutParams(params3);
		clssFixed.SetBackGroundBtn(rateButton,m_context.getResources().getDrawable(R.drawable.glass_btn));
		rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
		rateButton.setText(m_context.getResources().getString(R.string.LGetExcelPdfReward));
		rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
		rateButton.setTypeface(clssFixed.font1);
		rateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens RewardeActivity from the dialog's context, then reports false, because
				// watching the video is not a purchase.
				Intent intent = new Intent(m_context, RewardeActivity.class);
				m_context.startActivity(intent);

				m_SimpleFileDialogListener.onChosenDir(false);
				dirsDialog.dismiss();
			}
		});
		titleLayout1.addView(rateButton);
	}

	private void funBtn3(LinearLayout titleLayout1) {
		//########################  Button Reject Plus
		Button noButton = new Button(m_context);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int intMarginT = (int)(3.5*intMargin_5);
		params3.setMargins(intMargin_10,intMarginT,intMargin_10,intMargin_10);
		if (clssFixed.isLargXlarg)    // Large OR xLarg, Normal
			params3.height   = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);

		noButton.setLayoutParams(params3);
		clssFixed.SetBackGroundBtn(noButton,m_context.getResources().getDrawable(R.drawable.glass_btn));
		noButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
		noButton.setText(m_context.getResources().getString(R.string.LRateReject));
		noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
		noButton.setTypeface(clssFixed.font1);
		noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports false, the same value as the video button, so the listener cannot tell
				// reject and video apart from this argument alone.
				m_SimpleFileDialogListener.onChosenDir(false);
				dirsDialog.dismiss();
			}
		});
		titleLayout1.addView(noButton);
	}

	/**
	 * Callback interface: true when buying is chosen, false otherwise
	 */
	public interface SimpleFileDialogListener
	{
		void onChosenDir(Boolean chosenDir);
	}
}
