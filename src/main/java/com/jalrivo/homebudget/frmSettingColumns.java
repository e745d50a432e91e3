/*
 * Settings screen where the user arranges the report columns: their left-to-right order, pixel
 * width and visibility, plus three dialog-driven options opened from btnFont, btnOrder and
 * btnWarp. A one-row ListView built by funShowHead shows the header captions as a live preview.
 * Below it, a GridLayout holds one settings panel per column, and up/down arrows, width fields and
 * six visibility checkboxes edit the columns. Every accepted change is written straight to the
 * shared clssQueryGlobal settings and the preview is then rebuilt. Column order lives in two
 * parallel lists, OrderList for label ids and OrderListPnl for panel ids, which are always swapped
 * together so position i of each names the same column.
 */
package com.jalrivo.homebudget;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All view fields are bound in onCreate or the fun* helpers it calls, so none is usable before
 * onCreate has run through funLoadVisibel.
 */
public class frmSettingColumns extends AppCompatActivity {
    /**
     * Labels inside the single header row of listHead, one per column; the handlers fetch them
     * again from listHead before each use, since every funShowHead call installs a new adapter.
     */
    TextView item_docNo;
    TextView item_Date;
    TextView item_postNo;
    TextView item_description;
    TextView item_moneyC;
    TextView item_moneyD;
    TextView item_Balance;
    TextView item_category;

    /**
     * Section captions of the settings grid, styled by clssFixed.setFonts together with the three
     * option buttons; textHeadOrder is hidden below API 14 along with the arrows.
     */
    TextView textHeadName;
    TextView textHeadWidth;
    TextView textHeadVisible;

    TextView textHeadOrder;

    /**
     * Per-column captions in the settings grid, also passed to clssFixed.setFonts in onCreate.
     */
    TextView textHeadDocNo2;
    TextView textHeadDate2;
    TextView textHeadPost2;
    TextView textHeadDescription2;
    TextView textHeadIncome2;
    TextView textHeadExpenses2;
    TextView textHeadBalance2;
    TextView textHeadCategory2;

    /**
     * Up arrows, each routed through onClickBtnUp, which maps the button back to its column label
     * id.
     */
    Button btnDocNoUp;
    Button btnDateUp;
    Button btnPostUp;
    Button btnDescUp;
    Button btnMonyCUp;
    Button btnMonyDUp;
    Button btnBalanceUp;
    Button btnCategoryUp;

    /**
     * Down arrows, routed through onClickBtnDown in the same way.
     */
    Button btnDocNoDown;
    Button btnDateDown;
    Button btnPostDown;
    Button btnDescDown;
    Button btnMonyCDown;
    Button btnMonyDDown;
    Button btnBalanceDown;
    Button btnCategoryDown;

    /**
     * Option buttons bound in funCustom and dispatched by onClickBtnCustom.
     */
    Button btnFont;
    Button btnOrder;
    Button btnWarp;

    /**
     * Visibility toggles for six columns; MonyC and MonyD have no checkbox, so they cannot be
     * hidden from this screen.
     */
    CheckBox checkDocNo;
    CheckBox checkDate;
    CheckBox checkPost;
    CheckBox checkDesc;
    CheckBox checkBalance;
    CheckBox checkCategory;

    /**
     * Width inputs that accept digits only; each one commits its value when it loses focus,
     * through onFocusChangeListener.
     */
    EditText editDocNo;
    EditText editDate;
    EditText editPost;
    EditText editDescription;
    EditText editMonyC;
    EditText editMonyD;
    EditText editBalance;
    EditText editCategory;

    /**
     * One-row list that renders the header captions through clssReportAdapter.
     */
    ListView listHead;

    /**
     * Settings panels placed in grid rows by order index; these are assigned only in
     * funStartLoadOrder.
     */
    LinearLayout PnlDocNo;
    LinearLayout PnlDate;
    LinearLayout PnlPost;
    LinearLayout PnlDesc;
    LinearLayout PnlMonyC;
    LinearLayout PnlMonyD;
    LinearLayout PnlBalance;
    LinearLayout PnlCategory;


    /**
     * clssFixed.setLang is called with this activity before the superclass handles the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The binding order here matters: funShowHead must set listHead before the item_* lookups,
     * textHeadOrder must exist before funOrder may hide it, funSize assigns the EditTexts that get
     * key listeners below, and funOrder (through funStartLoadOrder) assigns PnlCategory, which is
     * used at the category check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_setting_columns);

        funShowHead();

        // These lookups search the rows the list holds right now; the click, check and focus
        // handlers repeat them so they see the views of whatever adapter is installed at that
        // moment.
        item_docNo = (TextView) listHead.findViewById(R.id.item_docNo);
        item_Date = (TextView) listHead.findViewById(R.id.item_Date);
        item_postNo = (TextView) listHead.findViewById(R.id.item_postNo);
        item_description = (TextView) listHead.findViewById(R.id.item_description);
        item_moneyC = (TextView) listHead.findViewById(R.id.item_moneyC);
        item_moneyD = (TextView) listHead.findViewById(R.id.item_moneyD);
        item_Balance = (TextView) listHead.findViewById(R.id.item_Balance);
        item_category = (TextView) listHead.findViewById(R.id.item_category);

        textHeadName = (TextView) findViewById(R.id.textHeadName);
        textHeadWidth = (TextView) findViewById(R.id.textHeadWidth);
        textHeadVisible = (TextView) findViewById(R.id.textHeadVisible);
        textHeadOrder = (TextView) findViewById(R.id.textHeadOrder);

        textHeadDocNo2 = (TextView) findViewById(R.id.textHeadDocNo2);
        textHeadDate2 = (TextView) findViewById(R.id.textHeadDate2);
        textHeadPost2 = (TextView) findViewById(R.id.textHeadPost2);
        textHeadDescription2 = (TextView) findViewById(R.id.textHeadDescription2);
        textHeadIncome2 = (TextView) findViewById(R.id.textHeadIncome2);
        textHeadExpenses2 = (TextView) findViewById(R.id.textHeadExpenses2);
        textHeadBalance2 = (TextView) findViewById(R.id.textHeadBalance2);
        textHeadCategory2 = (TextView) findViewById(R.id.textHeadCategory2);

        // funCustom must run before setFonts, which receives btnFont, btnOrder and btnWarp.
        funCustom();
        funOrder();
        funSize();
        funLoadVisibel();

        clssFixed.setFonts(this, new View[]{textHeadName, textHeadWidth, textHeadVisible, textHeadOrder, textHeadDocNo2,
                textHeadDate2, textHeadPost2, textHeadDescription2, textHeadIncome2, textHeadExpenses2,
                textHeadBalance2, textHeadCategory2, btnFont, btnOrder, btnWarp});
        // When the category feature is off, its settings row is removed, and funUpDown also moves
        // other columns past this row so the arrows never stop on it.
        if (!clssQueryGlobal.globCatShow.getValue()) {
            PnlCategory.setVisibility(LinearLayout.GONE);
        }

        // Only digits can be typed, so no sign or decimal point; parse failures can still come
        // from an empty field or from a value too large for an int.
        String strAllowedNumber = "0123456789";
        editDocNo.setKeyListener(DigitsKeyListener.getInstance(strAllowedNumber));
        editDate.setKeyListener(DigitsKeyListener.getInstance(strAllowedNumber));
        editPost.setKeyListener(DigitsKeyListener.getInstance(strAllowedNumber));
        editDescription.setKeyListener(DigitsKeyListener.getInstance(strAllowedNumber));
        editMonyC.setKeyListener(DigitsKeyListener.getInstance(strAllowedNumber));
        editMonyD.setKeyListener(DigitsKeyListener.getInstance(strAllowedNumber));
        editBalance.setKeyListener(DigitsKeyListener.getInstance(strAllowedNumber));
        editCategory.setKeyListener(DigitsKeyListener.getInstance(strAllowedNumber));

        // Keeps the soft keyboard closed when the screen opens, even if a width field takes focus.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Builds a one-row data set that maps each column key to its localized caption and installs a
     * fresh clssReportAdapter in SettingHead mode on listHead. It is called at start and again
     * after every accepted width, visibility or dialog change, to redraw the preview. The "id" key
     * gets the same caption as "Post", and the balance key is taken from clssFixed.ColBalance
     * rather than written as a literal.
     */
    private void funShowHead() {
        ArrayList<HashMap<String, String>> postingListGrid = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hshPost = new HashMap<String, String>();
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
        listHead = (ListView) findViewById(R.id.listRptHead);
        clssReportAdapter adapter = new clssReportAdapter(this, R.layout.view_report_items, postingListGrid, clssFixed.RptType.SettingHead, false, false, false);
        adapter.notifyDataSetChanged();
        listHead.setAdapter(adapter);
    }

    /**
     * Binds the three option buttons to the shared onClickBtnCustom dispatcher.
     */
    private void funCustom() {
        btnFont = (Button) findViewById(R.id.btnFont);
        btnFont.setOnClickListener(onClickBtnCustom);
        btnOrder = (Button) findViewById(R.id.btnOrder);
        btnOrder.setOnClickListener(onClickBtnCustom);
        btnWarp = (Button) findViewById(R.id.btnWarp);
        btnWarp.setOnClickListener(onClickBtnCustom);
    }

    /**
     * Shows clssDialogFont and rebuilds the header only when the dialog reports OK, so a cancel
     * leaves the preview as it is. Any exception while creating or showing the dialog becomes a
     * toast instead of ending the activity.
     */
    private void funFont() {
        try {
            clssDialogFont dialog = new clssDialogFont(frmSettingColumns.this, new clssDialogFont.SimpleFileDialogListener() {
                @Override
                public void onChosenDir(Boolean isOK) {
                    if (isOK) {
                        funShowHead();
                    }
                }
            });
            dialog.startShow();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as funFont, using clssDialogSpinner in Order form; it has no local try, but the
     * calling onClickBtnCustom catches exceptions.
     */
    private void funOrderBy() {
        clssDialogSpinner dialog = new clssDialogSpinner(frmSettingColumns.this, clssFixed.DialogSpinForm.Order, new clssDialogSpinner.SimpleFileDialogListener() {
            @Override
            public void onChosenDir(Boolean isOK) {
                if (isOK) {
                    funShowHead();
                }
            }
        });
        dialog.startShow();
    }

    /**
     * Warp form of the spinner dialog; rebuilds the header on OK.
     */
    private void funWarp() {
        clssDialogSpinner dialog = new clssDialogSpinner(frmSettingColumns.this, clssFixed.DialogSpinForm.Warp, new clssDialogSpinner.SimpleFileDialogListener() {
            @Override
            public void onChosenDir(Boolean isOK) {
                if (isOK) {
                    funShowHead();
                }
            }
        });
        dialog.startShow();
    }

    /**
     * Wires all sixteen arrow buttons, then builds the order lists and places the panels. Below
     * API 14 android.widget.GridLayout is not available, so the order caption and every arrow are
     * hidden and reordering cannot be used.
     */
    private void funOrder() {
        try {

            btnDocNoUp = (Button) findViewById(R.id.btnDocNoUp);
            btnDocNoUp.setOnClickListener(onClickBtnUp);
            btnDateUp = (Button) findViewById(R.id.btnDateUp);
            btnDateUp.setOnClickListener(onClickBtnUp);
            btnPostUp = (Button) findViewById(R.id.btnPostUp);
            btnPostUp.setOnClickListener(onClickBtnUp);
            btnDescUp = (Button) findViewById(R.id.btnDescUp);
            btnDescUp.setOnClickListener(onClickBtnUp);
            btnMonyCUp = (Button) findViewById(R.id.btnMonyCUp);
            btnMonyCUp.setOnClickListener(onClickBtnUp);
            btnMonyDUp = (Button) findViewById(R.id.btnMonyDUp);
            btnMonyDUp.setOnClickListener(onClickBtnUp);
            btnBalanceUp = (Button) findViewById(R.id.btnBalanceUp);
            btnBalanceUp.setOnClickListener(onClickBtnUp);
            btnCategoryUp = (Button) findViewById(R.id.btnCategoryUp);
            btnCategoryUp.setOnClickListener(onClickBtnUp);

            btnDocNoDown = (Button) findViewById(R.id.btnDocNoDown);
            btnDocNoDown.setOnClickListener(onClickBtnDown);
            btnDateDown = (Button) findViewById(R.id.btnDateDown);
            btnDateDown.setOnClickListener(onClickBtnDown);
            btnPostDown = (Button) findViewById(R.id.btnPostDown);
            btnPostDown.setOnClickListener(onClickBtnDown);
            btnDescDown = (Button) findViewById(R.id.btnDescDown);
            btnDescDown.setOnClickListener(onClickBtnDown);
            btnMonyCDown = (Button) findViewById(R.id.btnMonyCDown);
            btnMonyCDown.setOnClickListener(onClickBtnDown);
            btnMonyDDown = (Button) findViewById(R.id.btnMonyDDown);
            btnMonyDDown.setOnClickListener(onClickBtnDown);
            btnBalanceDown = (Button) findViewById(R.id.btnBalanceDown);
            btnBalanceDown.setOnClickListener(onClickBtnDown);
            btnCategoryDown = (Button) findViewById(R.id.btnCategoryDown);
            btnCategoryDown.setOnClickListener(onClickBtnDown);

            // OrderList starts empty for each new activity instance, so this runs on first
            // creation and is also where the Pnl* fields get assigned.
            if (OrderList.size() == 0) {
                funStartLoadOrder();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                textHeadOrder.setVisibility(TextView.GONE);
                btnDocNoUp.setVisibility(Button.GONE);
                btnDateUp.setVisibility(Button.GONE);
                btnPostUp.setVisibility(Button.GONE);
                btnDescUp.setVisibility(Button.GONE);
                btnMonyCUp.setVisibility(Button.GONE);
                btnMonyDUp.setVisibility(Button.GONE);
                btnBalanceUp.setVisibility(Button.GONE);
                btnCategoryUp.setVisibility(Button.GONE);
                btnDocNoDown.setVisibility(Button.GONE);
                btnDateDown.setVisibility(Button.GONE);
                btnPostDown.setVisibility(Button.GONE);
                btnDescDown.setVisibility(Button.GONE);
                btnMonyCDown.setVisibility(Button.GONE);
                btnMonyDDown.setVisibility(Button.GONE);
                btnBalanceDown.setVisibility(Button.GONE);
                btnCategoryDown.setVisibility(Button.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Reads each column's stored position and builds both order lists. It first appends the eight
     * ids in default order so each list has size 8, then overwrites slot k with the column whose
     * stored index is k. Example: stored DocNo=1 and Date=0 give OrderList[0]=item_Date and
     * OrderList[1]=item_docNo. Every stored index must be in 0..7, or set throws and the caller's
     * catch shows a toast; the lists form a true permutation only when all eight indexes are
     * distinct.
     */
    private void funStartLoadOrder() {
        // check global setting
        Integer intDocNoOrder = clssQueryGlobal.globDocNoOrder.getValue();
        Integer intDateOrder = clssQueryGlobal.globDateOrder.getValue();
        Integer intPostOrder = clssQueryGlobal.globPostOrder.getValue();
        Integer intDescOrder = clssQueryGlobal.globDescOrder.getValue();
        Integer intMonyCOrder = clssQueryGlobal.globMonyCOrder.getValue();
        Integer intMonyDOrder = clssQueryGlobal.globMonyDOrder.getValue();
        Integer intBalanceOrder = clssQueryGlobal.globBalanceOrder.getValue();
        Integer intCategoryOrder = clssQueryGlobal.globCategoryOrder.getValue();

        OrderList.add(R.id.item_docNo);
        OrderList.add(R.id.item_Date);
        OrderList.add(R.id.item_postNo);
        OrderList.add(R.id.item_description);
        OrderList.add(R.id.item_moneyC);
        OrderList.add(R.id.item_moneyD);
        OrderList.add(R.id.item_Balance);
        OrderList.add(R.id.item_category);
        OrderList.set(intDocNoOrder, R.id.item_docNo);
        OrderList.set(intDateOrder, R.id.item_Date);
        OrderList.set(intPostOrder, R.id.item_postNo);
        OrderList.set(intDescOrder, R.id.item_description);
        OrderList.set(intMonyCOrder, R.id.item_moneyC);
        OrderList.set(intMonyDOrder, R.id.item_moneyD);
        OrderList.set(intBalanceOrder, R.id.item_Balance);
        OrderList.set(intCategoryOrder, R.id.item_category);

        // Panel references are taken only here, so they stay null if this method never runs.
        PnlDocNo = (LinearLayout) findViewById(R.id.PnlDocNo);
        PnlDate = (LinearLayout) findViewById(R.id.PnlDate);
        PnlPost = (LinearLayout) findViewById(R.id.PnlPost);
        PnlDesc = (LinearLayout) findViewById(R.id.PnlDesc);
        PnlMonyC = (LinearLayout) findViewById(R.id.PnlMonyC);
        PnlMonyD = (LinearLayout) findViewById(R.id.PnlMonyD);
        PnlBalance = (LinearLayout) findViewById(R.id.PnlBalance);
        PnlCategory = (LinearLayout) findViewById(R.id.PnlCategory);

        // Same fill-then-overwrite scheme as OrderList, keeping position i of both lists on the
        // same column.
        OrderListPnl.add(R.id.PnlDocNo);
        OrderListPnl.add(R.id.PnlDate);
        OrderListPnl.add(R.id.PnlPost);
        OrderListPnl.add(R.id.PnlDesc);
        OrderListPnl.add(R.id.PnlMonyC);
        OrderListPnl.add(R.id.PnlMonyD);
        OrderListPnl.add(R.id.PnlBalance);
        OrderListPnl.add(R.id.PnlCategory);
        OrderListPnl.set(intDocNoOrder, R.id.PnlDocNo);
        OrderListPnl.set(intDateOrder, R.id.PnlDate);
        OrderListPnl.set(intPostOrder, R.id.PnlPost);
        OrderListPnl.set(intDescOrder, R.id.PnlDesc);
        OrderListPnl.set(intMonyCOrder, R.id.PnlMonyC);
        OrderListPnl.set(intMonyDOrder, R.id.PnlMonyD);
        OrderListPnl.set(intBalanceOrder, R.id.PnlBalance);
        OrderListPnl.set(intCategoryOrder, R.id.PnlCategory);

        // Moves each panel to the grid row that matches its stored position.
        funSetOrder(intDocNoOrder, R.id.PnlDocNo);
        funSetOrder(intDateOrder, R.id.PnlDate);
        funSetOrder(intPostOrder, R.id.PnlPost);
        funSetOrder(intDescOrder, R.id.PnlDesc);
        funSetOrder(intMonyCOrder, R.id.PnlMonyC);
        funSetOrder(intMonyDOrder, R.id.PnlMonyD);
        funSetOrder(intBalanceOrder, R.id.PnlBalance);
        funSetOrder(intCategoryOrder, R.id.PnlCategory);
    }

    /**
     * Places a settings panel in grid column 0 at row intIndex + 2, so position 0 lands on row 2.
     * The new params start as a copy of the current ones, which keeps the other layout fields,
     * before both specs are replaced. It does nothing below API 14.
     */
    private void funSetOrder(int intIndex, int intPnlId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View child = findViewById(intPnlId);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(child.getLayoutParams());
            params.columnSpec = GridLayout.spec(0, 1);
            params.rowSpec = GridLayout.spec(intIndex + 2, 1);
            child.setLayoutParams(params);
        }
    }

    /**
     * Column order as label view ids, where the index is the on-screen position; filled lazily by
     * funStartLoadOrder and kept in step with OrderListPnl by funUpDown.
     */
    ArrayList<Integer> OrderList = new ArrayList<Integer>();
    /**
     * Panel view ids held at the same positions as OrderList.
     */
    ArrayList<Integer> OrderListPnl = new ArrayList<Integer>();
    /**
     * Maps the pressed up arrow to its column label and moves that column one position toward 0.
     * getId() on the looked-up label returns the R.id constant itself, so the lookup only serves
     * to read that id; if the label is not found, calling getId throws and the catch shows the
     * message as a toast.
     */
    View.OnClickListener onClickBtnUp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Button con = (Button) v;
                if (con == btnDocNoUp) {
                    item_docNo = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_docNo);
                    funUpDown(item_docNo.getId(), UpDown.Up);
                } else if (con == btnDateUp) {
                    item_Date = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_Date);
                    funUpDown(item_Date.getId(), UpDown.Up);
                } else if (con == btnPostUp) {
                    item_postNo = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_postNo);
                    funUpDown(item_postNo.getId(), UpDown.Up);
                } else if (con == btnDescUp) {
                    item_description = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_description);
                    funUpDown(item_description.getId(), UpDown.Up);
                } else if (con == btnMonyCUp) {
                    item_moneyC = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_moneyC);
                    funUpDown(item_moneyC.getId(), UpDown.Up);
                } else if (con == btnMonyDUp) {
                    item_moneyD = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_moneyD);
                    funUpDown(item_moneyD.getId(), UpDown.Up);
                } else if (con == btnBalanceUp) {
                    item_Balance = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_Balance);
                    funUpDown(item_Balance.getId(), UpDown.Up);
                } else if (con == btnCategoryUp) {
                    item_category = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_category);
                    funUpDown(item_category.getId(), UpDown.Up);
                }
            } catch (Exception e) {
                Toast.makeText(frmSettingColumns.this.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    };
    /**
     * Mirror of onClickBtnUp for the down arrows, moving a column one position toward the end.
     */
    View.OnClickListener onClickBtnDown = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Button con = (Button) v;
                if (con == btnDocNoDown) {
                    item_docNo = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_docNo);
                    funUpDown(item_docNo.getId(), UpDown.Down);
                } else if (con == btnDateDown) {
                    item_Date = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_Date);
                    funUpDown(item_Date.getId(), UpDown.Down);
                } else if (con == btnPostDown) {
                    item_postNo = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_postNo);
                    funUpDown(item_postNo.getId(), UpDown.Down);
                } else if (con == btnDescDown) {
                    item_description = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_description);
                    funUpDown(item_description.getId(), UpDown.Down);
                } else if (con == btnMonyCDown) {
                    item_moneyC = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_moneyC);
                    funUpDown(item_moneyC.getId(), UpDown.Down);
                } else if (con == btnMonyDDown) {
                    item_moneyD = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_moneyD);
                    funUpDown(item_moneyD.getId(), UpDown.Down);
                } else if (con == btnBalanceDown) {
                    item_Balance = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_Balance);
                    funUpDown(item_Balance.getId(), UpDown.Down);
                } else if (con == btnCategoryDown) {
                    item_category = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_category);
                    funUpDown(item_category.getId(), UpDown.Down);
                }
            } catch (Exception e) {
                Toast.makeText(frmSettingColumns.this.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    };

    /**
     * Swaps the given column with its neighbour in the chosen direction, in memory, in the stored
     * settings and on screen. The current index comes from a linear search of OrderList; an id
     * that is not in the list leaves the index at 0. Up at index 0 and Down at the last index do
     * nothing, and the whole method does nothing below API 14.
     */
    private void funUpDown(int intOrginalId, UpDown direction) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Builds the lists if a click arrives before they exist.
            if (OrderList.size() == 0) {
                funStartLoadOrder();
            }

            int intMin = 0;
            int intMax = OrderList.size() - 1;

            int intIndexOrginal = 0;
            int intIndexNext = 0;
            int intNextId = 0;
            int intOrginalPnlId = 0;
            int intNextPnlId = 0;
            for (int i = 0; i < OrderList.size(); i++) {
                Integer intLbl = OrderList.get(i);
                if (intLbl == intOrginalId) {
                    intIndexOrginal = i;
                }
            }
            // Bounds check: Up needs an index above 0 and Down needs an index below size - 1, so
            // the neighbour index always falls inside the list.
            if ((direction == UpDown.Up && intMin < intIndexOrginal) || (direction == UpDown.Down && intMax > intIndexOrginal)) {
                if (direction == UpDown.Up) {
                    intIndexNext = intIndexOrginal - 1;
                } else {
                    intIndexNext = intIndexOrginal + 1;
                }
                // Collects the neighbour's label id and both panel ids before any slot is
                // overwritten, because the swap below would otherwise lose them.
                for (int i = 0; i < OrderList.size(); i++) {
                    if (intIndexNext == i) {
                        intNextId = OrderList.get(i);
                        intNextPnlId = OrderListPnl.get(i);
                    }
                    if (intIndexOrginal == i) {
                        intOrginalPnlId = OrderListPnl.get(i);
                    }
                }

                // Swaps the two entries in OrderList, then stores both new positions. Example:
                // with DocNo at 0 and Date at 1, Down on DocNo stores DocNo=1 and Date=0.
                OrderList.set(intIndexNext, intOrginalId);
                OrderList.set(intIndexOrginal, intNextId);

                funSetGlobOrder(intIndexNext, intOrginalId);
                funSetGlobOrder(intIndexOrginal, intNextId);
                
                // Same swap for the panel list, so index i of both lists still names the same
                // column.
                OrderListPnl.set(intIndexNext, intOrginalPnlId);
                OrderListPnl.set(intIndexOrginal, intNextPnlId);

                // The header labels trade grid columns: the moved label goes to column
                // intIndexNext and the neighbour goes to the moved label's old column. The
                // activity's findViewById searches the whole view hierarchy, including the list's
                // header row.
                View child = findViewById(intOrginalId);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(child.getLayoutParams());
                params.columnSpec = GridLayout.spec(intIndexNext, 1);
                child.setLayoutParams(params);
                child = findViewById(intNextId);
                GridLayout.LayoutParams params1 = new GridLayout.LayoutParams(child.getLayoutParams());
                params1.columnSpec = GridLayout.spec(intIndexOrginal, 1);
                child.setLayoutParams(params1);

                // The panels trade rows, using the same +2 offset as funSetOrder.
                child = findViewById(intOrginalPnlId);
                GridLayout.LayoutParams params2 = new GridLayout.LayoutParams(child.getLayoutParams());
                params2.columnSpec = GridLayout.spec(0, 1);
                params2.rowSpec = GridLayout.spec(intIndexNext + 2, 1);
                child.setLayoutParams(params2);

                child = findViewById(intNextPnlId);
                GridLayout.LayoutParams params3 = new GridLayout.LayoutParams(child.getLayoutParams());
                params3.columnSpec = GridLayout.spec(0, 1);
                params3.rowSpec = GridLayout.spec(intIndexOrginal + 2, 1);
                child.setLayoutParams(params3);
                // skip over the hidden category row
                if (!clssQueryGlobal.globCatShow.getValue() && intNextPnlId == R.id.PnlCategory) {
                    funUpDown(intOrginalId, direction);
                }
            }
        }
    }

    /**
     * Writes a column's new position to its stored order setting, chosen by label id; an id that
     * matches none of the eight writes nothing.
     */
    private void funSetGlobOrder(int intIndex, int intLblId) {
        if (R.id.item_docNo == intLblId) {
            clssQueryGlobal.globDocNoOrder.setValue(intIndex);
        } else if (R.id.item_Date == intLblId) {
            clssQueryGlobal.globDateOrder.setValue(intIndex);
        } else if (R.id.item_postNo == intLblId) {
            clssQueryGlobal.globPostOrder.setValue(intIndex);
        } else if (R.id.item_description == intLblId) {
            clssQueryGlobal.globDescOrder.setValue(intIndex);
        } else if (R.id.item_moneyC == intLblId) {
            clssQueryGlobal.globMonyCOrder.setValue(intIndex);
        } else if (R.id.item_moneyD == intLblId) {
            clssQueryGlobal.globMonyDOrder.setValue(intIndex);
        } else if (R.id.item_Balance == intLblId) {
            clssQueryGlobal.globBalanceOrder.setValue(intIndex);
        } else if (R.id.item_category == intLblId) {
            clssQueryGlobal.globCategoryOrder.setValue(intIndex);
        }
    }

    /**
     * Applies a visibility toggle to the matching header label, stores the flag, then rebuilds the
     * header with a new adapter. Any exception, such as a label not found in the list, is shown as
     * a toast.
     */
    CompoundButton.OnCheckedChangeListener onOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                final CheckBox con = (CheckBox) buttonView;
                if (con == checkDocNo) {
                    item_docNo = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_docNo);
                    funSetVisibil(item_docNo, isChecked);
                    clssQueryGlobal.globDocNoVisibel.setValue(isChecked);
                } else if (con == checkDate) {
                    item_Date = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_Date);
                    funSetVisibil(item_Date, isChecked);
                    clssQueryGlobal.globDateVisibel.setValue(isChecked);
                } else if (con == checkPost) {
                    item_postNo = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_postNo);
                    funSetVisibil(item_postNo, isChecked);
                    clssQueryGlobal.globPostVisibel.setValue(isChecked);
                } else if (con == checkDesc) {
                    item_description = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_description);
                    funSetVisibil(item_description, isChecked);
                    clssQueryGlobal.globDescVisibel.setValue(isChecked);
                } else if (con == checkBalance) {
                    item_Balance = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_Balance);
                    funSetVisibil(item_Balance, isChecked);
                    clssQueryGlobal.globBalanceVisibel.setValue(isChecked);
                } else if (con == checkCategory) {
                    item_category = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_category);
                    funSetVisibil(item_category, isChecked);
                    clssQueryGlobal.globCategoryVisibel.setValue(isChecked);
                }
                funShowHead();
            } catch (Exception e) {
                Toast.makeText(frmSettingColumns.this.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    };

    /**
     * Restores the six checkboxes from the stored visibility flags. setChecked runs before the
     * listener is attached, so restoring the state neither fires onOnCheckedChange nor writes the
     * same values back and rebuilds the header.
     */
    private void funLoadVisibel() {
        try {


            Boolean bolDocNoVisibel = clssQueryGlobal.globDocNoVisibel.getValue();
            Boolean bolDateVisibel = clssQueryGlobal.globDateVisibel.getValue();
            Boolean bolPostVisibel = clssQueryGlobal.globPostVisibel.getValue();
            Boolean bolDescVisibel = clssQueryGlobal.globDescVisibel.getValue();
            Boolean bolBalanceVisibel = clssQueryGlobal.globBalanceVisibel.getValue();
            Boolean bolCategoryVisibel = clssQueryGlobal.globCategoryVisibel.getValue();


            checkDocNo = (CheckBox) findViewById(R.id.checkDocNo);
            checkDate = (CheckBox) findViewById(R.id.checkDate);
            checkPost = (CheckBox) findViewById(R.id.checkPost);
            checkDesc = (CheckBox) findViewById(R.id.checkDesc);
            checkBalance = (CheckBox) findViewById(R.id.checkBalance);
            checkCategory = (CheckBox) findViewById(R.id.checkCategory);
            checkDocNo.setChecked(bolDocNoVisibel);
            checkDate.setChecked(bolDateVisibel);
            checkPost.setChecked(bolPostVisibel);
            checkDesc.setChecked(bolDescVisibel);
            checkBalance.setChecked(bolBalanceVisibel);
            checkCategory.setChecked(bolCategoryVisibel);
            checkDocNo.setOnCheckedChangeListener(onOnCheckedChange);
            checkDate.setOnCheckedChangeListener(onOnCheckedChange);
            checkPost.setOnCheckedChangeListener(onOnCheckedChange);
            checkDesc.setOnCheckedChangeListener(onOnCheckedChange);
            checkBalance.setOnCheckedChangeListener(onOnCheckedChange);
            checkCategory.setOnCheckedChangeListener(onOnCheckedChange);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden label takes no space in its row.
     */
    private void funSetVisibil(TextView viewLoc, boolean isChecked) {
        if (isChecked) {
            viewLoc.setVisibility(TextView.VISIBLE);
        } else {
            viewLoc.setVisibility(TextView.GONE);
        }
    }

    /**
     * Dispatches the three option buttons, compared by identity, to their dialog helpers.
     */
    View.OnClickListener onClickBtnCustom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Button con = (Button) v;
                if (con == btnFont) {
                    funFont();
                } else if (con == btnOrder) {
                    funOrderBy();
                } else if (con == btnWarp) {
                    funWarp();
                }
            } catch (Exception e) {
                Toast.makeText(frmSettingColumns.this.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    };

    /**
     * Binds the eight width fields, attaches the shared focus listener and fills each field with
     * its stored width. setText does not change focus, so filling the fields after the listener is
     * attached commits nothing.
     */
    private void funSize() {
        try {

            Integer intDocNoSize = clssQueryGlobal.globDocNoSize.getValue();
            Integer intDateSize = clssQueryGlobal.globDateSize.getValue();
            Integer intPostSize = clssQueryGlobal.globPostSize.getValue();
            Integer intDescSize = clssQueryGlobal.globDescSize.getValue();
            Integer intMonyCSize = clssQueryGlobal.globMonyCSize.getValue();
            Integer intMonyDSize = clssQueryGlobal.globMonyDSize.getValue();
            Integer intBalanceSize = clssQueryGlobal.globBalanceSize.getValue();
            Integer intCategorySize = clssQueryGlobal.globCategorySize.getValue();

            editDocNo = (EditText) findViewById(R.id.editDocNo);
            editDate = (EditText) findViewById(R.id.editDate);
            editPost = (EditText) findViewById(R.id.editPost);
            editDescription = (EditText) findViewById(R.id.editDescription);
            editMonyC = (EditText) findViewById(R.id.editMonyC);
            editMonyD = (EditText) findViewById(R.id.editMonyD);
            editBalance = (EditText) findViewById(R.id.editBalance);
            editCategory = (EditText) findViewById(R.id.editCategory);
            editDocNo.setOnFocusChangeListener(onFocusChangeListener);
            editDate.setOnFocusChangeListener(onFocusChangeListener);
            editPost.setOnFocusChangeListener(onFocusChangeListener);
            editDescription.setOnFocusChangeListener(onFocusChangeListener);
            editMonyC.setOnFocusChangeListener(onFocusChangeListener);
            editMonyD.setOnFocusChangeListener(onFocusChangeListener);
            editBalance.setOnFocusChangeListener(onFocusChangeListener);
            editCategory.setOnFocusChangeListener(onFocusChangeListener);

            editDocNo.setText(intDocNoSize.toString());
            editDate.setText(intDateSize.toString());
            editPost.setText(intPostSize.toString());
            editDescription.setText(intDescSize.toString());
            editMonyC.setText(intMonyCSize.toString());
            editMonyD.setText(intMonyDSize.toString());
            editBalance.setText(intBalanceSize.toString());
            editCategory.setText(intCategorySize.toString());

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Width captured when a field gains focus and put back into that field if the typed value is
     * rejected on focus loss; one value is shared by all eight fields.
     */
    Integer SizeDefult = 0;
    /**
     * Commits a width when its field loses focus. A parsable value above clssFixed.intMaxWidth is
     * refused with a toast and the field is reset to SizeDefult. Any other parsable value, zero
     * included since there is no lower bound, is applied to the matching header label and stored,
     * and the header is then rebuilt. Unparsable text, such as an empty field, also resets to
     * SizeDefult.
     */
    View.OnFocusChangeListener onFocusChangeListener= new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final EditText con = (EditText) v;
            if(hasFocus)
            {
                // remember the value to restore if the new input is rejected
                if (tryParseInteger(con.getText().toString())) {
                    SizeDefult=Integer.parseInt(con.getText().toString());
                }else {
                    // Fallback when the field is empty or out of int range at focus time, for
                    // example "" or "3000000000".
                    SizeDefult = 10;
                }
            }else {
                try {
                    if (tryParseInteger(con.getText().toString())) {
                        final int intWidth = Integer.parseInt(con.getText().toString());

                        if(intWidth>clssFixed.intMaxWidth){
                            Toast.makeText(frmSettingColumns.this.getBaseContext(), getResources().getString(R.string.LMaximumWidth)+" " + String.valueOf(clssFixed.intMaxWidth), Toast.LENGTH_SHORT).show();
                            con.setText(SizeDefult.toString());
                        }else {
                            if (con == editDocNo) {
                                item_docNo = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_docNo);
                                funSetSize(item_docNo, intWidth);
                                clssQueryGlobal.globDocNoSize.setValue(intWidth);
                            } else if (con == editDate) {
                                item_Date = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_Date);
                                funSetSize(item_Date, intWidth);
                                clssQueryGlobal.globDateSize.setValue(intWidth);
                            } else if (con == editPost) {
                                item_postNo = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_postNo);
                                funSetSize(item_postNo, intWidth);
                                clssQueryGlobal.globPostSize.setValue(intWidth);
                            } else if (con == editDescription) {
                                item_description = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_description);
                                funSetSize(item_description, intWidth);
                                clssQueryGlobal.globDescSize.setValue(intWidth);
                            } else if (con == editMonyD) {
                                item_moneyD = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_moneyD);
                                funSetSize(item_moneyD, intWidth);
                                clssQueryGlobal.globMonyDSize.setValue(intWidth);
                            } else if (con == editMonyC) {
                                item_moneyC = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_moneyC);
                                funSetSize(item_moneyC, intWidth);
                                clssQueryGlobal.globMonyCSize.setValue(intWidth);
                            } else if (con == editBalance) {
                                item_Balance = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_Balance);
                                funSetSize(item_Balance, intWidth);
                                clssQueryGlobal.globBalanceSize.setValue(intWidth);
                            } else if (con == editCategory) {
                                item_category = (TextView) frmSettingColumns.this.listHead.findViewById(R.id.item_category);
                                funSetSize(item_category, intWidth);
                                clssQueryGlobal.globCategorySize.setValue(intWidth);
                            }
                            // The rebuild runs only after an accepted width, never after a
                            // rejection.
                            funShowHead();
                        }
                    } else {
                        Toast.makeText(frmSettingColumns.this.getBaseContext(), getResources().getString((R.string.LEnterValidNumber)), Toast.LENGTH_SHORT).show();
                        con.setText(SizeDefult.toString());
                    }
                } catch (Exception e) {
                    Toast.makeText(frmSettingColumns.this.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Writes the width straight into the label's existing layout params, in pixels with no density
     * conversion, then sets them again so the change is laid out.
     */
    private void funSetSize(TextView viewLoc, int intWidth) {
        ViewGroup.LayoutParams params = viewLoc.getLayoutParams();
        params.width = intWidth;
        viewLoc.setLayoutParams(params);
    }

    /**
     * Returns true only when Integer.parseInt accepts the text: an optional sign followed by
     * decimal digits within int range. Empty text, null and "2147483648" all return false, because
     * each makes parseInt throw NumberFormatException.
     */
    boolean tryParseInteger(String value) {
        boolean result = false;
        try {
            Integer.parseInt(value);
            result = true;
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    /**
     * Direction for funUpDown: Up moves a column toward position 0, Down moves it toward the last
     * position.
     */
    public enum UpDown {
        Up,
        Down
    }

}
