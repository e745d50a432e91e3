/*
 * Shows a modal dialog with a name field and Cancel and OK buttons, used either to add a category
 * or to rename an existing one. The constructor stores the category number, the starting name, the
 * form kind and the listener, and loads the localised button labels and the margin size. startShow
 * builds the views through the fun* helpers, shows the dialog, selects the field's text and asks
 * for the soft keyboard. OK checks that the trimmed name is non-empty and not taken, using
 * clssQueryCategory, then inserts or updates the row, reports true and dismisses the dialog.
 * Cancel reports false and dismisses. The listener is called on both of these paths with no null
 * check.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class clssDialogCategory {

    /**
     * Called with true after a successful save and false on Cancel. When validation fails it is
     * not called and the dialog stays open.
     */
    public interface SimpleFileDialogListener {
        void onChosenDir(Boolean chosen);
    }

    /**
     * Assigned in startShow. The button handlers dismiss it, so they rely on startShow having run
     * first.
     */
    AlertDialog dirsDialog;
    /**
     * Created by funLblTitle while startShow builds the layout. startShow reads it right after the
     * dialog is shown.
     */
    EditText editName;
    /**
     * Number of the category being renamed. It is read only on the Edit path, where it lets a
     * category keep its own name.
     */
    private int intNumber;
    private Context m_context;
    private SimpleFileDialogListener m_SimpleFileDialogListener = null;
    private String strName = "";
    /**
     * These defaults are replaced by string resources in the constructor. The click handler tells
     * OK from Cancel by comparing a button's label with strOk, so the two labels must differ.
     */
    private String strOk = "OK";
    private String strCancel = "Cancel";
    /**
     * A placeholder until the constructor reads the bottom_margin_Five dimension in pixels.
     */
    private Integer intMargin_5 = 1;
    private clssFixed.KindForm frmType;

    public clssDialogCategory(Context context, Integer intGetNumber, String strGetName,
                              clssFixed.KindForm frmTypeLoc, SimpleFileDialogListener SimpleFileDialogListener) {
        this.m_context = context;
        this.m_SimpleFileDialogListener = SimpleFileDialogListener;
        this.intNumber = intGetNumber;
        this.strName = strGetName;
        this.frmType = frmTypeLoc;
        strOk = m_context.getResources().getString(R.string.LOk);
        strCancel = m_context.getResources().getString(R.string.LCancel);

        intMargin_5 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
    }

    /**
     * funCreatControl must run before the last lines here, because it creates editName. The
     * selection and focus calls come after show().
     */
    public void startShow() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);
        LinearLayout.LayoutParams params1;
        LinearLayout titleLayout1 = new LinearLayout(m_context);

        titleLayout1.setOrientation(LinearLayout.VERTICAL);
        titleLayout1.setPadding(intMargin_5, intMargin_5, intMargin_5, intMargin_5);
        titleLayout1.setBackgroundColor(m_context.getResources().getColor(android.R.color.white));

        funCreatControl(titleLayout1);


        ScrollView scroll = new ScrollView(m_context);

        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero height with weight 1 is the weighted-height form of LinearLayout params.
        params1.height = 0;
        params1.weight = Float.parseFloat("1");
        params1.setMargins(intMargin_5, 0, intMargin_5, 0);
        scroll.setLayoutParams(params1);

        scroll.addView(titleLayout1);
        dialogBuilder.setView(scroll);


        dirsDialog = dialogBuilder.create();
        dirsDialog.show();
        // Selects the whole starting name, so typing replaces it. In Add mode with an empty
        // strName the selection is empty.
        editName.setSelection(0, editName.getText().length());
        editName.requestFocus();
        // Forces the keyboard visible only if the field actually takes focus.
        if (editName.requestFocus()) {
            dirsDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Top row holds the label and the field. Below it, a second row holds Cancel and then OK, so
     * Cancel sits on the left.
     */
    private void funCreatControl(LinearLayout titleLayout1) {
        LinearLayout titleRow1 = new LinearLayout(m_context);
        titleRow1.setOrientation(LinearLayout.HORIZONTAL);
        titleRow1.setPadding(intMargin_5, intMargin_5, intMargin_5, intMargin_5);
        titleLayout1.addView(titleRow1);
        funLblHead(titleRow1);
        funLblTitle(titleRow1);


        LinearLayout linearBtn = new LinearLayout(m_context);
        linearBtn.setOrientation(LinearLayout.HORIZONTAL);
        linearBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearBtn.setPadding(intMargin_5, intMargin_5, intMargin_5, intMargin_5);
        titleLayout1.addView(linearBtn);

        funBtn(linearBtn, strCancel);
        funBtn(linearBtn, strOk);
    }

    private void funLblHead(LinearLayout titleLayout1) {
        TextView m_titleView1;
        LinearLayout.LayoutParams params1;
        m_titleView1 = new TextView(m_context);
        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, intMargin_5, 0);
        // Zero width lets the weights split the row. With label 0.4 and field 0.6, a 1000px row
        // gives roughly 400px and 600px before margins.
        params1.width = 0;
        params1.weight = Float.parseFloat("0.4");
        m_titleView1.setLayoutParams(params1);
        m_titleView1.setGravity(Gravity.CENTER);
        m_titleView1.setTextColor(m_context.getResources().getColor(android.R.color.black));
        m_titleView1.setText(m_context.getResources().getString(R.string.LName));
        m_titleView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView1.setTypeface(clssFixed.font1);
        titleLayout1.addView(m_titleView1);
    }

    private void funLblTitle(LinearLayout titleLayout1) {
        LinearLayout.LayoutParams params1;
        editName = new EditText(m_context);
        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.width = 0;
        params1.weight = Float.parseFloat("0.6");
        editName.setLayoutParams(params1);
        editName.setInputType(InputType.TYPE_CLASS_TEXT);

        editName.setText(strName);
        editName.setTypeface(clssFixed.font1);
        titleLayout1.addView(editName);
    }

    private void funBtn(LinearLayout titleLayout1, final String strLetter) {
        Button rateButton;
        LinearLayout.LayoutParams params3;
        rateButton = new Button(m_context);
        params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.width = 0;
        // Each button has weight 0.5, so the two buttons share the row equally.
        params3.weight = Float.parseFloat("0.5");

        // A fixed button height is applied only on large screens. Elsewhere the button wraps its
        // content.
        if (clssFixed.isLargXlarg) {
            params3.height = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);
        }

        rateButton.setText(strLetter);
        clssFixed.SetBackGroundBtn(rateButton, m_context.getResources().getDrawable(R.drawable.glass_btn));
        rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        params3.setMargins(intMargin_5, intMargin_5, intMargin_5, intMargin_5);
        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        rateButton.setTypeface(clssFixed.font1);
        rateButton.setLayoutParams(params3);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than strOk is treated as Cancel.
                if (strLetter.equals(strOk)) {
                    if (frmType == clssFixed.KindForm.Add) {
                        funAdd();
                    } else {
                        funEdit();
                    }
                } else {
                    m_SimpleFileDialogListener.onChosenDir(false);
                    dirsDialog.dismiss();
                }
            }
        });
        titleLayout1.addView(rateButton);
    }

    /**
     * An empty trimmed name shows a toast and keeps the dialog open. A name that already exists
     * shows a toast and selects the text for retyping. Otherwise the row is inserted and the
     * dialog closes.
     */
    private void funAdd() {
        if (editName.getText().toString().trim().length() == 0) {
            Toast.makeText(m_context, m_context.getResources().getString(R.string.LInsertName), Toast.LENGTH_SHORT).show();
            editName.requestFocus();
        } else {
            clssQueryCategory QryCat = new clssQueryCategory(m_context);

            if (QryCat.IsCategoryNameExist(editName.getText().toString().trim())) {
                Toast.makeText(m_context, m_context.getResources().getString(R.string.LNameExists), Toast.LENGTH_SHORT).show();
                editName.requestFocus();
                editName.selectAll();
            } else {
                // The trimmed text is written back to the field before it is stored. For example,
                // "  Food " becomes "Food" both on screen and in the row.
                editName.setText(editName.getText().toString().trim());
                clssColsCategory CatRow = new clssColsCategory();
                CatRow.CategoryName = editName.getText().toString();
                QryCat.insert(CatRow);
                Toast.makeText(m_context, m_context.getResources().getString(R.string.LSaveSucc), Toast.LENGTH_SHORT).show();

                m_SimpleFileDialogListener.onChosenDir(true);
                dirsDialog.dismiss();
            }
        }
    }

    /**
     * Validation here differs from funAdd: a name held by this same category is accepted. Only a
     * match on another category number is rejected.
     */
    private void funEdit() {
        if (editName.getText().toString().trim().length() == 0) {
            Toast.makeText(m_context, m_context.getResources().getString(R.string.LInsertName), Toast.LENGTH_SHORT).show();
            editName.requestFocus();
        } else {
            clssQueryCategory QryCat = new clssQueryCategory(m_context);
            int intCategoryNo = QryCat.getCategoryNo(editName.getText().toString().trim());
            // -1 is treated as no category having that name. For example, while renaming category
            // 3, a match on 3 passes, a match on 5 is rejected and -1 passes.
            if (intCategoryNo != intNumber && intCategoryNo != -1) {
                Toast.makeText(m_context, m_context.getResources().getString(R.string.LNameExists), Toast.LENGTH_SHORT).show();
                editName.requestFocus();
                editName.selectAll();
            } else {
                editName.setText(editName.getText().toString().trim());
                clssColsCategory CatRow = new clssColsCategory();
                // The row carries intNumber together with the trimmed name.
                CatRow.CategoryNo = intNumber;
                CatRow.CategoryName = editName.getText().toString();
                QryCat.update(CatRow);

                Toast.makeText(m_context, m_context.getResources().getString(R.string.LSaveSucc), Toast.LENGTH_SHORT).show();

                m_SimpleFileDialogListener.onChosenDir(true);
                dirsDialog.dismiss();
            }
        }
    }
}
