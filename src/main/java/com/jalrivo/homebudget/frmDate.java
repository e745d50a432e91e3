/*
 * Lets the user pick a calendar date by stepping the day, month and year with buttons, and hands
 * the choice back through the static field dateB rather than through an Intent. onCreate sets
 * dateB to today at midnight. Every step method copies dateB into a Calendar, changes one field,
 * writes the result back and calls funShowAll to refresh the five text views. Day steps stay
 * inside the current month and year, month steps stay inside the current year, and year steps move
 * freely. OK and Cancel only set the activity result and finish, and dateB keeps whatever value
 * the buttons left.
 */
package com.jalrivo.homebudget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public class frmDate extends AppCompatActivity {
    TextView textBlockDayName;
    EditText textBlockDayNo;
    TextView textBlockMonthName;
    EditText textBlockMonthNo;
    EditText textBlockYearNo;

    Button buttonDayUp;
    Button buttonDayDown;
    Button buttonUp;
    Button buttonDown;
    Button buttonYearUp;
    Button buttonYearDown;
    Button btnOk;
    Button btnCancel;

    /**
     * Holds the selected date for other code; onCreate overwrites it with today's midnight each
     * time this screen is created.
     */
    public static Date dateB;


    /**
     * One listener serves all eight buttons and picks the handler by comparing the clicked view's
     * identity with the stored fields. Any exception from a handler is shown as a short toast with
     * its message and printed instead of propagating.
     */
    View.OnClickListener onClickLis = (new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button) v;

                if (con == buttonDayUp)
                    buttonDayUp_Click();
                else if (con == buttonDayDown)
                    buttonDayDown_Click();
                else if (con == buttonUp)
                    buttonUp_Click();
                else if (con == buttonDown)
                    buttonDown_Click();
                else if (con == buttonYearUp)
                    buttonYearUp_Click();
                else if (con == buttonYearDown)
                    buttonYearDown_Click();
                else if (con == btnOk)
                    btnOk_Click();
                else if (con == btnCancel)
                    btnCancel_Click();
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    });



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(frmDate.this);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_date);

        textBlockDayNo = (EditText)findViewById(R.id.textBlockDayNo);
        textBlockMonthNo = (EditText) findViewById(R.id.textBlockMonthNo);
        textBlockYearNo = (EditText) findViewById(R.id.textBlockYearNo);
        textBlockDayName = (TextView) findViewById(R.id.textBlockDayName);
        textBlockMonthName = (TextView)findViewById(R.id.textBlockMonthName);
        buttonDayUp = (Button)findViewById(R.id.buttonDayUp);
        buttonDayDown = (Button)findViewById(R.id.buttonDayDown);
        buttonUp = (Button)findViewById(R.id.buttonUp);
        buttonDown = (Button)findViewById(R.id.buttonDown);
        buttonYearUp = (Button)findViewById(R.id.buttonYearUp);
        buttonYearDown = (Button)findViewById(R.id.buttonYearDown);
        btnOk = (Button)findViewById(R.id.btnOk);
        btnCancel = (Button)findViewById(R.id.btnCancel);

        buttonDayUp.setOnClickListener(onClickLis);
        buttonDayDown.setOnClickListener(onClickLis);
        buttonUp.setOnClickListener(onClickLis);
        buttonDown.setOnClickListener(onClickLis);
        buttonYearUp.setOnClickListener(onClickLis);
        buttonYearDown.setOnClickListener(onClickLis);
        btnOk.setOnClickListener(onClickLis);
        btnCancel.setOnClickListener(onClickLis);

        // start from today at midnight
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // dateB must be set before PhoneApplicationPage_Loaded, because funShowAll formats it into
        // the views.
        dateB = c.getTime();
        PhoneApplicationPage_Loaded();
        // Restricts typed input in the month field to the ten digits; the day and year fields get
        // no such listener here.
        textBlockMonthNo.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

    }

    private void funLang() {
    }

    private void funLoad() {

    }

    private void funDateOrder() {
    }

    /**
     * No result data is attached; the chosen date stays in dateB.
     */
    void btnOk_Click() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * dateB is not rolled back here, so it still holds the last stepped value.
     */
    void btnCancel_Click() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void PhoneApplicationPage_Loaded()
    {
        funShowAll();
    }

    /**
     * Remembers the day field's current number in intDayBefore, falling back to 1 when the text is
     * not an integer, then selects the text so typing replaces it.
     */
    void textBlockDayNo_GotFocus()
    {
        if (tryParseInteger( textBlockDayNo.getText().toString()))
        {
            intDayBefore =Integer.parseInt( textBlockDayNo.getText().toString());
        }
        else
        {
            intDayBefore =  1;
        }
        textBlockDayNo.selectAll();
    }

    int intDayBefore = 0;
    void textBlockDayNo_KeyDown()
    {
        EditText txt = (EditText) findViewById(R.id.textBlockDayNo);
        String strTextSub = "";
        strTextSub = txt.getText().toString().substring(txt.getSelectionStart(), txt.getSelectionEnd());
        String strText = txt.getText().toString().replace(strTextSub, "");

        if (tryParseInteger( strText))
        {

            int intDay = Integer.parseInt (strText);
            if (strText.length() == 0)
            {
                return;
            }
            else if (strText.length() == 1)
            {
                if (intDay <= 3)
                    return;
            }
            else if (strText.length() == 2)
            {
                if (intDay > 31)
                {
                    return ;
                }

            }

        }

        else
            return ;
    }
    void textBlockDayNo_LostFocus()
    {
    }

    void textBlockMonthNo_GotFocus()
    {
    }
    int intMonthBefore = 0;
    void textBlockMonthNo_KeyDown()
    {
    }
    void textBlockMonthNo_LostFocus()
    {
    }
    int intYearBefore = 0;
    void textBlockYearNo_GotFocus()
    {
    }

    void textBlockYearNo_KeyDown()
    {
    }
    void textBlockYearNo_LostFocus()
    {
    }

    private void buttonDayUp_Click()
    {
        funDay("up");
    }

    private void buttonDayDown_Click()
    {
        funDay("Down");
    }

    /**
     * Moves dateB one day forward for "up" or back for any other argument, then undoes any carry
     * into the month or year so the day wraps within the month. The time fields are zeroed first
     * so dateB stays at midnight.
     */
    private void funDay(String dayType)
    {
        Calendar celB = Calendar.getInstance();
        celB.setTime(dateB);

        celB.set(Calendar.HOUR_OF_DAY, 0);
        celB.set(Calendar.MINUTE, 0);
        celB.set(Calendar.SECOND, 0);
        celB.set(Calendar.MILLISECOND, 0);

        int LocMonth =  celB.get(Calendar.MONTH);
        int LocYear =celB.get(Calendar.YEAR);
        // The argument is compared by reference; it matches because callers pass the same "up"
        // literal, which Java interns, and any other string counts as down.
        if (dayType == "up")
            celB.add(Calendar.DAY_OF_MONTH, 1);
        else
            celB.add(Calendar.DAY_OF_MONTH, -1);

        // the day wraps around inside the current month and year; going down from the 1st
        // lands on the month's last day
        int AfterMonth = celB.get(Calendar.MONTH);
        // Example: stepping up from day 31 of month index 0 gives day 1 of index 1; adding 0 - 1 =
        // -1 months gives day 1 of index 0. Stepping down from day 1 of index 2 gives the last day
        // of index 1; adding +1 month and then setting the actual maximum gives day 31 of index 2.
        if (LocMonth != AfterMonth)
        {
            celB.add(Calendar.MONTH, LocMonth - AfterMonth);
            if (dayType != "up")
                celB.set(Calendar.DAY_OF_MONTH, celB.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        int AfterYear = celB.get(Calendar.YEAR);
        // Covers the year boundary: up from day 31 of index 11 gives day 1 of index 0 in the next
        // year, the month fix adds 11 months and stays in that year, so this adds -1 year to
        // return to day 1 of index 11 in the original year.
        if (LocYear != AfterYear)
        {
            celB.add(Calendar.YEAR, LocYear - AfterYear);
        }
        dateB = celB.getTime();
        funShowAll();
    }

    private void buttonUp_Click(      )
    {
        funMonth("up");
    }

    private void buttonDown_Click()
    {
        funMonth("Down");
    }

    /**
     * Moves dateB one month forward for "up" or back otherwise, keeping the year fixed.
     * Calendar.add clamps the day to the target month's length, so day 31 of index 0 stepped up
     * becomes the last day of index 1.
     */
    private void funMonth(String montType  )
    {
        Calendar celB = Calendar.getInstance();
        celB.setTime(dateB);
        celB.set(Calendar.HOUR_OF_DAY, 0);
        celB.set(Calendar.MINUTE, 0);
        celB.set(Calendar.SECOND, 0);
        celB.set(Calendar.MILLISECOND, 0);
        int LocYear = celB.get(Calendar.YEAR);
        if (montType == "up")
            celB.add(Calendar.MONTH, 1);
        else
            celB.add(Calendar.MONTH, -1);

        // the month wraps around inside the current year
            int AfterYear = celB.get(Calendar.YEAR);
            // Example: up from index 11 rolls into index 0 of the next year, so adding -1 year
            // gives index 0 of the original year; down from index 0 likewise wraps to index 11 of
            // the same year.
            if (LocYear != AfterYear)
            {
                celB.add(Calendar.YEAR, LocYear - AfterYear);
            }

            dateB = celB.getTime();
            funShowAll();
    }

    private void buttonYearUp_Click()
    {
        funYear("up");
    }

    private void buttonYearDown_Click()
    {
        funYear("Down");
    }

    /**
     * Steps the year with no wrapping; Calendar.add clamps day 29 of index 1 to day 28 when the
     * target year has no such day.
     */
    private void funYear(String yearType)
    {
        Calendar celB = Calendar.getInstance();
        celB.setTime(dateB);

        celB.set(Calendar.HOUR_OF_DAY, 0);
        celB.set(Calendar.MINUTE, 0);
        celB.set(Calendar.SECOND, 0);
        celB.set(Calendar.MILLISECOND, 0);

        if (yearType == "up")
            celB.add(Calendar.YEAR, 1);
        else
            celB.add(Calendar.YEAR, -1);
        dateB = celB.getTime();
        funShowAll();
    }

    /**
     * Rewrites all five views from dateB as a two-digit day and month, full day and month names,
     * and a four-digit year; the names follow the current default locale through DateFormat.
     */
    private void funShowAll()
    {
        String strDay = (String) DateFormat.format("dd", dateB);
        textBlockDayNo.setText(strDay);

        String strDayName = (String) DateFormat.format("EEEE", dateB);
        textBlockDayName.setText(strDayName);

        String strMonth = (String) DateFormat.format("MM", dateB);
        textBlockMonthNo.setText(strMonth);

        String monthName = (String) DateFormat.format("MMMM", dateB);
        textBlockMonthName.setText(monthName);

        String strYear = (String) DateFormat.format("yyyy", dateB);
        textBlockYearNo.setText(strYear);


    }

    /**
     * Returns true only when Integer.parseInt accepts the whole string; empty text, non-digits and
     * values outside the int range return false.
     */
    boolean tryParseInteger(String value)
    {
        boolean result;
        try {
            int i = Integer.parseInt(value);
            result = true;
        } catch (NumberFormatException nfe) { result = false;                   }

        return result;
    }

    /**
     * Only the first back-key event of a press, with repeat count 0, is consumed; repeated events
     * and every other key go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // swallow the back key
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0))
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
