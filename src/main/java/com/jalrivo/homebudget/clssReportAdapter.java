/*
 * Renders report rows, given as maps from column name to text, into one row layout with a TextView
 * per column. The constructor copies the column order, width and visibility settings from
 * clssQueryGlobal into three maps keyed by the same column names as the row data. getView calls
 * funSet for each cell, which reads that row's value by key, applies those settings and styles the
 * cell by report type. getView then applies report-type colours, then grouping, hide-balance and
 * category-setting visibility, which override funSet's visibility because they run later.
 */
package com.jalrivo.homebudget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class clssReportAdapter extends ArrayAdapter<HashMap<String, String>> {
    Context context;
    int layoutResourceId;
    /**
     * Each map is one report row; its keys are the same column names that index hshOrderLoc,
     * hshVisibelLoc and hshSizeLoc.
     */
    ArrayList<HashMap<String, String>> dataLoc = null;
    clssFixed.RptType strListTypeLoc1;
    /**
     * The three settings maps are filled once, by funLoadSetting in the constructor, so settings
     * changed later are not seen by an existing adapter.
     */
    HashMap<String, Integer> hshOrderLoc = null;
    HashMap<String, Boolean> hshVisibelLoc = null;
    HashMap<String, Integer> hshSizeLoc = null;
    /**
     * Text size handed to setTextSize in funSet; the default of 1 is replaced by funLoadSetting.
     */
    Integer intFont = 1;
    String strWarp;
    Boolean isGroupDateLoc, isGroupCatLoc, isHideBalanceLoc;

    public clssReportAdapter(Context context, int layoutResourceId, ArrayList<HashMap<String, String>> data, clssFixed.RptType strListType, Boolean isGroupDate,
                             Boolean isGroupCat, Boolean isHideBalance){
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.dataLoc = data;
        this.strListTypeLoc1 = strListType;
        this.isGroupDateLoc = isGroupDate;
        this.isGroupCatLoc = isGroupCat;
        this.isHideBalanceLoc = isHideBalance;
        // Must run before the first getView, because funSet reads all three settings maps and the
        // font and wrap values.
        funLoadSetting();
    }

    /**
     * "id" is fixed at grid column 8 with width 0 and is always hidden, and MonyC and MonyD are
     * always visible whatever the settings say; every other column takes its order, visibility and
     * width from clssQueryGlobal.
     */
    private void funLoadSetting(){
        HashMap<String, Integer> hshOrder = new HashMap<>();

        hshOrder.put("id", 8);
        hshOrder.put("DocNo", clssQueryGlobal.globDocNoOrder.getValue());
        hshOrder.put("TransDate", clssQueryGlobal.globDateOrder.getValue());
        hshOrder.put("Post", clssQueryGlobal.globPostOrder.getValue());
        hshOrder.put("TDescription", clssQueryGlobal.globDescOrder.getValue());
        hshOrder.put("MonyC", clssQueryGlobal.globMonyCOrder.getValue());
        hshOrder.put("MonyD", clssQueryGlobal.globMonyDOrder.getValue());
        hshOrder.put(clssFixed.ColBalance, clssQueryGlobal.globBalanceOrder.getValue());
        hshOrder.put("CategoryNo", clssQueryGlobal.globCategoryOrder.getValue());
        HashMap<String, Boolean> hshVisibel = new HashMap<>();
        hshVisibel.put("id", false);
        hshVisibel.put("DocNo", clssQueryGlobal.globDocNoVisibel.getValue());
        hshVisibel.put("TransDate", clssQueryGlobal.globDateVisibel.getValue());
        hshVisibel.put("Post", clssQueryGlobal.globPostVisibel.getValue());
        hshVisibel.put("TDescription", clssQueryGlobal.globDescVisibel.getValue());
        hshVisibel.put("MonyC", true);
        hshVisibel.put("MonyD", true);
        hshVisibel.put(clssFixed.ColBalance, clssQueryGlobal.globBalanceVisibel.getValue());
        hshVisibel.put("CategoryNo", clssQueryGlobal.globCategoryVisibel.getValue());
        HashMap<String, Integer> hshSize = new HashMap<>();
        hshSize.put("id", 0);
        hshSize.put("DocNo", clssQueryGlobal.globDocNoSize.getValue());
        hshSize.put("TransDate", clssQueryGlobal.globDateSize.getValue());
        hshSize.put("Post", clssQueryGlobal.globPostSize.getValue());
        hshSize.put("TDescription", clssQueryGlobal.globDescSize.getValue());
        hshSize.put("MonyC", clssQueryGlobal.globMonyCSize.getValue());
        hshSize.put("MonyD", clssQueryGlobal.globMonyDSize.getValue());
        hshSize.put(clssFixed.ColBalance, clssQueryGlobal.globBalanceSize.getValue());
        hshSize.put("CategoryNo", clssQueryGlobal.globCategorySize.getValue());
        intFont = clssQueryGlobal.globFont.getValue();
        strWarp = clssQueryGlobal.globWarpSetting.getValue();
        // The maps are published to the fields only after each is fully filled.
        hshOrderLoc = hshOrder;
        hshVisibelLoc = hshVisibel;
        hshSizeLoc = hshSize;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null){
            // The cast requires the adapter's context to be an Activity.
            LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
            row = inflater.inflate(this.layoutResourceId, parent, false);
        }

        TextView item_Id = row.findViewById(R.id.item_Id);
        TextView item_docNo = row.findViewById(R.id.item_docNo);
        TextView item_Date = row.findViewById(R.id.item_Date);
        TextView item_postNo = row.findViewById(R.id.item_postNo);
        TextView item_description = row.findViewById(R.id.item_description);
        TextView item_moneyC = row.findViewById(R.id.item_moneyC);
        TextView item_moneyD = row.findViewById(R.id.item_moneyD);
        TextView item_Balance = row.findViewById(R.id.item_Balance);
        TextView item_category = row.findViewById(R.id.item_category);
        /*
        * Apply the report column settings (order, size, visibility) to each cell.
        * */
        funSet(item_Id, "id", position);

        funSet(item_docNo, "DocNo", position);

        funSet(item_Date, "TransDate", position);

        funSet(item_postNo, "Post", position);

        funSet(item_description, "TDescription", position);

        funSet(item_moneyC, "MonyC", position);

        funSet(item_moneyD, "MonyD", position);

        funSet(item_Balance, clssFixed.ColBalance, position);

        funSet(item_category, "CategoryNo", position);

        // Header types get no extra styling here because funSet already styled every cell; RptList
        // colours all cells blue except credit green and debit red, and RptSum only frames the two
        // money cells.
        if(strListTypeLoc1 == clssFixed.RptType.SettingHead || strListTypeLoc1 == clssFixed.RptType.RptHead) {
        }else if(strListTypeLoc1 == clssFixed.RptType.RptList){
            item_Id.setTextColor(Color.argb(255,4,142,255));
            item_docNo.setTextColor(Color.argb(255,4,142,255));
            item_Date.setTextColor(Color.argb(255,4,142,255));
            item_postNo.setTextColor(Color.argb(255,4,142,255));
            item_description.setTextColor(Color.argb(255,4,142,255));
            item_moneyC.setTextColor(Color.argb(255,13,178,102));
            item_moneyD.setTextColor(Color.RED);
            item_Balance.setTextColor(Color.argb(255,4,142,255));
            item_category.setTextColor(Color.argb(255,4,142,255));
        }else if(strListTypeLoc1 == clssFixed.RptType.RptSum){
            item_moneyC.setBackgroundResource(R.drawable.border_black);
            item_moneyD.setBackgroundResource(R.drawable.border_black);
        }

        // Date and category are forced visible here even if their own setting hid them; for
        // example, grouping by date only shows Date and hides Category, while grouping by both
        // shows both.
        if(isGroupDateLoc || isGroupCatLoc ){ //Grouped report: hide per-transaction columns, show only the grouping columns
            item_docNo.setVisibility(View.GONE);
            item_postNo.setVisibility(View.GONE);
            item_description.setVisibility(View.GONE);
            if(isGroupDateLoc && isGroupCatLoc ){
                item_category.setVisibility(View.VISIBLE);
                item_Date.setVisibility(View.VISIBLE);
            }else if(isGroupDateLoc){
               item_category.setVisibility(View.GONE);
                item_Date.setVisibility(View.VISIBLE);
            }else if(isGroupCatLoc ){
                item_Date.setVisibility(View.GONE);
               item_category.setVisibility(View.VISIBLE);
            }
        }

        // Runs after funSet, so it hides Balance even when globBalanceVisibel is true.
        if(isHideBalanceLoc) {
            item_Balance.setVisibility(View.GONE);
        }

        /*
        * Hide Categery Col according to Categery Setting.
        * */
        if(!clssQueryGlobal.globCatShow.getValue()){
            // Checked last, so a false globCatShow hides Category even in a category-grouped
            // report that made it visible above.
            item_category.setVisibility(View.GONE);
        }

        return row;
    }

    @SuppressLint("NewApi")
    private void funSet( TextView viewLoc, String strColName, int position ){
        String strData ="";

        strData = dataLoc.get(position).get(strColName);

        viewLoc.setText(strData);

        ViewGroup.LayoutParams params = null;
        // android.widget.GridLayout needs API 14, so older devices get LinearLayout params and
        // keep width but lose the configured column order.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            params = new LinearLayout.LayoutParams(viewLoc.getLayoutParams());
        }else{
            params = new GridLayout.LayoutParams(viewLoc.getLayoutParams());
            ((GridLayout.LayoutParams)params).columnSpec = GridLayout.spec(hshOrderLoc.get(strColName),1);

        }
        // LayoutParams width is in pixels, so the "id" width of 0 collapses that cell.
        params.width = hshSizeLoc.get(strColName);
        viewLoc.setLayoutParams(params);
        if (hshVisibelLoc.get(strColName)) viewLoc.setVisibility(View.VISIBLE);
        else viewLoc.setVisibility(View.GONE);

        // The one-argument setTextSize takes scaled pixels.
        viewLoc.setTextSize(intFont);

        // Cells start single-line; only the description can wrap, and only in SettingHead or
        // RptList when strWarp is exactly "Wrap".
        viewLoc.setSingleLine(true);

        // Setting and report headers use clssFixed.font1 with a black border, differing only in
        // text colour; list rows change typeface for description and category only, and summaries
        // only set black text.
        if( strListTypeLoc1 == clssFixed.RptType.SettingHead ) { //Setting Header
            viewLoc.setTypeface(clssFixed.font1);
            viewLoc.setTextColor(Color.argb(255,4,142,255));
            viewLoc.setBackgroundResource(R.drawable.border_black);
            if(strColName.equals("TDescription") && strWarp.equals("Wrap")) viewLoc.setSingleLine(false);
        }else if( strListTypeLoc1 == clssFixed.RptType.RptHead) { //Repoart Header
            viewLoc.setTypeface(clssFixed.font1);
            viewLoc.setTextColor(Color.argb(255, 0, 0,0));
            viewLoc.setBackgroundResource(R.drawable.border_black);
        }else if( strListTypeLoc1 == clssFixed.RptType.RptList) { //List Report
            if(strColName.equals("TDescription")) {
                viewLoc.setTypeface(clssFixed.font1);
                if(strWarp.equals("Wrap")) viewLoc.setSingleLine(false);
            }else if(strColName.equals("CategoryNo")) viewLoc.setTypeface(clssFixed.font1);

        }else if( strListTypeLoc1 == clssFixed.RptType.RptSum) { //Summar Report
            viewLoc.setTextColor(Color.argb(255, 0, 0,0));
        }
    }
}
