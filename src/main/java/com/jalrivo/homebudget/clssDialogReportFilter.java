/*
 * Builds and runs a report-filter dialog entirely in code. The filter covers a date range (taken
 * from presets or from two date pickers), optional date grouping with a detail or summation mode
 * and an empty-dates option, a transaction type, and an optional category with category grouping.
 * While the dialog is open, edits change only the widgets and instance fields, and the public
 * static fields keep the last accepted filter. Each time the dialog is shown, onShow copies those
 * statics back into the widgets. OK validates the range, writes the widgets back to the statics,
 * publishes the grouping choices to clssQueryGlobal and calls the listener with true, while Cancel
 * only calls the listener with false.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each instance owns the widgets of one dialog, and the widget fields are assigned while startShow
 * builds the layout. The static fields below outlive instances, so a new dialog reopens with the
 * filter that was last confirmed through OK.
 */
public class clssDialogReportFilter {

	/**
	 * Callback that reports how the dialog closed: true after OK has passed validation and updated
	 * the static filter fields, false after Cancel.
	 */
	public interface SimpleFileDialogListener {
		void onChosenDir(Boolean intOk);
	}

	/**
	 * Set by the constructor and called by both action buttons without a null check, so a listener
	 * must be supplied.
	 */
	private SimpleFileDialogListener m_SimpleFileDialogListener = null;
	AlertDialog dirsDialog;

	private Context m_context;

	/**
	 * Both labels are replaced from resources in the constructor. funBtn decides which action a
	 * button performs by comparing its label with strOk, so the two resource strings must differ
	 * or Cancel would act as OK.
	 */
	private String strOk = "OK";
	private String strCancel = "Cancel";

	Button btnFrom;
	Button btnTo;
	CheckBox checkGroupDate;
	Spinner comGroupDate;

	CheckBox checkShowEmptyDates;
	RadioButton radioGroupDetail;
	RadioButton radioGroupSummation;

	/**
	 * Working copies of the radio states; onShow overwrites them from the statics before they are
	 * used.
	 */
	private Boolean bolRadioGroupDetailLocal = clssFixed.isRptStartMonthily;
	private Boolean bolRadioGroupSummationLocal = !clssFixed.isRptStartMonthily;

	Spinner comType;
	CheckBox checkCategory;
	Spinner comCategory;
	CheckBox checkGroupCategory;

	Spinner comDate;
	/**
	 * Working date range edited by the preset spinner and the date pickers; it is copied to
	 * dateStart and dateEnd only when OK succeeds.
	 */
	Date dateStartLoc;
	Date dateEndLoc;

	public enum enumDate {
		Start, End
	};

	/**
	 * Tells the shared date-picker callback which bound to write; onBtnClick sets it before
	 * opening the picker.
	 */
	enumDate strDateType1 = enumDate.Start;

	/**
	 * Seed values for the DatePickerDialog; month is zero-based as in Calendar, and onBtnClick
	 * loads them from the bound being edited.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * Selected position of the date preset spinner: 0 all time, 1 today, 2 last seven days, 3 this
	 * month, 4 last month, 5 last thirty days, 6 custom.
	 */
	public static Integer intDate = 0;

	public static Date dateStart = new Date("1/1/2016");
	public static Date dateEnd = new Date("1/1/2016");

	/**
	 * Last accepted filter. onShow reads these to restore the widgets, and they are written only
	 * in the OK branch of funBtn.
	 */
	public static Boolean bolCheckGroupDate = clssFixed.isRptStartMonthily;
	/**
	 * Position in the grouping spinner, 0 daily, 1 monthly, 2 yearly, so the default 1 selects
	 * monthly.
	 */
	public static Integer intGroupDate = 1;
	public static Boolean bolRadioGroupDetail = clssFixed.isRptStartMonthily;
	public static Boolean bolRadioGroupSummation = false;
	public static Boolean bolCheckGShowEmptyDates = clssFixed.isRptStartMonthily;
	/**
	 * Position in the type spinner: 0 all, 1 in, 2 out.
	 */
	public static Integer intType = 0;
	public static Boolean bolCheckCategory = false;
	public static Integer intCategoriesCount = 0;
	/**
	 * Last selected category item; OK replaces it only when categories exist and are shown,
	 * otherwise the previous item is kept.
	 */
	public static clssSpinnerItems objCategory = new clssSpinnerItems("", "");
	public static Boolean bolCheckGroupCategory = false;

	/**
	 * Pixel size of R.dimen.bottom_margin_Five, loaded in the constructor and used for most
	 * margins and paddings.
	 */
	private Integer intMargin_5 = 1;

	/**
	 * Only stores the context and listener and loads labels and the margin; no view exists until
	 * startShow runs.
	 */
	public clssDialogReportFilter(Context context,
			SimpleFileDialogListener SimpleFileDialogListener) {
		m_context = context;
		m_SimpleFileDialogListener = SimpleFileDialogListener;
		strOk = m_context.getResources().getString(R.string.LOk);
		strCancel = m_context.getResources().getString(R.string.LCancel);
		intMargin_5 = m_context.getResources().getDimensionPixelSize(
				R.dimen.bottom_margin_Five);
	}

	/**
	 * Rebuilds the whole view tree on every call. The order of the calls below sets the visual
	 * order and also assigns the widget fields that onShow and the listeners use, so every builder
	 * must run before the dialog is shown.
	 */
	public void startShow() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);

		LinearLayout linearAll = new LinearLayout(m_context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearAll.setLayoutParams(params);
		linearAll.setOrientation(LinearLayout.VERTICAL);
		linearAll.setBackgroundColor(m_context.getResources().getColor(
				android.R.color.white));

		funCreatHeadDate(linearAll);
		funSpinnerDate(linearAll);
		funCreatScondControl(linearAll);

		funCreatGroupDate(linearAll);
		funSpinnerGroupDate(linearAll);
		funCreatLinearGroupDate(linearAll);
		funCreatShowEmptyDates(linearAll);

		funCreatHeadType(linearAll);
		funSpinnerType(linearAll);
		funCreatCheckCategory(linearAll);
		funCreatLinearCategory(linearAll);

		LinearLayout linearBtn = new LinearLayout(m_context);
		linearBtn.setOrientation(LinearLayout.HORIZONTAL);
		linearBtn.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		linearAll.addView(linearBtn);

		// Cancel is added first, so it sits on the left and OK on the right; each takes half the
		// row through weight 0.5.
		funBtn(linearBtn, strCancel);
		funBtn(linearBtn, strOk);

		// The form is placed in a ScrollView so it can scroll when it is taller than the dialog.
		ScrollView scroll = new ScrollView(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.height = 0;
		params1.weight = Float.parseFloat("1");
		scroll.setLayoutParams(params1);

		scroll.addView(linearAll);

		dialogBuilder.setView(scroll);
		dirsDialog = dialogBuilder.create();
		// Runs each time the dialog is shown and restores all widgets from the static fields.
		dirsDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				Calendar c = Calendar.getInstance();
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);

				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);

				// When grouping was off at the last OK, both statics were stored as false. Falling
				// back to detail keeps one radio button checked.
				bolRadioGroupDetailLocal = bolRadioGroupDetail;
				bolRadioGroupSummationLocal = bolRadioGroupSummation;

				if (!bolRadioGroupDetailLocal && !bolRadioGroupSummationLocal) {
					bolRadioGroupDetailLocal = true;
				}

				// For the custom index 6, funChangeDate changes neither date, so the stored range
				// assigned here survives a selection callback. For the other indices a callback
				// recomputes the range relative to today.
				dateStartLoc = dateStart;
				dateEndLoc = dateEnd;
				comDate.setSelection(intDate);

				btnFrom.setText(clssFixed.StringFormatDateTimeLocal(dateStartLoc));
				btnTo.setText(clssFixed.StringFormatDateTimeLocal(dateEndLoc));

				comType.setSelection(intType);
				// Category filtering is impossible with an empty category list or with categories
				// hidden globally, so the checkbox is unchecked and disabled. Otherwise the saved
				// check state and the saved category are restored, and the spinner is enabled only
				// when the check is on.
				if (comCategory.getCount() == 0
						|| clssQueryGlobal.globCatShow.getValue() == false) {
					checkCategory.setChecked(false);
					checkCategory.setEnabled(false);
				} else {
					checkCategory.setChecked(bolCheckCategory);
					comCategory.setEnabled(bolCheckCategory);
					clssFixed.clssSetSpinnerSelected(objCategory.getValue(),
							comCategory);
				}
				checkGroupCategory.setChecked(bolCheckGroupCategory);

				checkGroupDate.setChecked(bolCheckGroupDate);

				// Detail, summation and the grouping spinner are usable only while date grouping
				// is on. Show-empty-dates also needs detail mode, which mirrors the checkGroupDate
				// listener.
				radioGroupDetail.setEnabled(bolCheckGroupDate);
				if (bolCheckGroupDate && bolRadioGroupDetailLocal) {
					checkShowEmptyDates.setEnabled(true);
				} else {
					checkShowEmptyDates.setEnabled(false);
				}

				radioGroupSummation.setEnabled(bolCheckGroupDate);
				comGroupDate.setEnabled(bolCheckGroupDate);

				radioGroupDetail.setChecked(bolRadioGroupDetailLocal);
				radioGroupSummation.setChecked(bolRadioGroupSummationLocal);

				checkShowEmptyDates.setChecked(bolCheckGShowEmptyDates);
				comGroupDate.setSelection(intGroupDate);

				// With categories hidden globally, both category checkboxes are forced off and
				// removed from the layout, so OK reads false for them.
				if (clssQueryGlobal.globCatShow.getValue() == false) {
					checkCategory.setChecked(false);
					checkGroupCategory.setChecked(false);

					checkCategory.setVisibility(View.GONE);
					comCategory.setVisibility(View.GONE);
					checkGroupCategory.setVisibility(View.GONE);
				}
			}
		});

		dirsDialog.show();

	}

	/**
	 * Section header for the date controls, styled like the type header.
	 */
	private void funCreatHeadDate(LinearLayout linearLoc) {

		TextView textHeadDate = new TextView(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 0, 0, intMargin_5);
		textHeadDate.setLayoutParams(params1);
		textHeadDate.setText(m_context.getResources().getString(
				R.string.LDate));
		textHeadDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		clssFixed.SetBackGroundBtn(textHeadDate, m_context.getResources().getDrawable(
				R.drawable.linear_background));

		textHeadDate.setTextColor(m_context.getResources().getColor(
				android.R.color.black));
		textHeadDate.setTypeface(clssFixed.font1);
		textHeadDate.setPadding(intMargin_5, intMargin_5, intMargin_5,
				intMargin_5);
		linearLoc.addView(textHeadDate);

	}

	/**
	 * The seven presets are added in the order funChangeDate switches on, so inserting or
	 * reordering entries changes which range each position produces. Every selection, including
	 * one set in code, recalculates the range.
	 */
	private void funSpinnerDate(LinearLayout linearLoc) {

		comDate = new Spinner(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(intMargin_5, 0, intMargin_5, intMargin_5);
		comDate.setLayoutParams(params1);
		clssFixed.SetBackGroundBtn(comDate,m_context.getResources().getDrawable(
				R.drawable.spinner_background));
		linearLoc.addView(comDate);

		ArrayList<clssSpinnerItems> objDate = new ArrayList<clssSpinnerItems>();
		objDate.add(new clssSpinnerItems(m_context.getString(R.string.LAllTime),
				m_context.getString(R.string.LAllTime)));
		objDate.add(new clssSpinnerItems(m_context.getString(R.string.LToday),
				m_context.getString(R.string.LToday)));
		objDate.add(new clssSpinnerItems(m_context
				.getString(R.string.LLastSevendays), m_context
				.getString(R.string.LLastSevendays)));
		objDate.add(new clssSpinnerItems(m_context
				.getString(R.string.LThisMonth), m_context
				.getString(R.string.LThisMonth)));
		objDate.add(new clssSpinnerItems(m_context
				.getString(R.string.LLastMonth), m_context
				.getString(R.string.LLastMonth)));
		objDate.add(new clssSpinnerItems(m_context
				.getString(R.string.LLastThirtyDays), m_context
				.getString(R.string.LLastThirtyDays)));
		objDate.add(new clssSpinnerItems(m_context.getString(R.string.LCustom),
				m_context.getString(R.string.LCustom)));

		clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(
				m_context, android.R.layout.simple_spinner_item, objDate,
				true);
		comDate.setAdapter(adapter2);

		comDate.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				funChangeDate();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Maps the preset position to an inclusive range of whole days at local midnight. Last seven
	 * days goes back 6 days from today, so if today is day 10 the range is day 4 to day 10. Last
	 * thirty days goes back 29 days. Custom leaves the picked dates alone, and the button labels
	 * are refreshed in every case.
	 */
	private void funChangeDate() {
		if (comDate.getSelectedItemPosition() == 0) {
			funAllTime();
		} else if (comDate.getSelectedItemPosition() == 1) {// Today

			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);

			dateStartLoc = c.getTime();
			dateEndLoc = c.getTime();

		} else if (comDate.getSelectedItemPosition() == 2) {// Last Seven day

			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);

			dateEndLoc = c.getTime();

			c.add(Calendar.DATE, -6);

			dateStartLoc = c.getTime();

		} else if (comDate.getSelectedItemPosition() == 3) {// This Month

			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);

			// Calendar.set(year, month, date) leaves the hour fields alone, so the day 1 result
			// stays at midnight.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

			dateStartLoc = c.getTime();

			// Moving from the month's first day forward one month and back one day gives its last
			// day. For a 28-day month this is day 1 to day 28.
			c.add(Calendar.MONTH, 1);
			c.add(Calendar.DATE, -1);
			dateEndLoc = c.getTime();

		} else if (comDate.getSelectedItemPosition() == 4) {// Last Month

			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);

			// From the first day of this month, one month back is the first day of the previous
			// month, and the year rolls back in January. The next two steps then reach that
			// month's last day.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
			c.add(Calendar.MONTH, -1);
			dateStartLoc = c.getTime();

			c.add(Calendar.MONTH, 1);
			c.add(Calendar.DATE, -1);
			dateEndLoc = c.getTime();

		} else if (comDate.getSelectedItemPosition() == 5) {// Last 30 days

			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);

			dateEndLoc = c.getTime();

			c.add(Calendar.DATE, -29);

			dateStartLoc = c.getTime();

		} else if (comDate.getSelectedItemPosition() == 6) {// Custom

		}

		btnTo.setText(clssFixed.StringFormatDateTimeLocal(dateEndLoc));
		btnFrom.setText(clssFixed.StringFormatDateTimeLocal(dateStartLoc));
	}

	/**
	 * Sets the range for the all-time preset. The start is January 1 of the year of the earliest
	 * posting in the current budget, or of the current year when there are none. The end is the
	 * later of today and the latest posting date.
	 */
	private void funAllTime() {

		clssQueryPosting QryPost = new clssQueryPosting(m_context);

		Calendar clndrMin = Calendar.getInstance();
		clndrMin.set(Calendar.HOUR_OF_DAY, 0);
		clndrMin.set(Calendar.MINUTE, 0);
		clndrMin.set(Calendar.SECOND, 0);
		clndrMin.set(Calendar.MILLISECOND, 0);

		if (QryPost.getCount(clssFixed.GlobBudgetNo) > 0) {
			String strMinDate = QryPost.getMinDate(clssFixed.GlobBudgetNo);

			// The stored minimum date string is parsed with clssFixed.DateFormatDateTimeDb, and
			// its time of day is then cleared so the range starts at midnight.
			Date date = (Date) clssFixed
					.DateFormatDateTimeDb(strMinDate);

			clndrMin.setTime(date);
			clndrMin.set(Calendar.HOUR_OF_DAY, 0);
			clndrMin.set(Calendar.MINUTE, 0);
			clndrMin.set(Calendar.SECOND, 0);
			clndrMin.set(Calendar.MILLISECOND, 0);

			clndrMin.set(clndrMin.get(Calendar.YEAR),
					Calendar.JANUARY, 1);

			dateStartLoc = clndrMin.getTime();
		} else {
			clndrMin.set(clndrMin.get(Calendar.YEAR),
					Calendar.JANUARY, 1);

			dateStartLoc = clndrMin.getTime();
		}

		Calendar clndrMax = Calendar.getInstance();
		clndrMax.set(Calendar.HOUR_OF_DAY, 0);
		clndrMax.set(Calendar.MINUTE, 0);
		clndrMax.set(Calendar.SECOND, 0);
		clndrMax.set(Calendar.MILLISECOND, 0);

		Date dateNow = clndrMax.getTime();

		if (QryPost.getCount(clssFixed.GlobBudgetNo) > 0) {
			String strMaxDate = QryPost.getMaxDate(clssFixed.GlobBudgetNo);

			Date date = (Date) clssFixed
					.DateFormatDateTimeDb(strMaxDate);

			clndrMax.setTime(date);
			clndrMax.set(Calendar.HOUR_OF_DAY, 0);
			clndrMax.set(Calendar.MINUTE, 0);
			clndrMax.set(Calendar.SECOND, 0);
			clndrMax.set(Calendar.MILLISECOND, 0);

			Date dateMax = clndrMax.getTime();

			// A posting dated after today extends the end past today, and otherwise the end is
			// today.
			if (dateMax.getTime() > dateNow.getTime()) {
				dateEndLoc = dateMax;
			} else {
				dateEndLoc = dateNow;
			}

		} else {
			dateEndLoc = clndrMax.getTime();
		}

	}

	/**
	 * Row holding the From label, From button, To label and To button. Their zero widths and
	 * weights of 0.15, 0.35, 0.15 and 0.35 add up to 1, so each takes that share of the row.
	 */
	private void funCreatScondControl(LinearLayout linearAll) {

		LinearLayout linearScond = new LinearLayout(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(intMargin_5, 0, intMargin_5, intMargin_5);
		linearScond.setLayoutParams(params1);
		linearScond.setOrientation(LinearLayout.HORIZONTAL);
		linearScond.setGravity(Gravity.CENTER);
		linearAll.addView(linearScond);

		funCreatHeadFrom(linearScond);
		funCreatBtnFrom(linearScond);

		funCreatHeadTo(linearScond);
		funCreatBtnTo(linearScond);

	}

	private void funCreatHeadFrom(LinearLayout linearLoc) {
		TextView textHeadFrom = new TextView(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.width = 0;
		params1.weight = Float.parseFloat("0.15");
		textHeadFrom.setLayoutParams(params1);
		textHeadFrom.setText(m_context.getResources().getString(
				R.string.LFrom));
		textHeadFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));
		textHeadFrom.setTextColor(m_context.getResources().getColor(
				android.R.color.black));
		textHeadFrom.setGravity(Gravity.CENTER);
		textHeadFrom.setTypeface(clssFixed.font1);
		linearLoc.addView(textHeadFrom);
	}

	/**
	 * The button's text is replaced in onShow before it is visible. On large screens
	 * clssFixed.isLargXlarg fixes its height to R.dimen.btn_height.
	 */
	private void funCreatBtnFrom(LinearLayout linearLoc) {
		btnFrom = new Button(m_context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = 0;
		params.weight = Float.parseFloat("0.35");
		if (clssFixed.isLargXlarg == true) {
			params.height = m_context.getResources().getDimensionPixelSize(
					R.dimen.btn_height);
		}

		btnFrom.setLayoutParams(params);
		btnFrom.setText("21/10/2014");

		clssFixed.SetBackGroundBtn(btnFrom,m_context.getResources().getDrawable(
				R.drawable.glass_btn));

		btnFrom.setTextColor(m_context.getResources().getColor(
				android.R.color.white));
		btnFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		btnFrom.setTypeface(clssFixed.font1);

		linearLoc.addView(btnFrom);

		btnFrom.setOnClickListener(onBtnClick);
	}

	private void funCreatHeadTo(LinearLayout linearLoc) {
		TextView textHeadTo = new TextView(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.width = 0;
		params1.weight = Float.parseFloat("0.15");
		textHeadTo.setLayoutParams(params1);
		textHeadTo.setText(m_context.getResources().getString(R.string.LTo));
		textHeadTo.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));
		textHeadTo.setTextColor(m_context.getResources().getColor(
				android.R.color.black));
		textHeadTo.setGravity(Gravity.CENTER);
		textHeadTo.setTypeface(clssFixed.font1);
		linearLoc.addView(textHeadTo);
	}

	private void funCreatBtnTo(LinearLayout linearLoc) {
		btnTo = new Button(m_context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = 0;
		params.weight = Float.parseFloat("0.35");
		if (clssFixed.isLargXlarg == true) {
			params.height = m_context.getResources().getDimensionPixelSize(
					R.dimen.btn_height);
		}

		btnTo.setLayoutParams(params);
		btnTo.setText("21/10/2014");

		clssFixed.SetBackGroundBtn(btnTo, m_context.getResources().getDrawable(R.drawable.glass_btn));

		btnTo.setTextColor(m_context.getResources().getColor(
				android.R.color.white));
		btnTo.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		btnTo.setTypeface(clssFixed.font1);
		linearLoc.addView(btnTo);

		btnTo.setOnClickListener(onBtnClick);
	}

	/**
	 * Shared by both date buttons, which it tells apart by reference. It seeds the picker with the
	 * current bound and records which bound is being edited. Any exception is shown as a toast and
	 * logged instead of closing the dialog.
	 */
	View.OnClickListener onBtnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Button con = (Button) v;

			try {
				if (con == btnFrom) {

					Calendar c = Calendar.getInstance();
					c.setTime(dateStartLoc);

					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);

					year = c.get(Calendar.YEAR);
					month = c.get(Calendar.MONTH);
					day = c.get(Calendar.DAY_OF_MONTH);
					strDateType1 = enumDate.Start;
					funOpenDialogDate();
				} else if (con == btnTo) {

					Calendar c = Calendar.getInstance();
					c.setTime(dateEndLoc);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);

					year = c.get(Calendar.YEAR);
					month = c.get(Calendar.MONTH);
					day = c.get(Calendar.DAY_OF_MONTH);

					strDateType1 = enumDate.End;
					funOpenDialogDate();

				}
			} catch (Exception e) {
				Toast.makeText(m_context, e.getMessage(), Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens a picker seeded from year, month and day. On confirmation it builds a midnight date,
	 * writes it to the bound named by strDateType1, and switches the preset spinner to custom (6).
	 * With that preset, funChangeDate only relabels the buttons and keeps the picked range.
	 */
	private void funOpenDialogDate() {
		DatePickerDialog dateDialog = new DatePickerDialog(m_context,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int selectedYear,
							int selectedMonth, int selectedDay) {
						year = selectedYear;
						month = selectedMonth;
						day = selectedDay;

						// The time fields are cleared before set(year, month, day), which does not
						// touch them, so picked dates compare equal to preset dates at midnight.
						Calendar c = Calendar.getInstance();
						c.set(Calendar.HOUR_OF_DAY, 0);
						c.set(Calendar.MINUTE, 0);
						c.set(Calendar.SECOND, 0);
						c.set(Calendar.MILLISECOND, 0);

						c.set(year, month, day);

						String formattedDate = clssFixed.StringFormatDateTimeLocal(c.getTime());

						if (strDateType1 == enumDate.Start) {
							btnFrom.setText(formattedDate);
							dateStartLoc = c.getTime();

						} else {
							btnTo.setText(formattedDate);
							dateEndLoc = c.getTime();
						}

						comDate.setSelection(6);

					}

				}, year, month, day);

		dateDialog.show();
	}

	/**
	 * Checkbox that turns date grouping on; its listener enables or disables the dependent
	 * controls.
	 */
	private void funCreatGroupDate(LinearLayout linearLoc) {
		checkGroupDate = new CheckBox(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 0, 0, intMargin_5);
		checkGroupDate.setLayoutParams(params1);
		checkGroupDate.setText(m_context.getResources().getString(R.string.LGrouping));

		clssFixed.SetBackGroundBtn(checkGroupDate,m_context.getResources().getDrawable(
				R.drawable.linear_background));

		checkGroupDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));
		checkGroupDate.setTextColor(m_context.getResources().getColor(
				android.R.color.black));
		checkGroupDate.setTypeface(clssFixed.font1);
		checkGroupDate.setPadding(intMargin_5, intMargin_5, intMargin_5,
				intMargin_5);
		linearLoc.addView(checkGroupDate);

		checkGroupDate.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				radioGroupDetail.setEnabled(isChecked);
				radioGroupSummation.setEnabled(isChecked);
				comGroupDate.setEnabled(isChecked);

				// Show-empty-dates applies only to grouped detail output, so summation or grouping
				// off disables it.
				if (isChecked && radioGroupDetail.isChecked()) {
					checkShowEmptyDates.setEnabled(true);
				} else {
					checkShowEmptyDates.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Positions 0 daily, 1 monthly and 2 yearly are saved as intGroupDate and published to
	 * globRptFilterGroupDateType, so reordering these entries changes what readers of that value
	 * get.
	 */
	private void funSpinnerGroupDate(LinearLayout linearLoc) {

		comGroupDate = new Spinner(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(intMargin_5, 0, intMargin_5, intMargin_5);
		comGroupDate.setLayoutParams(params1);
		clssFixed.SetBackGroundBtn(comGroupDate,m_context.getResources().getDrawable(
				R.drawable.spinner_background));
		linearLoc.addView(comGroupDate);

		ArrayList<clssSpinnerItems> objGroup = new ArrayList<clssSpinnerItems>();
		objGroup.add(new clssSpinnerItems(m_context.getResources().getString(
				R.string.LDaily), m_context.getResources().getString(
				R.string.LDaily)));
		objGroup.add(new clssSpinnerItems(m_context.getResources().getString(
				R.string.LMonthly), m_context.getResources().getString(
				R.string.LMonthly)));
		objGroup.add(new clssSpinnerItems(m_context.getResources().getString(
				R.string.LYearly), m_context.getResources().getString(
				R.string.LYearly)));

		clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(
				m_context, android.R.layout.simple_spinner_item, objGroup,
				true);
		comGroupDate.setAdapter(adapter2);
	}

	/**
	 * A RadioGroup makes detail and summation mutually exclusive, so checking one unchecks the
	 * other.
	 */
	private void funCreatLinearGroupDate(LinearLayout linearAll) {
		RadioGroup linearGroupAll = new RadioGroup(m_context);
		LinearLayout.LayoutParams paramsAll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearGroupAll.setLayoutParams(paramsAll);
		linearGroupAll.setOrientation(LinearLayout.HORIZONTAL);
		linearAll.addView(linearGroupAll);

		funCreatGroupDetail(linearGroupAll);
		funCreatGroupSummation(linearGroupAll);

	}

	private void funCreatGroupDetail(LinearLayout linearLoc) {
		radioGroupDetail = new RadioButton(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 0, intMargin_5, intMargin_5);
		radioGroupDetail.setLayoutParams(params1);

		radioGroupDetail.setText(m_context.getResources().getString(
				R.string.LGroupingDetail));
		radioGroupDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		radioGroupDetail.setTextColor(m_context.getResources()
				.getColorStateList(R.color.text_color_enable));

		radioGroupDetail.setTypeface(clssFixed.font1);
		linearLoc.addView(radioGroupDetail);

		// Because checking summation unchecks detail, this listener also disables show-empty-dates
		// whenever summation is chosen; with date grouping off it stays disabled.
		radioGroupDetail.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkShowEmptyDates.setEnabled(isChecked && checkGroupDate.isChecked());
			}
		});
	}

	private void funCreatGroupSummation(LinearLayout linearLoc) {
		radioGroupSummation = new RadioButton(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		radioGroupSummation.setLayoutParams(params1);
		radioGroupSummation.setText(m_context.getResources().getString(
				R.string.LGroupingSummation));
		radioGroupSummation.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				m_context.getResources().getDimension(R.dimen.btn_text_size));

		radioGroupSummation.setTextColor(m_context.getResources()
				.getColorStateList(R.color.text_color_enable));

		radioGroupSummation.setTypeface(clssFixed.font1);
		radioGroupSummation.setPadding(intMargin_5, intMargin_5, intMargin_5,
				intMargin_5);
		linearLoc.addView(radioGroupSummation);
	}

	/**
	 * This checkbox has no listener; its state is read only when OK is pressed.
	 */
	private void funCreatShowEmptyDates(LinearLayout linearLoc) {
		checkShowEmptyDates = new CheckBox(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 0, 0, intMargin_5);
		checkShowEmptyDates.setLayoutParams(params1);
		checkShowEmptyDates.setText(m_context.getResources().getString(
				R.string.LGroupingEmptiy));

		checkShowEmptyDates.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		checkShowEmptyDates.setTextColor(m_context.getResources()
				.getColorStateList(R.color.text_color_enable));

		checkShowEmptyDates.setTypeface(clssFixed.font1);
		linearLoc.addView(checkShowEmptyDates);
	}

	private void funCreatHeadType(LinearLayout linearLoc) {

		TextView textHeadType = new TextView(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 0, 0, intMargin_5);
		textHeadType.setLayoutParams(params1);
		textHeadType.setText(m_context.getResources().getString(
				R.string.LType));
		textHeadType.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		clssFixed.SetBackGroundBtn(textHeadType, m_context.getResources().getDrawable(
				R.drawable.linear_background));

		textHeadType.setTextColor(m_context.getResources().getColor(
				android.R.color.black));
		textHeadType.setTypeface(clssFixed.font1);
		textHeadType.setPadding(intMargin_5, intMargin_5, intMargin_5,
				intMargin_5);
		linearLoc.addView(textHeadType);
	}

	/**
	 * The positions of all, in and out are saved as intType, so their order must stay fixed.
	 */
	private void funSpinnerType(LinearLayout linearLoc) {

		comType = new Spinner(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(intMargin_5, 0, intMargin_5, intMargin_5);
		comType.setLayoutParams(params1);

		clssFixed.SetBackGroundBtn(comType, m_context.getResources().getDrawable(
				R.drawable.spinner_background));
		linearLoc.addView(comType);

		ArrayList<clssSpinnerItems> objType = new ArrayList<clssSpinnerItems>();
		objType.add(new clssSpinnerItems(m_context.getResources().getString(
				R.string.LAll), m_context.getResources().getString(
				R.string.LAll)));
		objType.add(new clssSpinnerItems(m_context.getResources().getString(
				R.string.LIn), m_context.getResources().getString(
				R.string.LIn)));
		objType.add(new clssSpinnerItems(m_context.getResources().getString(
				R.string.LOut), m_context.getResources().getString(
				R.string.LOut)));

		clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(
				m_context, android.R.layout.simple_spinner_item, objType, true);
		comType.setAdapter(adapter2);

	}

	/**
	 * Turning this checkbox on or off enables or disables the category spinner.
	 */
	private void funCreatCheckCategory(LinearLayout linearLoc) {
		checkCategory = new CheckBox(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 0, 0, intMargin_5);
		checkCategory.setLayoutParams(params1);
		checkCategory.setText(m_context.getResources().getString(
				R.string.LCategories));
		clssFixed.SetBackGroundBtn(checkCategory, m_context.getResources().getDrawable(
				R.drawable.linear_background));
		checkCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		checkCategory.setTextColor(m_context.getResources().getColor(
				android.R.color.black));

		checkCategory.setTypeface(clssFixed.font1);
		checkCategory.setPadding(intMargin_5, intMargin_5, intMargin_5,
				intMargin_5);
		linearLoc.addView(checkCategory);

		checkCategory.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				comCategory.setEnabled(isChecked);
			}
		});
	}

	private void funCreatLinearCategory(LinearLayout linearAll) {

		LinearLayout linearScond = new LinearLayout(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(intMargin_5, 0, intMargin_5, intMargin_5);
		linearScond.setLayoutParams(params1);
		linearScond.setOrientation(LinearLayout.HORIZONTAL);
		linearScond.setGravity(Gravity.CENTER);
		linearAll.addView(linearScond);

		funSpinnerCategory(linearScond);

		funCreatCheckGroupCategory(linearScond);

	}

	/**
	 * Fills the spinner from clssQueryCategory.getCategoryListSpin(). An empty list makes onShow
	 * disable category filtering and makes OK keep the previous objCategory. Its weight of 0.55
	 * shares the row with the category grouping checkbox at 0.45.
	 */
	private void funSpinnerCategory(LinearLayout linearLoc) {

		comCategory = new Spinner(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.width = 0;
		params1.weight = Float.parseFloat("0.55");
		comCategory.setLayoutParams(params1);
		clssFixed.SetBackGroundBtn(comCategory,m_context.getResources().getDrawable(
				R.drawable.spinner_background));
		linearLoc.addView(comCategory);

		clssQueryCategory QryCat = new clssQueryCategory(m_context);
		clssSpinnerAdapterArray adapter2 = new clssSpinnerAdapterArray(
				m_context, android.R.layout.simple_spinner_item,
				QryCat.getCategoryListSpin(), true);
		comCategory.setAdapter(adapter2);

	}

	private void funCreatCheckGroupCategory(LinearLayout linearLoc) {
		checkGroupCategory = new CheckBox(m_context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.width = 0;
		params1.weight = Float.parseFloat("0.45");
		checkGroupCategory.setLayoutParams(params1);
		checkGroupCategory.setText(m_context.getResources().getString(
				R.string.LGroupingCategories));
		checkGroupCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		checkGroupCategory.setTextColor(m_context.getResources().getColor(
				android.R.color.black));

		checkGroupCategory.setTypeface(clssFixed.font1);

		linearLoc.addView(checkGroupCategory);
	}

	/**
	 * Builds one action button whose behavior depends on its label. OK accepts a range whose start
	 * is on or before its end, so equal dates give a single day. An inverted range only shows a
	 * toast and keeps the dialog open with nothing saved.
	 */
	private void funBtn(LinearLayout linearBtnLoc, final String strLetter) {

		Button rateButton = new Button(m_context);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params3.width = 0;
		params3.weight = Float.parseFloat("0.5");
		if (clssFixed.isLargXlarg == true) {
			params3.height = m_context.getResources().getDimensionPixelSize(
					R.dimen.btn_height);
		}

		rateButton.setText(strLetter);

		clssFixed.SetBackGroundBtn(rateButton,m_context.getResources().getDrawable(
				R.drawable.glass_btn));

		rateButton.setTextColor(m_context.getResources().getColor(
				android.R.color.white));
		params3.setMargins(
				intMargin_5,
				m_context.getResources().getDimensionPixelSize(
						R.dimen.bottom_margin_Five),
				intMargin_5,
				m_context.getResources().getDimensionPixelSize(
						R.dimen.bottom_margin_Five));
		rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
				.getResources().getDimension(R.dimen.btn_text_size));

		rateButton.setTypeface(clssFixed.font1);
		rateButton.setLayoutParams(params3);

		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (strLetter.equals(strOk)) {

					if (dateStartLoc.getTime() > dateEndLoc.getTime()) {
						Toast.makeText(
								m_context,
								m_context
										.getResources()
										.getString(
												R.string.LEnterValidDate),
								Toast.LENGTH_SHORT).show();
					} else {
						// From here on, every widget value is copied into the statics that onShow
						// reads the next time a dialog opens.
						intDate = comDate.getSelectedItemPosition();
						dateStart = dateStartLoc;
						dateEnd = dateEndLoc;

						bolCheckGroupDate = checkGroupDate.isChecked();
						intGroupDate = comGroupDate.getSelectedItemPosition();

						bolRadioGroupDetailLocal = radioGroupDetail.isChecked();
						bolRadioGroupSummationLocal = radioGroupSummation.isChecked();

						// Detail and summation are stored as true only when grouping is on. With
						// grouping off both become false, which onShow maps back to detail.
						if (checkGroupDate.isChecked()
								&& radioGroupDetail.isChecked()) {
							bolRadioGroupDetail = true;
						} else {
							bolRadioGroupDetail = false;
						}

						bolCheckGShowEmptyDates = checkShowEmptyDates.isChecked();

						if (checkGroupDate.isChecked()
								&& radioGroupSummation.isChecked()) {
							bolRadioGroupSummation = true;
						} else {
							bolRadioGroupSummation = false;
						}

						intType = comType.getSelectedItemPosition();

						bolCheckCategory = checkCategory.isChecked();
						// The category count is saved so that code reading the statics can tell
						// whether a category was available.
						intCategoriesCount = comCategory.getCount();
						bolCheckGroupCategory = checkGroupCategory.isChecked();

						if (intCategoriesCount > 0
								&& clssQueryGlobal.globCatShow.getValue() == true) {
							objCategory = (clssSpinnerItems) comCategory
									.getSelectedItem();
						}

						// Only the grouping choices are published to clssQueryGlobal; the date
						// range, type and category stay only in the static fields.
						clssQueryGlobal.globRptFilterGroupDate
								.setValue(bolCheckGroupDate);
						clssQueryGlobal.globRptFilterGroupDateType
								.setValue(intGroupDate);
						clssQueryGlobal.globRptFilterGroupDetail
								.setValue(bolRadioGroupDetail);
						clssQueryGlobal.globRptFilterGroupSummation
								.setValue(bolRadioGroupSummation);
						clssQueryGlobal.globRptFilterShowEmptyDates
								.setValue(bolCheckGShowEmptyDates);

						// The listener runs before the dialog is dismissed, after the statics
						// already hold the new filter.
						m_SimpleFileDialogListener.onChosenDir(true);

						dirsDialog.dismiss();
					}
				} else {
					// Cancel leaves every static unchanged, so the next dialog reopens with the
					// last accepted filter.
					m_SimpleFileDialogListener.onChosenDir(false);
					dirsDialog.dismiss();
				}
			}
		});

		linearBtnLoc.addView(rateButton);
	}

}
