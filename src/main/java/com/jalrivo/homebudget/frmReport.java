/*
 * Shows the postings of the current budget as a report in three list views: a one-row header, the
 * body rows with a running balance, and a one-row totals footer. All filter settings live in
 * static fields of clssDialogReportFilter. onCreate fills them from saved globals, and the filter
 * dialog changes them later. funSelectShow either pages through one day, month or year at a time
 * (group detail, driven by the left and right buttons) or shows the whole filtered range at once;
 * both paths end in funStartShow, which builds the header, body and footer. The three lists last
 * built are kept in fields so that Excel and PDF export write exactly what is on screen. Add, edit
 * and settings open other activities and set flags, so that onStart reloads the report while
 * keeping the current period.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrivo.homebudget.Dialog.clssDialogFileSelect;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Because the filter state is static and shared with clssDialogReportFilter, every show method
 * reads the live filter values at the moment it runs rather than a copy taken when the activity
 * started.
 */
public class frmReport extends AppCompatActivity {
    //region vars
    private AdView adView;
    Button btnLeft, btnRight;
    LinearLayout linearMove;
    /**
     * listRptHead holds the single header row, listRpt the postings, and listRptSum the single
     * totals row; the header and totals lists are looked up again each time they are filled.
     */
    ListView listRpt, listRptHead, listRptSum;
    MenuItem menuDelete, menuEdit;
    /**
     * item_IdSelected holds the id of the last tapped body row; edit and delete read the
     * posting id from its text. funShow resets it to null on every reload, so a selection never
     * survives a refresh.
     */
    TextView item_IdSelected, textHeadGroupDetail;
    /**
     * isAddDoc, isEditDoc and isSetting are set just before another activity is started and
     * cleared in onStart once the report has been reloaded for them.
     */
    Boolean isAddDoc = false, isEditDoc = false, isSetting = false;
    /**
     * Key string, in database date format, of the period currently shown in group detail;
     * funStartPosition uses it to return to the same period after a reload.
     */
    String dateReturnGroupDetail;
    /**
     * Ordered period keys (days, months or years in database date format) that the left and right
     * buttons step through when group detail uses a list; intPositionGroupDetail indexes into it.
     */
    ArrayList<String> ListGroupDetail = new ArrayList<String>();
    /**
     * When false, the next group-detail load keeps the current period instead of jumping to the
     * one nearest today; the code that consumes it sets it back to true.
     */
    boolean isChangePosition = true;
    /**
     * intMinList is never changed from 0, and intMaxList is set to the last index of
     * ListGroupDetail each time the list is rebuilt, so navigation wraps between these two bounds.
     */
    Integer intPositionGroupDetail = 0, intMinList = 0, intMaxList = 0;
    /**
     * Bounds of the period shown in group detail, both at midnight; funLoadGroupDetail overwrites
     * them before each group-detail display that has a period to load, and funShow passes them to
     * the queries as the group range.
     */
    Date dateStartGroup = new Date("1/1/2016");
    Date dateEndGroup = new Date("1/1/2016");
    /**
     * Current period used only in the mode that shows empty dates without a date range: there is
     * no list in that mode, and the buttons move this date by one day, month or year.
     */
    Date datePublicGroupDetail;

    /**
     * Header, body and totals rows from the last display, kept for funExcel and funPdf; each map
     * uses the same column keys the report adapter renders.
     */
    ArrayList<HashMap<String, String>> postingListGridGlob = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> ShowListGlop = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> postingListSumGlob = new ArrayList<HashMap<String, String>>();
    /**
     * Computed in funStartShow; when true the running-balance column is hidden on screen and in
     * exports.
     */
    boolean isHideBalance = false;
    //endregion
    //region events click

    AdapterView.OnItemClickListener onItemClickLis = new AdapterView.OnItemClickListener() {

        // Only records which row was tapped; the posting id is copied into a detached view, since
        // the row view is reused for another posting when the list scrolls, and funEdit or
        // funDelete read it later.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            item_IdSelected = new TextView(frmReport.this);
            item_IdSelected.setText(((TextView) view.findViewById(R.id.item_Id)).getText());
        }
    };

    AdapterView.OnItemLongClickListener onItemLongClickLis = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // In summation or category-grouped mode the long press does nothing, matching the
            // hidden Edit and Delete menu items.
            if (clssDialogReportFilter.bolRadioGroupSummation || clssDialogReportFilter.bolCheckGroupCategory) {

            } else {
                showPopupMenu(view);
            }
            // Returning false leaves the long press unconsumed for the list view.
            return false;
        }
    };
    //endregion
    //region main
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The app language is re-applied before the framework handles the change, so resources
        // loaded afterwards use the chosen language.
        clssFixed.setLang(this);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_frm_report, menu);

        menuDelete = menu.findItem(R.id.action_Delete);
        menuEdit = menu.findItem(R.id.action_Edit);
        // Edit and Delete are hidden under the same condition that disables the row pop-up menu;
        // funSetControl repeats this check after the filter changes.
        if (clssDialogReportFilter.bolRadioGroupSummation || clssDialogReportFilter.bolCheckGroupCategory) {
            menuDelete.setVisible(false);
            menuEdit.setVisible(false);
        } else {
            menuDelete.setVisible(true);
            menuEdit.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known action is handled here and reported as consumed; any other id falls through
        // to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_Add) {
            funAdd();
        } else if (id == R.id.action_Settings) {
            funSetting();
        } else if (id == R.id.action_Edit) {
            funEdit();
        } else if (id == R.id.action_Filter) {
            funShowFilter();
        } else if (id == R.id.action_Delete) {
            funDelete();
        } else if (id == R.id.action_Excel) {
            funStartExcel();
        } else if (id == R.id.action_Pdf) {
            funStartPdf();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    //endregion

    private void funShowFilter() {
        // The report is rebuilt only when the dialog reports OK; the dialog is expected to have
        // written its choices into the static filter fields by then.
        clssDialogReportFilter FileOpenDialog =
                new clssDialogReportFilter(this,
                        new clssDialogReportFilter.SimpleFileDialogListener() {
                            @Override
                            public void onChosenDir(Boolean isOK) {
                                if (isOK) {
                                    funSetControl();
                                }
                            }
                        });

        FileOpenDialog.startShow();
    }

    private void funSetControl() {
        // Re-applies the menu and navigation-bar visibility rules for the new filter, then
        // reloads. menuDelete and menuEdit must already exist, so this runs only after
        // onCreateOptionsMenu.
        if (clssDialogReportFilter.bolRadioGroupSummation || clssDialogReportFilter.bolCheckGroupCategory) {
            menuDelete.setVisible(false);
            menuEdit.setVisible(false);
        } else {
            menuDelete.setVisible(true);
            menuEdit.setVisible(true);
        }

        // The previous and next buttons are meaningful only in group-detail mode.
        if (clssDialogReportFilter.bolRadioGroupDetail) {
            linearMove.setVisibility(View.VISIBLE);
        } else {
            linearMove.setVisibility(View.GONE);
        }

        // A new filter starts at the period nearest today, even when a reload after an add, edit
        // or delete in another mode left isChangePosition cleared.
        isChangePosition = true;
        funSelectShow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below; any exception during setup is
        // shown as a toast instead of ending the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_report);
        try {
            // Defaults for a fresh report: intDate 0 (no start/end check), all document types, no
            // category filter and no category grouping.
            clssDialogReportFilter.intDate = 0;
            clssDialogReportFilter.bolCheckGroupDate = clssFixed.isRptStartMonthily;
            clssDialogReportFilter.intGroupDate = 1;

            clssDialogReportFilter.bolRadioGroupDetail = clssFixed.isRptStartMonthily;
            clssDialogReportFilter.bolCheckGShowEmptyDates = clssFixed.isRptStartMonthily;

            clssDialogReportFilter.bolRadioGroupSummation = false;

            clssDialogReportFilter.intType = 0;

            clssDialogReportFilter.bolCheckCategory = false;
            clssDialogReportFilter.intCategoriesCount = 0;
            clssDialogReportFilter.objCategory = new clssSpinnerItems("", "");

            clssDialogReportFilter.bolCheckGroupCategory = false;

            // These saved globals override the defaults chosen just above from isRptStartMonthily,
            // so the earlier values for grouping, detail, empty dates and summation only last
            // until these reads.
            clssDialogReportFilter.bolCheckGroupDate = clssQueryGlobal.globRptFilterGroupDate.getValue();
            clssDialogReportFilter.intGroupDate = clssQueryGlobal.globRptFilterGroupDateType.getValue();
            clssDialogReportFilter.bolRadioGroupDetail = clssQueryGlobal.globRptFilterGroupDetail.getValue();
            clssDialogReportFilter.bolCheckGShowEmptyDates = clssQueryGlobal.globRptFilterShowEmptyDates.getValue();
            clssDialogReportFilter.bolRadioGroupSummation = clssQueryGlobal.globRptFilterGroupSummation.getValue();


            //region define views
            linearMove = (LinearLayout) findViewById(R.id.linearMove);
            btnLeft = (Button) findViewById(R.id.btnLeft);
            btnRight = (Button) findViewById(R.id.btnRight);

            listRpt = (ListView) findViewById(R.id.listRpt);
            textHeadGroupDetail = (TextView) findViewById(R.id.textHeadGroupDetail);
            //endregion
            //region set event

            listRpt.setOnItemClickListener(onItemClickLis);
            listRpt.setOnItemLongClickListener(onItemLongClickLis);

            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    funMovePrevious();
                }
            });

            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    funMoveNext();
                }
            });
            //endregion
            if (clssDialogReportFilter.bolRadioGroupDetail) {
                linearMove.setVisibility(View.VISIBLE);
            } else {
                linearMove.setVisibility(View.GONE);
            }

            // First display of the report; in group detail isChangePosition is still true, so it
            // opens on the period nearest today.
            funSelectShow();

            // The banner is added only for non-premium users, so adView stays null for premium
            // users and the lifecycle methods skip it.
            if (!clssFixed.isPremium) {
                funAds();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    //region start
    @Override
    protected void onStart() {
        super.onStart();
        // Returning from the movement form after adding or editing: reload once and keep the
        // current group-detail period by clearing isChangePosition first.
        if (isAddDoc || isEditDoc) {
            isChangePosition = false;
            funSelectShow();
            isAddDoc = false;
            isEditDoc = false;
        }
        // Returning from column settings reloads the same way, so changed columns appear without
        // moving to another period.
        if (isSetting) {
            isChangePosition = false;
            isSetting = false;
            funSelectShow();
        }
    }
    //endregion
    //region filter group detail
    private void funStartGroupDetail() {
        // Mode 1 (show empty dates, no date range): no list is built; the period is a free-moving
        // date starting at today's midnight, or the date kept from before when isChangePosition is
        // false.
        if (clssDialogReportFilter.bolCheckGShowEmptyDates && clssDialogReportFilter.intDate.equals(0)) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // On a position-keeping reload the old datePublicGroupDetail is reused and the flag is
            // re-armed for the next load.
            if (isChangePosition) {
                datePublicGroupDetail = c.getTime();
            } else {
                isChangePosition = true;
            }
            funLoadGroupDetail(datePublicGroupDetail);
        } else if (clssDialogReportFilter.bolCheckGShowEmptyDates && !clssDialogReportFilter.intDate.equals(0)) {
            // Mode 2 (show empty dates within the filter range): every period from dateStart to
            // dateEnd is listed, whether or not it has postings.
            ListGroupDetail.clear();

            //region calendar show even days
            Calendar c = Calendar.getInstance();
            c.setTime(clssDialogReportFilter.dateStart);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // Daily list: the start day at midnight, then one entry per following day while it is
            // not after dateEnd. If dateEnd is before dateStart, only the start day is listed.
            if (clssDialogReportFilter.intGroupDate == 0) {
                ListGroupDetail.add(clssFixed.StringFormatDateTimeDb(c.getTime()));

                //region while (true)
                while (true) {
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    if (clssDialogReportFilter.dateEnd.getTime() >= c.getTime().getTime()) {
                        ListGroupDetail.add(clssFixed.StringFormatDateTimeDb(c.getTime()));
                    } else {
                        break;
                    }

                }
                //endregion
            } else if (clssDialogReportFilter.intGroupDate == 1) {
                // Monthly list: moved to the first of the start month, then one entry per month
                // while the first of that month is not after dateEnd. For example, a start on the
                // 15th of month M and an end on the 10th of month M+2 lists the firsts of M, M+1
                // and M+2.
                c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
                ListGroupDetail.add(clssFixed.StringFormatDateTimeDb(c.getTime()));

                //region while (true)
                while (true) {
                    c.add(Calendar.MONTH, 1);
                    if (clssDialogReportFilter.dateEnd.getTime() >= c.getTime().getTime()) {
                        ListGroupDetail.add(clssFixed.StringFormatDateTimeDb(c.getTime()));

                    } else {
                        break;
                    }
                }
                //endregion
            } else if (clssDialogReportFilter.intGroupDate == 2) {
                // Yearly list: January 1 of the start year, then one entry per year whose January
                // 1 is not after dateEnd.
                c.set(c.get(Calendar.YEAR), 0, 1);
                ListGroupDetail.add(clssFixed.StringFormatDateTimeDb(c.getTime()));

                //region while (true)
                while (true) {
                    c.add(Calendar.YEAR, 1);
                    if (clssDialogReportFilter.dateEnd.getTime() >= c.getTime().getTime()) {
                        ListGroupDetail.add(clssFixed.StringFormatDateTimeDb(c.getTime()));
                    } else {
                        break;
                    }
                }
                //endregion
            }
            //endregion
            if (ListGroupDetail.size() > 0) {
                intMaxList = ListGroupDetail.size() - 1;
                funStartPosition();
                if (clssDialogReportFilter.intGroupDate == 0) {
                    Date dateDay = clssFixed.DateFormatDateTimeDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateDay);
                } else if (clssDialogReportFilter.intGroupDate == 1) {
                    Date dateMonth = clssFixed.DateFormatDateTimeMonthDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateMonth);
                } else if (clssDialogReportFilter.intGroupDate == 2) {
                    Date dateYear = clssFixed.DateFormatDateTimeYearDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateYear);
                }
            }

        } else {
            // Mode 3 (no empty dates): the list holds only the days, months or years that
            // clssQueryPosting returns for the current budget, intDate and range. An empty result
            // reloads the period last loaded, so rows deleted from it leave the screen.
            String strDateFrom = clssFixed.StringFormatDateTimeDb(clssDialogReportFilter.dateStart);
            String strDateTo = clssFixed.StringFormatDateTimeDb(clssDialogReportFilter.dateEnd);
            if (clssDialogReportFilter.intGroupDate == 0) {
                clssQueryPosting QryPost = new clssQueryPosting(this);
                ListGroupDetail = QryPost.getDays(clssFixed.GlobBudgetNo, clssDialogReportFilter.intDate, strDateFrom, strDateTo);
                if (ListGroupDetail.size() > 0) {
                    intMaxList = ListGroupDetail.size() - 1;
                    funStartPosition();
                    Date dateDays = clssFixed.DateFormatDateTimeDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateDays);
                }
            } else if (clssDialogReportFilter.intGroupDate == 1) {
                clssQueryPosting QryPost = new clssQueryPosting(this);
                ListGroupDetail = QryPost.getMonths(clssFixed.GlobBudgetNo, clssDialogReportFilter.intDate, strDateFrom, strDateTo);
                if (ListGroupDetail.size() > 0) {
                    intMaxList = ListGroupDetail.size() - 1;
                    funStartPosition();
                    Date dateMonth = clssFixed.DateFormatDateTimeMonthDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateMonth);
                }

            } else if (clssDialogReportFilter.intGroupDate == 2) {
                clssQueryPosting QryPost = new clssQueryPosting(this);
                ListGroupDetail = QryPost.getYears(clssFixed.GlobBudgetNo, clssDialogReportFilter.intDate, strDateFrom, strDateTo);
                if (ListGroupDetail.size() > 0) {
                    intMaxList = ListGroupDetail.size() - 1;
                    funStartPosition();
                    Date dateYears = clssFixed.DateFormatDateTimeYearDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateYears);
                }
            }
            if (ListGroupDetail.isEmpty()) {
                funStartShow();
            }
        }
    }

    /**
     * Chooses intPositionGroupDetail within a freshly built ListGroupDetail; it must run after
     * intMaxList is set and only when the list is non-empty, because it indexes the list directly.
     */
    private void funStartPosition() {
        if (isChangePosition) {
            intPositionGroupDetail = getNearestDate(ListGroupDetail);
            dateReturnGroupDetail = ListGroupDetail.get(intPositionGroupDetail);
        } else {

            // On a position-keeping reload, the previous key is searched for. If it appears more
            // than once, the loop ends on the last match; if it is gone (for example, the last
            // posting of that period was deleted) or was never set, the nearest period to today is
            // used.
            if (ListGroupDetail.contains(dateReturnGroupDetail)) {
                for (int i = 0; i < ListGroupDetail.size(); i++) {
                    if (dateReturnGroupDetail.equals(ListGroupDetail.get(i))) {
                        intPositionGroupDetail = i;

                    }
                }
            } else {
                intPositionGroupDetail = getNearestDate(ListGroupDetail);
                dateReturnGroupDetail = ListGroupDetail.get(intPositionGroupDetail);

            }
            // Re-armed here so that only one reload keeps the position.
            isChangePosition = true;
        }


    }

    /**
     * Returns the index of the period whose start is closest in time to today's, either before or
     * after. The parameter only bounds the loop; the entries themselves are read from
     * ListGroupDetail. The result is -1 for an empty list.
     */
    public Integer getNearestDate(ArrayList<String> dates) {
        Calendar cToday = Calendar.getInstance();
        cToday.set(Calendar.HOUR_OF_DAY, 0);
        cToday.set(Calendar.MINUTE, 0);
        cToday.set(Calendar.SECOND, 0);
        cToday.set(Calendar.MILLISECOND, 0);
        // Today is formatted and re-parsed with the grouping's parser, so that it compares like
        // with like: in monthly mode the reference becomes the first of the current month, in
        // yearly mode January 1 of the current year.
        String strDateNow = clssFixed.StringFormatDateTimeDb(cToday.getTime());

        long currentTime = cToday.getTime().getTime();
        if (clssDialogReportFilter.intGroupDate == 0) {
            currentTime = clssFixed.DateFormatDateTimeDb(strDateNow).getTime();
        } else if (clssDialogReportFilter.intGroupDate == 1) {
            currentTime = clssFixed.DateFormatDateTimeMonthDb(strDateNow).getTime();
        } else if (clssDialogReportFilter.intGroupDate == 2) {
            currentTime = clssFixed.DateFormatDateTimeYearDb(strDateNow).getTime();
        }

        // -1 marks that no candidate has been seen yet. Because only a strictly smaller difference
        // replaces the best one, a tie keeps the earlier index; for example, with entries for
        // yesterday and tomorrow in daily mode, yesterday wins.
        long minDiff = -1;
        Integer selectedPos = -1;
        for (int i = 0; i < dates.size(); i++) {
            Date dateList = cToday.getTime();
            if (clssDialogReportFilter.intGroupDate == 0) {
                dateList = clssFixed.DateFormatDateTimeDb(ListGroupDetail.get(i));
            } else if (clssDialogReportFilter.intGroupDate == 1) {
                dateList = clssFixed.DateFormatDateTimeMonthDb(ListGroupDetail.get(i));
            } else if (clssDialogReportFilter.intGroupDate == 2) {
                dateList = clssFixed.DateFormatDateTimeYearDb(ListGroupDetail.get(i));
            }
            long diff = Math.abs(currentTime - dateList.getTime());
            if ((minDiff == -1) || (diff < minDiff)) {
                minDiff = diff;
                selectedPos = i;
            }
        }
        return selectedPos;
    }

    /**
     * Steps group detail back by one period. In mode 1 it moves the free date back one unit;
     * otherwise it moves one place back in ListGroupDetail.
     */
    private void funMovePrevious() {

        // datePublicGroupDetail must already be set, which funStartGroupDetail did when mode 1 was
        // entered.
        if (clssDialogReportFilter.bolCheckGShowEmptyDates && clssDialogReportFilter.intDate.equals(0)) {
            if (clssDialogReportFilter.intGroupDate == 0) {
                Calendar celB = Calendar.getInstance();
                celB.setTime(datePublicGroupDetail);
                celB.set(Calendar.HOUR_OF_DAY, 0);
                celB.set(Calendar.MINUTE, 0);
                celB.set(Calendar.SECOND, 0);
                celB.set(Calendar.MILLISECOND, 0);
                celB.add(Calendar.DAY_OF_MONTH, -1);
                datePublicGroupDetail = celB.getTime();
                funLoadGroupDetail(datePublicGroupDetail);
            } else if (clssDialogReportFilter.intGroupDate == 1) {
                Calendar celB = Calendar.getInstance();
                celB.setTime(datePublicGroupDetail);
                celB.set(Calendar.HOUR_OF_DAY, 0);
                celB.set(Calendar.MINUTE, 0);
                celB.set(Calendar.SECOND, 0);
                celB.set(Calendar.MILLISECOND, 0);
                celB.add(Calendar.MONTH, -1);
                datePublicGroupDetail = celB.getTime();
                funLoadGroupDetail(datePublicGroupDetail);
            } else if (clssDialogReportFilter.intGroupDate == 2) {
                Calendar celB = Calendar.getInstance();
                celB.setTime(datePublicGroupDetail);
                celB.set(Calendar.HOUR_OF_DAY, 0);
                celB.set(Calendar.MINUTE, 0);
                celB.set(Calendar.SECOND, 0);
                celB.set(Calendar.MILLISECOND, 0);
                celB.add(Calendar.YEAR, -1);
                datePublicGroupDetail = celB.getTime();
                funLoadGroupDetail(datePublicGroupDetail);
            }
        } else {
            if (ListGroupDetail.size() > 0) {
                // Going back from the first entry wraps to the last, so with three entries,
                // presses starting at index 0 visit 2, 1, 0, 2, and so on.
                if (intPositionGroupDetail.equals(intMinList)) {
                    intPositionGroupDetail = intMaxList;
                } else {
                    Integer intPositionGroupDetail = this.intPositionGroupDetail;
                    intPositionGroupDetail = intPositionGroupDetail - 1;
                    this.intPositionGroupDetail = intPositionGroupDetail;
                }
                // The new key is stored so that a later reload, such as after an edit, returns to
                // this period.
                dateReturnGroupDetail = ListGroupDetail.get(intPositionGroupDetail);

                if (clssDialogReportFilter.intGroupDate == 0) {
                    Date dateDay = clssFixed.DateFormatDateTimeDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateDay);
                } else if (clssDialogReportFilter.intGroupDate == 1) {
                    Date dateMonth = clssFixed.DateFormatDateTimeMonthDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateMonth);
                } else if (clssDialogReportFilter.intGroupDate == 2) {
                    Date dateYear = clssFixed.DateFormatDateTimeYearDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateYear);
                }
            }
        }
    }

    /**
     * Mirror of funMovePrevious: moves forward one day, month or year in mode 1, or one list entry
     * otherwise, wrapping from the last entry to index 0.
     */
    private void funMoveNext() {
        if (clssDialogReportFilter.bolCheckGShowEmptyDates && clssDialogReportFilter.intDate.equals(0)) {
            if (clssDialogReportFilter.intGroupDate == 0) {
                Calendar celB = Calendar.getInstance();
                celB.setTime(datePublicGroupDetail);
                celB.set(Calendar.HOUR_OF_DAY, 0);
                celB.set(Calendar.MINUTE, 0);
                celB.set(Calendar.SECOND, 0);
                celB.set(Calendar.MILLISECOND, 0);
                celB.add(Calendar.DAY_OF_MONTH, 1);
                datePublicGroupDetail = celB.getTime();
                funLoadGroupDetail(datePublicGroupDetail);
            } else if (clssDialogReportFilter.intGroupDate == 1) {
                Calendar celB = Calendar.getInstance();
                celB.setTime(datePublicGroupDetail);
                celB.set(Calendar.HOUR_OF_DAY, 0);
                celB.set(Calendar.MINUTE, 0);
                celB.set(Calendar.SECOND, 0);
                celB.set(Calendar.MILLISECOND, 0);
                celB.add(Calendar.MONTH, 1);
                datePublicGroupDetail = celB.getTime();
                funLoadGroupDetail(datePublicGroupDetail);
            } else if (clssDialogReportFilter.intGroupDate == 2) {
                Calendar celB = Calendar.getInstance();
                celB.setTime(datePublicGroupDetail);
                celB.set(Calendar.HOUR_OF_DAY, 0);
                celB.set(Calendar.MINUTE, 0);
                celB.set(Calendar.SECOND, 0);
                celB.set(Calendar.MILLISECOND, 0);
                celB.add(Calendar.YEAR, 1);
                datePublicGroupDetail = celB.getTime();
                funLoadGroupDetail(datePublicGroupDetail);
            }
        } else {
            if (ListGroupDetail.size() > 0) {
                // At intMaxList the position returns to intMinList, so navigation is circular in
                // both directions.
                if (intPositionGroupDetail.equals(intMaxList)) {
                    intPositionGroupDetail = intMinList;
                } else {
                    Integer intPositionGroupDetail = this.intPositionGroupDetail;
                    intPositionGroupDetail = intPositionGroupDetail + 1;
                    this.intPositionGroupDetail = intPositionGroupDetail;
                }
                dateReturnGroupDetail = ListGroupDetail.get(intPositionGroupDetail);

                if (clssDialogReportFilter.intGroupDate == 0) {
                    Date dateDay = clssFixed.DateFormatDateTimeDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateDay);
                } else if (clssDialogReportFilter.intGroupDate == 1) {
                    Date dateMonth = clssFixed.DateFormatDateTimeMonthDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateMonth);
                } else if (clssDialogReportFilter.intGroupDate == 2) {
                    Date dateYear = clssFixed.DateFormatDateTimeYearDb(ListGroupDetail.get(intPositionGroupDetail));
                    funLoadGroupDetail(dateYear);
                }
            }
        }
    }

    /**
     * Sets the header label and the dateStartGroup/dateEndGroup bounds for one period, then
     * redraws the report through funStartShow, which reads those bounds in funShow.
     */
    private void funLoadGroupDetail(Date dateLocal) {
        if (clssDialogReportFilter.intGroupDate == 0) {
            String formattedDate = clssFixed.StringFormatDateTimeLocal(dateLocal);
            textHeadGroupDetail.setText(formattedDate);

            Calendar cc = Calendar.getInstance();
            cc.setTime(dateLocal);
            cc.set(Calendar.HOUR_OF_DAY, 0);
            cc.set(Calendar.MINUTE, 0);
            cc.set(Calendar.SECOND, 0);
            cc.set(Calendar.MILLISECOND, 0);

            // A single day uses the same midnight value for start and end; the queries get both as
            // the same database-formatted string.
            dateStartGroup = cc.getTime();
            dateEndGroup = cc.getTime();


        } else if (clssDialogReportFilter.intGroupDate == 1) {
            // The label is the numeric month and year in English digits, prefixed with the month
            // name when the localized formatting succeeds; if it throws, the numeric form alone is
            // shown.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM - yyyy", Locale.ENGLISH);
            String monthDate = dateFormat2.format(dateLocal);
            try {
                String monthName = (String) DateFormat.format("MMMM", dateLocal);
                monthDate = monthName + ",  " + monthDate;
            } catch (Exception e) {
            }
            textHeadGroupDetail.setText(monthDate);

            Calendar cc = Calendar.getInstance();
            cc.setTime(dateLocal);
            cc.set(Calendar.HOUR_OF_DAY, 0);
            cc.set(Calendar.MINUTE, 0);
            cc.set(Calendar.SECOND, 0);
            cc.set(Calendar.MILLISECOND, 0);

            // The start is the first of the month, and the end is one month later minus one day.
            // For a 31-day month: the 1st, then the 1st of the next month, then back one day to
            // the 31st. This also gives the 28th or 29th for February.
            cc.set(cc.get(Calendar.YEAR), cc.get(Calendar.MONTH), 1);
            dateStartGroup = cc.getTime();
            cc.add(Calendar.MONTH, 1);
            cc.add(Calendar.DAY_OF_MONTH, -1);

            dateEndGroup = cc.getTime();

        } else if (clssDialogReportFilter.intGroupDate == 2) {
            String yearName = clssFixed.StringFormatDateTimeYearLocal(dateLocal);
            textHeadGroupDetail.setText(yearName);

            Calendar cc = Calendar.getInstance();
            cc.setTime(dateLocal);
            cc.set(Calendar.HOUR_OF_DAY, 0);
            cc.set(Calendar.MINUTE, 0);
            cc.set(Calendar.SECOND, 0);
            cc.set(Calendar.MILLISECOND, 0);

            // The start is January 1, and the end is one year later minus one day, which is
            // December 31 of the same year.
            cc.set(cc.get(Calendar.YEAR), 0, 1);
            dateStartGroup = cc.getTime();
            cc.add(Calendar.YEAR, 1);
            cc.add(Calendar.DAY_OF_MONTH, -1);

            dateEndGroup = cc.getTime();
        }

        funStartShow();
    }
    //endregion
    //region permission
    private void funPermission() {
        // Asks for write access to external storage only if it is not already granted. The request
        // is made asynchronously, and the calling export continues without waiting for the answer.
        try {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    //endregion

    //region excel
    private void funStartExcel() {
        // Storage permission is requested first because the export writes into a folder the user
        // chooses.
        funPermission();
        if (!clssFixed.isPremium) {
            // Free users get a limited number of exports. The remaining count is 3 minus the
            // stored count: with 2 exports used, the dialog shows 1 and allows one more; with 3
            // used, the rest is 0 and the premium offer is shown instead.
            Integer intExcelCount = clssQueryGlobal.globExcelExportCount.getValue();
            Integer intRest = 3 - intExcelCount;
            String strMsg = (getResources().getString(R.string.LCountExportExcelPdf) + ": " + intRest);
            if (intRest > 0) {
                clssDialogExcelPdfCount FileOpenDialog =

                        new clssDialogExcelPdfCount(this, strMsg,

                                new clssDialogExcelPdfCount.SimpleFileDialogListener() {
                                    @Override

                                    public void onChosenDir(Boolean isOK) {

                                        if (isOK) {

                                            funExcel();

                                        }

                                    }
                                });

                FileOpenDialog.chooseFile_or_Dir();
            } else {
                funBuyPremium();
            }
        } else {
            funExcel();
        }
    }

    /**
     * The user picks a folder, then the header, body and totals lists from the last display are
     * written as an Excel file, honouring the same summation, category-grouping and hidden-balance
     * flags as the screen.
     */
    private void funExcel() {
        clssDialogFileSelect FolderChooseDialog =
                new clssDialogFileSelect(this, "FolderChoose",
                        new clssDialogFileSelect.SimpleFileDialogListener() {
                            @Override
                            public void onChosenDir(String chosenDir) {
                                clssExportImportExcel clss = new clssExportImportExcel();
                                boolean isSuccess = clss.startExportExcelFile(getBaseContext(), chosenDir,
                                        postingListGridGlob, ShowListGlop, postingListSumGlob,
                                        clssDialogReportFilter.bolRadioGroupSummation,
                                        clssDialogReportFilter.bolCheckGroupCategory,
                                        isHideBalance);
                                // The free-use counter is increased only after a successful
                                // export, so a failed write does not use up an allowance.
                                if (isSuccess) {
                                    if (!clssFixed.isPremium) {
                                        Integer intCountLoc = clssQueryGlobal.globExcelExportCount.getValue();
                                        intCountLoc++;
                                        clssQueryGlobal.globExcelExportCount.setValue(intCountLoc);
                                    }
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.LSaveSucc), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.LBackupFailed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
        FolderChooseDialog.chooseFile_or_Dir();
    }
    //endregion
    //region PDF
    private void funStartPdf() {
        // Same allowance rule as the Excel export, but counted separately with its own stored
        // counter, so each format has its own limit.
        funPermission();
        if (!clssFixed.isPremium) {
            Integer intCount = clssQueryGlobal.globPdfExportCount.getValue();
            Integer intRest = 3 - intCount;
            String strMsg = (getResources().getString(R.string.LCountExportExcelPdf) + ": " + intRest);
            if (intRest > 0) {
                clssDialogExcelPdfCount FileOpenDialog =
                        new clssDialogExcelPdfCount(this, strMsg,
                                new clssDialogExcelPdfCount.SimpleFileDialogListener() {
                                    @Override
                                    public void onChosenDir(Boolean isOK) {
                                        if (isOK) {
                                            funPdf();
                                        }
                                    }
                                });
                FileOpenDialog.chooseFile_or_Dir();
            } else {
                funBuyPremium();
            }
        } else {
            funPdf();
        }
    }

    /**
     * PDF counterpart of funExcel: the same three lists and flags go to clssExportImportPDF, and
     * only a successful export increases the free-use PDF counter.
     */
    private void funPdf() {
        clssDialogFileSelect FolderChooseDialog =
                new clssDialogFileSelect(this, "FolderChoose",
                        new clssDialogFileSelect.SimpleFileDialogListener() {
                            @Override
                            public void onChosenDir(String chosenDir) {
                                clssExportImportPDF clss = new clssExportImportPDF();
                                boolean isSuccess = clss.startExportPDF(getBaseContext(), chosenDir,
                                        postingListGridGlob, ShowListGlop, postingListSumGlob,
                                        clssDialogReportFilter.bolRadioGroupSummation,
                                        clssDialogReportFilter.bolCheckGroupCategory,
                                        isHideBalance);
                                if (isSuccess) {
                                    if (!clssFixed.isPremium) {
                                        Integer intCountLoc = clssQueryGlobal.globPdfExportCount.getValue();
                                        intCountLoc++;
                                        clssQueryGlobal.globPdfExportCount.setValue(intCountLoc);
                                    }
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.LSaveSucc), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.LBackupFailed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
        FolderChooseDialog.chooseFile_or_Dir();
    }
    //endregion
    //region premium version
    private void funBuyPremium() {
        // Offers the premium version; only when the user confirms does clssInBilling start the
        // purchase flow from this activity.
        clssDialogPlusVersion FileOpenDialog =
                new clssDialogPlusVersion(this, true,
                        new clssDialogPlusVersion.SimpleFileDialogListener() {
                            @Override
                            public void onChosenDir(Boolean isOK) {
                                if (isOK) {
                                    clssInBilling clssBill = new clssInBilling(frmReport.this);
                                    clssBill.funClickPlus(frmReport.this);
                                }
                            }
                        });
        FileOpenDialog.chooseFile_or_Dir();
    }
    //endregion
    //region add
    private void funAdd() {
        // isAddDoc is set before the form opens so that onStart reloads the report on return.
        // frmMovement reads its static mode and document type, which are set to a new spend entry
        // here.
        isAddDoc = true;
        frmMovement.frmKind = clssFixed.KindForm.Add;
        frmMovement.frmType = clssFixed.DocKindSpend();
        Intent intent1 = new Intent(getBaseContext(), frmMovement.class);

        startActivity(intent1);
    }
    //endregion
    //region edit
    private void funEdit() {
        // Edit needs a selected row with a non-zero id. The opening-balance row has id 0, so it is
        // rejected here along with "nothing selected".
        if (item_IdSelected == null || Integer.valueOf(item_IdSelected.getText().toString()) == 0) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.LSelectRow), Toast.LENGTH_SHORT).show();
        } else {
            isEditDoc = true;
            frmMovement.intEditId = Integer.valueOf(item_IdSelected.getText().toString());
            frmMovement.frmKind = clssFixed.KindForm.Edit;

            Intent intent1 = new Intent(getBaseContext(), frmMovement.class);
            startActivity(intent1);
        }
    }
    //endregion
    //region setting
    private void funSetting() {
        // Marks a settings visit so that onStart reloads the report with the changed columns,
        // keeping the current period.
        isSetting = true;
        Intent intent2 = new Intent(getBaseContext(), frmSettingColumns.class);
        startActivity(intent2);
    }
    //endregion
    //region delete
    private void funDelete() {
        // Same selection rule as funEdit; the posting is removed only after the confirmation
        // dialog below.
        if (item_IdSelected == null || Integer.valueOf(item_IdSelected.getText().toString()) == 0) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.LSelectRow), Toast.LENGTH_SHORT).show();
        } else {
            String strMessage = getResources().getString(R.string.LDeleteConfirm);
            AlertDialog diaBox1 = DeleteOption(strMessage);
            diaBox1.show();
        }
    }

    /**
     * Builds, without showing, the confirmation dialog; only the positive button goes on to
     * funStartDelete, and the negative button just dismisses it.
     */
    private AlertDialog DeleteOption(String strMessage) {
        return new AlertDialog.Builder(this)

                .setTitle(getResources().getString(R.string.LDelete))
                .setMessage(strMessage)
                .setIcon(R.drawable.ic_action_discard)
                .setPositiveButton(getResources().getString(R.string.LDelete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        funStartDelete();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.LCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

    }

    /**
     * Deletes the posting by the selected row's id, then reloads. If the deletion emptied the
     * current group-detail period, funStartPosition falls back to the period nearest today.
     */
    private void funStartDelete() {
        clssQueryPosting QryPost = new clssQueryPosting(this);
        QryPost.delete(Integer.valueOf(item_IdSelected.getText().toString()));
        // Cleared so the reload stays on the same group-detail period instead of jumping to today.
        isChangePosition = false;

        funSelectShow();

        Toast.makeText(this, getResources().getString(R.string.LDeleteSucc), Toast.LENGTH_SHORT).show();
        item_IdSelected = null;
    }
    //endregion

    private void funSelectShow() {
        // Group detail chooses and loads a period first, and that path reaches funStartShow
        // through funLoadGroupDetail; otherwise the filtered range is shown directly.
        if (clssDialogReportFilter.bolRadioGroupDetail) {
            funStartGroupDetail();
        } else {
            funStartShow();
        }
    }

    //region show
    private void funStartShow() {
        // With a date range active (intDate not 0) and the start after the end, the body is
        // emptied and nothing is queried; the header and totals rows keep their previous content.
        if (!clssDialogReportFilter.intDate.equals(0) && clssDialogReportFilter.dateStart.getTime() > clssDialogReportFilter.dateEnd.getTime()) {
            listRpt.setAdapter(null);
        } else {
            // The running balance is hidden whenever rows are filtered or aggregated (a document
            // type, a chosen category, category grouping or summation) or when the user has turned
            // balances off; otherwise a running total over a subset would look like the real
            // balance.
            boolean isBlanceVisibel = clssQueryGlobal.globBalanceVisibel.getValue();
            isHideBalance = false;
            if (clssDialogReportFilter.intType != 0 || (clssDialogReportFilter.bolCheckCategory && clssDialogReportFilter.intCategoriesCount > 0) ||
                    clssDialogReportFilter.bolCheckGroupCategory || clssDialogReportFilter.bolRadioGroupSummation || !isBlanceVisibel) {
                isHideBalance = true;
            }

            // isHideBalance must be decided before both calls, because the header, body and totals
            // adapters all receive it and must agree on the columns.
            funShowHead();

            funShow();
        }
    }

    /**
     * The header is a single row of localized column titles rendered by the same adapter as the
     * body, so its columns line up with the data. It is also kept for export.
     */
    private void funShowHead() {
        ArrayList<HashMap<String, String>> postingListGrid = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hshPost = new HashMap<String, String>();
        // The id column is titled with the same text as the posting column.
        hshPost.put("id", getResources().getString(R.string.LPost));
        hshPost.put("DocNo", getResources().getString(R.string.LNumber));
        hshPost.put("TransDate", getResources().getString(R.string.LDate));
        hshPost.put("Post", getResources().getString(R.string.LPost));
        hshPost.put("TDescription", getResources().getString(R.string.LDescription));
        hshPost.put("MonyC", getResources().getString(R.string.LIn));
        hshPost.put("MonyD", getResources().getString(R.string.LOut));
        hshPost.put(clssFixed.ColBalance, getResources().getString(R.string.LBalance));
        hshPost.put("CategoryNo", getResources().getString(R.string.LCategory));
        postingListGrid.add(hshPost);

        listRptHead = (ListView) findViewById(R.id.listRptHead);
        clssReportAdapter adapter = new clssReportAdapter(this, R.layout.view_report_items, postingListGrid, clssFixed.RptType.RptHead, clssDialogReportFilter.bolRadioGroupSummation, clssDialogReportFilter.bolCheckGroupCategory, isHideBalance);
        adapter.notifyDataSetChanged();
        listRptHead.setAdapter(adapter);

        postingListGridGlob = postingListGrid;
    }

    /**
     * The row menu offers edit and remove, which act on item_IdSelected through funEdit and
     * funDelete, using the same checks as the options menu.
     */
    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.pop_up_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_edit:
                        funEdit();
                        return true;
                    case R.id.menu_remove:
                        funDelete();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * Column totals for the footer. funShow resets them, and funAdd adds to them row by row, so
     * they hold only the rows of the latest display.
     */
    double dblSumD = 0, dblSumC = 0;

    /**
     * Builds the body rows (an optional opening-balance row, then one row per posting or group)
     * and the totals row, and fills both lists. The date strings use the database format that the
     * query methods take.
     */
    private void funShow() {
        item_IdSelected = null;
        String strDateFrom = clssFixed.StringFormatDateTimeDb(clssDialogReportFilter.dateStart);
        String strDateTo = clssFixed.StringFormatDateTimeDb(clssDialogReportFilter.dateEnd);
        String strDateFromGroup = clssFixed.StringFormatDateTimeDb(dateStartGroup);
        String strDateToGroup = clssFixed.StringFormatDateTimeDb(dateEndGroup);
        // Both totals must be zero before the loop below, because funAdd adds to the fields, not
        // to locals.
        dblSumD = 0;
        dblSumC = 0;
        clssQueryPosting QryPost = new clssQueryPosting(this);

        ArrayList<HashMap<String, String>> ShowList = new ArrayList<HashMap<String, String>>();

        double dblBalanceBefor = 0;
        // An opening balance is needed only when the report starts at some date, either because a
        // date range is active or because group detail shows one period, and only when the balance
        // column is visible.
        if (!clssDialogReportFilter.intDate.equals(0) || clssDialogReportFilter.bolRadioGroupDetail) {
            if (!isHideBalance) {
                double dblMonyBDt;
                double dblMonyBCt;
                if (clssDialogReportFilter.bolRadioGroupDetail) {
                    // In group detail the opening balance is taken up to the later of the range
                    // start and the period start. For example, with a range starting on the 10th
                    // and a monthly period starting on the 1st, postings before the 10th are
                    // counted.
                    if (!clssDialogReportFilter.intDate.equals(0) && clssDialogReportFilter.dateStart.getTime() > dateStartGroup.getTime()) {

                        dblMonyBDt = QryPost.getPostBalanceBefore("MonyD", clssFixed.GlobBudgetNo, strDateFrom);
                        dblMonyBCt = QryPost.getPostBalanceBefore("MonyC", clssFixed.GlobBudgetNo, strDateFrom);
                    } else {
                        dblMonyBDt = QryPost.getPostBalanceBefore("MonyD", clssFixed.GlobBudgetNo, strDateFromGroup);
                        dblMonyBCt = QryPost.getPostBalanceBefore("MonyC", clssFixed.GlobBudgetNo, strDateFromGroup);
                    }
                } else {
                    dblMonyBDt = QryPost.getPostBalanceBefore("MonyD", clssFixed.GlobBudgetNo, strDateFrom);
                    dblMonyBCt = QryPost.getPostBalanceBefore("MonyC", clssFixed.GlobBudgetNo, strDateFrom);
                }
                // Opening balance = all incoming (MonyC) minus all outgoing (MonyD) before the
                // start date; for example, 500 in and 320 out gives 180.
                dblBalanceBefor = dblMonyBCt - dblMonyBDt;
                // The row is added only when the opening balance is non-zero. Its id is "0", which
                // edit and delete reject, and its in/out cells are zero so it does not affect the
                // totals.
                if (dblBalanceBefor != 0) {
                    HashMap<String, String> hshPost = new HashMap<String, String>();
                    hshPost.put("id", "0");
                    hshPost.put("DocNo", "");
                    hshPost.put("TransDate", "");
                    hshPost.put("Post", "");
                    hshPost.put("TDescription", getResources().getString(R.string.LBeforeBalance));
                    hshPost.put("MonyC", clssFixed.StringFormatNumber(0.0));
                    hshPost.put("MonyD", clssFixed.StringFormatNumber(0.0));
                    hshPost.put(clssFixed.ColBalance, clssFixed.StringFormatNumber(dblBalanceBefor));
                    hshPost.put("CategoryNo", "");
                    ShowList.add(hshPost);
                }
            }
        }
        // The running balance continues from the opening balance, or from 0 when there was no
        // opening row.
        double dblBalance = dblBalanceBefor;

        // Document-type filter passed to the queries: 0 when intType is 0, otherwise the spend or
        // receipt code from clssFixed.
        int intFilterDocType = 0;
        if (clssDialogReportFilter.intType == 0) {
            intFilterDocType = 0;
        } else if (clssDialogReportFilter.intType == 1) {
            intFilterDocType = clssFixed.DocSpend_2();
        } else if (clssDialogReportFilter.intType == 2) {
            intFilterDocType = clssFixed.DocReceipt_1();
        }
        String SortSelected = clssQueryGlobal.globSort.getValue();
        // -1 is passed when no category filter applies; otherwise the chosen spinner item's value
        // is parsed as the category number.
        Integer intCategoryNo = -1;
        if (clssDialogReportFilter.bolCheckCategory && clssDialogReportFilter.intCategoriesCount > 0) {
            intCategoryNo = Integer.parseInt(clssDialogReportFilter.objCategory.getValue());
        }

        ArrayList<clssColsPosting> ListData;
        // Summation and category grouping use the aggregating query with a grouping unit; plain
        // listings use the per-posting query. Both receive the group-detail range and flag as well
        // as the filter range.
        if (clssDialogReportFilter.bolRadioGroupSummation || clssDialogReportFilter.bolCheckGroupCategory) {
            // Monthly is the fallback when intGroupDate is not 0, 1 or 2.
            clssFixed.FilterGroup dateGroupType = clssFixed.FilterGroup.Monthly;
            if (clssDialogReportFilter.intGroupDate == 0) {
                dateGroupType = clssFixed.FilterGroup.Daily;
            } else if (clssDialogReportFilter.intGroupDate == 1) {
                dateGroupType = clssFixed.FilterGroup.Monthly;
            } else if (clssDialogReportFilter.intGroupDate == 2) {
                dateGroupType = clssFixed.FilterGroup.Yearly;
            }
            ListData = QryPost.getPostListFilterSumCat(intFilterDocType, clssFixed.GlobBudgetNo, strDateFrom, strDateTo, intCategoryNo, clssDialogReportFilter.bolRadioGroupSummation, dateGroupType, clssDialogReportFilter.bolCheckGroupCategory, clssDialogReportFilter.intDate, strDateFromGroup, strDateToGroup, clssDialogReportFilter.bolRadioGroupDetail, SortSelected);
        } else {
            ListData = QryPost.getPostListFilterCat(intFilterDocType, clssFixed.GlobBudgetNo, strDateFrom, strDateTo, intCategoryNo, clssDialogReportFilter.intDate, strDateFromGroup, strDateToGroup, clssDialogReportFilter.bolRadioGroupDetail, SortSelected);
        }
        // Rows are added in the order the query returns them, so each row's balance is the balance
        // after that row, in the chosen sort order.
        for (int i = 0; i < (ListData.size()); i++) {
            dblBalance = funAdd(ShowList, dblBalance, ListData.get(i));
        }

        clssReportAdapter adapter = new clssReportAdapter(this, R.layout.view_report_items, ShowList, clssFixed.RptType.RptList, clssDialogReportFilter.bolRadioGroupSummation, clssDialogReportFilter.bolCheckGroupCategory, isHideBalance);
        listRpt.setAdapter(adapter);

        // Kept for export together with the header and totals lists.
        ShowListGlop = ShowList;

        //region sum
        ArrayList<HashMap<String, String>> postingListGrid = new ArrayList<HashMap<String, String>>();
        // The totals row carries only the incoming and outgoing sums; the balance and other
        // columns stay blank.
        HashMap<String, String> hshPost = new HashMap<String, String>();
        hshPost.put("id", "");
        hshPost.put("DocNo", "");
        hshPost.put("TransDate", "");
        hshPost.put("Post", "");
        hshPost.put("TDescription", "");
        hshPost.put("MonyC", clssFixed.StringFormatNumber(dblSumC));
        hshPost.put("MonyD", clssFixed.StringFormatNumber(dblSumD));
        hshPost.put(clssFixed.ColBalance, "");
        hshPost.put("CategoryNo", "");
        postingListGrid.add(hshPost);

        clssReportAdapter adapterSum = new clssReportAdapter(this, R.layout.view_report_items, postingListGrid, clssFixed.RptType.RptSum, clssDialogReportFilter.bolRadioGroupSummation, clssDialogReportFilter.bolCheckGroupCategory, isHideBalance);
        listRptSum = (ListView) findViewById(R.id.listRptSum);
        listRptSum.setAdapter(adapterSum);

        // Stored last, so all three export lists describe the same display.
        postingListSumGlob = postingListGrid;
        //endregion

    }

    /**
     * Adds one display row and returns the updated running balance; it also adds to the dblSumC
     * and dblSumD fields. For example, a balance of 100 with an item having MonyC 0 and MonyD 30
     * returns 70, and dblSumD grows by 30.
     */
    private double funAdd(ArrayList<HashMap<String, String>> ShowListLoc, double dblBalance, clssColsPosting item) {
        dblBalance += item.MonyC;
        dblSumC += item.MonyC;
        dblBalance -= item.MonyD;
        dblSumD += item.MonyD;

        String formattedDate;
        // Summed rows grouped by year or month carry a year or month key in TransDate, so they are
        // parsed and shown with the matching year or month formatter. Every other row, including
        // daily summation, is treated as a full date.
        if (clssDialogReportFilter.bolRadioGroupSummation && clssDialogReportFilter.intGroupDate == 2) {
            Date date = clssFixed.DateFormatDateTimeYearDb(String.valueOf(item.TransDate));
            formattedDate = clssFixed.StringFormatDateTimeYearLocal(date);
        } else if (clssDialogReportFilter.bolRadioGroupSummation && clssDialogReportFilter.intGroupDate == 1) {
            Date date = clssFixed.DateFormatDateTimeMonthDb(String.valueOf(item.TransDate));
            formattedDate = clssFixed.StringFormatDateTimeMonthLocal(date);
        } else {
            Date date = clssFixed.DateFormatDateTimeDb(String.valueOf(item.TransDate));
            formattedDate = clssFixed.StringFormatDateTimeLocal(date);
        }

        // The category name is looked up once per row, so a long report makes one category query
        // per posting.
        clssQueryCategory QryCat = new clssQueryCategory(this);
        String strCat = QryCat.getCategoryName(item.CategoryNo);

        HashMap<String, String> hshPost = new HashMap<String, String>();
        hshPost.put("id", String.valueOf(item.Post_ID));
        hshPost.put("DocNo", String.valueOf(item.DocNo));
        hshPost.put("TransDate", formattedDate);
        hshPost.put("Post", String.valueOf(item.Post));
        hshPost.put("TDescription", item.TDescription);
        hshPost.put("MonyC", clssFixed.StringFormatNumber(item.MonyC));
        hshPost.put("MonyD", clssFixed.StringFormatNumber(item.MonyD));
        // The balance cell is filled even when isHideBalance is true; hiding is left to the
        // adapter and the exporters, which receive the flag.
        hshPost.put(clssFixed.ColBalance, clssFixed.StringFormatNumber(dblBalance));
        hshPost.put("CategoryNo", strCat);

        ShowListLoc.add(hshPost);

        return dblBalance;
    }

    //endregion
    //region ads1
    private void funAds() {
        // Builds a smart banner at run time and appends it to the main layout; it is called only
        // for non-premium users, from onCreate.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(clssFixed.AD_UNIT_ID_BANNER);

        LinearLayout myLayout = (LinearLayout) findViewById(R.id.linearMain);

        myLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        // Resumes the banner if one exists and clears MainActivity.interstitialCanceled while this
        // screen is in the foreground; onPause sets it back to true.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        MainActivity.interstitialCanceled = false;
    }

    @Override
    public void onPause() {
        // Google Interstitial & Banner
        MainActivity.interstitialCanceled = true;
        // adView is null for premium users, so each lifecycle call checks it before use.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Google Banner
        if (adView != null) {
            // The banner is destroyed before the activity so that its resources are released along
            // with this screen.
            adView.destroy();
        }
        super.onDestroy();
    }
    //endregion
}
