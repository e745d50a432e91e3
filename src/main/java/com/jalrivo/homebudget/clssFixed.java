/*
 * Holds the app's shared constants, enums and public static settings, and static helpers for
 * fonts, number and date formatting, dialogs, network checks, spinner selection and view
 * backgrounds. Number output goes through the shared decimalFormat, which setFormatNumberApp
 * rebuilds from CultureLangOrg and the separator settings in clssQueryGlobal, so that call must
 * come before StringFormatNumber or SeparatorFormat give the configured result. Dates are stored
 * as yyyy-MM-dd text, and the three Db parsers return today at midnight instead of failing when a
 * string does not parse. Mutable statics such as isPremium and GlobBudgetNo act as app-wide state;
 * isPremium is set by clssInBilling after a purchase.
 */
package com.jalrivo.homebudget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrivo.homebudget.Dialog.clssDialogMessage;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Extends Application but exposes nearly everything as static members; funMsgShow is the only
 * method that needs an instance.
 */
public class clssFixed extends Application{

    //region Public Declaration
    public static String dbName="HomeBudget69.db";
    public static String dbNameBilling="Billing01.db";
    public static String dbNameBackup="HomeBudgetBackup.db";
    public static String dbNameBackupDriveTemp="HomeBudgetBackupDrive";
    public static String dbNameExcel="HomeBudgetExcel";
    public static String dbNamePDF="HomeBudgetPDF";

    public static String folderNameBackup="HomeBudget";

    public static String AD_UNIT_ID_BANNER="ca-app-pub-0000000000000000/0000000000";
    public static String AD_UNIT_ID_Interstitial="ca-app-pub-0000000000000000/0000000001";
    public static String AD_UNIT_ID_REWARDE="ca-app-pub-0000000000000000/0000000002";
    public static String APP_ID="ca-app-pub-0000000000000000~0000000000";

    //إعلان كل النقرات العدد الحد الأدنى ليظهر النافذة البينية
    public static final int intToShowInterstitialAd2=10;
    public static final int intToShowInterstitialAd=2;
    public static final int intToShowRate=3;
    public static final int intToShowRateBig=50;
    public static final int intFreeExcelPdfCount=3;

    public enum EnterGroup
    {
        EnterMain,
        EnterIn,
        EnterOut,
        EnterRpt
    }

    public enum DialogSpinForm
    {
        Order,
        Warp
    }

    public enum PasswordForm
    {
        Enter,
        Remove
    }

    public enum FilterGroup
    {
        Daily,
        Monthly,
        Yearly
    }

    public static byte DocReceipt_1()
    {
        return 1;
    }
    public static byte DocSpend_2()
    {
        return 2;
    }

    public enum KindForm
    {
        Add,
        Edit
    }

    public static String DocKindReceipt(){
        return "Rec";
    }
    public static String DocKindSpend()
    {
        return "Spend";
    }

    public static final Double dblSampleValueNumber=1.000000015E07;
    public static final Boolean isTestMode=false;

    public static Typeface font1;
    /**
     * Set to true, in memory and in the billing database, by the purchase listener in
     * clssInBilling when the premium SKU is bought.
     */
    public static Boolean isPremium =false;
    public static Boolean isLargXlarg =false;

    public static int intMinFont = 1;
    public static int intMaxFont = 100;
    //endregion
    public static int intMaxWidth  = 4000;
    /**
     * Locale that drives both the separators picked in setFormatNumberApp and the short date
     * pattern in StringFormatDateTimeLocal.
     */
    public static Locale CultureLangOrg = Locale.ENGLISH;
    /**
     * Language string that setLang turns into a Locale, but only while isLangManul is true.
     */
    public static String CultureLangUsed="en-US";

    public static Boolean isQuit=false;
    public static Boolean isEnter=false;
    public static Boolean isEnterMainPage=false;
    public static Integer GlobBudgetNo=1;

    public static Boolean isLangChange=false;
    public static boolean isLangManul=false;
    public static Boolean isRptStartMonthily=true;

    public static String ColBalance="Balance";

    public enum enumMsgType {
        Error,

        Atten,
        Done,
        Help
    }
    public enum RptType {
        SettingHead,
        RptHead,
        RptList,
        RptSum
    }
    //region Main Function

    public static void setLang(Context cnsLook) {
        // With automatic language, nothing is changed and the device configuration stays in
        // effect.
        if(isLangManul) {
            String LangSelected = CultureLangUsed;
            Locale locale = new Locale(LangSelected);
            // Changing the process default locale also affects any later formatting that relies on
            // the default, not only the resources of cnsLook.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            cnsLook.getResources().updateConfiguration(config, cnsLook.getResources().getDisplayMetrics());
        }
    }


    public static void setFonts(Context cnsAd,View[] aryView) {
        // Each view in the array is checked in turn, and a view that matches no branch is left
        // unchanged.
        for(int i=0;i<aryView.length;i++){
            // Button is tested first; CheckBox, EditText and RadioButton are all TextView
            // subclasses, so they take the TextView branch, and every one of them still ends up
            // with font1.
            if (aryView[i]  instanceof Button) {
                Button btnLoc = (Button) aryView[i];
                btnLoc.setTypeface(font1);
            }else if (aryView[i]  instanceof TextView) {
                TextView txtLoc= (TextView) aryView[i];
                txtLoc.setTypeface(font1);
            }else if (aryView[i]  instanceof CheckBox) {
                CheckBox chkLoc= (CheckBox) aryView[i];
                chkLoc.setTypeface(font1);
            }else if (aryView[i]  instanceof EditText) {
                EditText popTxtLoc= (EditText) aryView[i];
                popTxtLoc.setTypeface(font1);
            }else if (aryView[i]  instanceof RadioButton) {
                RadioButton radLoc= (RadioButton) aryView[i];
                radLoc.setTypeface(font1);
            } else{
                // isTestMode is a final false, so unmatched views get no toast in normal builds.
                if(isTestMode) {
                    Toast.makeText(cnsAd, "missing", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Shared number format read by StringFormatNumber and SeparatorFormat; until
     * setFormatNumberApp replaces it, it uses the default locale's format.
     */
    public static DecimalFormat decimalFormat = new  DecimalFormat();

    public static void setFormatNumberApp() {
        // Supplies only the number pattern (fraction digits, grouping size); the symbols come from
        // the objects built below.
        NumberFormat numFor =NumberFormat.getNumberInstance(CultureLangOrg);
        // Starting from English symbols keeps ASCII digits and English signs whatever
        // CultureLangOrg is; only the two separators are taken from that locale.
        DecimalFormatSymbols decSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormatSymbols decSymbols2 = new DecimalFormatSymbols(CultureLangOrg);
        decSymbols.setDecimalSeparator(decSymbols2.getDecimalSeparator());
        decSymbols.setGroupingSeparator(decSymbols2.getGroupingSeparator());
        // A separator chosen by the user replaces the locale's decimal separator; only the first
        // character of the stored setting is used.
        if(!clssQueryGlobal.globDecSeparAuto.getValue()) {
            decSymbols.setDecimalSeparator(clssQueryGlobal.globDecSepar.getValue().charAt(0));
        }
        if(!clssQueryGlobal.globDigitGroupAuto.getValue()) {
            // A stored '*' means no grouping at all; any other first character becomes the
            // grouping separator. The grouping choice is made on numFor before its pattern is
            // copied below.
            if (clssQueryGlobal.globDigitGroup.getValue().charAt(0)=='*') {
                numFor.setGroupingUsed(false);
            } else {
                numFor.setGroupingUsed(true);
                decSymbols.setGroupingSeparator(clssQueryGlobal.globDigitGroup.getValue().charAt(0));
            }
        }
        // Example: with a German CultureLangOrg and both settings on automatic, the separators
        // become ',' and '.', so 1234.5 formats as 1.234,5.
        decimalFormat=new DecimalFormat( ( (DecimalFormat)numFor).toPattern() ,decSymbols);
    }

    public static String StringFormatNumber(Double dblValue,Boolean isGroupShow) {
        // Work on a copy so the shared format keeps its grouping setting
        DecimalFormat decimalFormatLoc = (DecimalFormat) decimalFormat.clone();
        // Example under English symbols: 1234.5 gives 1,234.5 with true and 1234.5 with false. A
        // null isGroupShow throws when it is unboxed.
        decimalFormatLoc.setGroupingUsed(isGroupShow);
        return decimalFormatLoc.format(dblValue);
    }
    public static String StringFormatNumber(Double dblValue) {
        // Uses whatever grouping the shared format currently has, which setFormatNumberApp
        // decides.
        return decimalFormat.format(dblValue);
    }

    public static String SeparatorFormat(){
        // Returns only the decimal separator, as a one-character string, e.g. "," under a German
        // locale with automatic settings.
        return String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());
    }



    public static String StringFormatDateTimeLocal(Date dateValue) {
        DateFormat dfDate = null;
        SimpleDateFormat sdfDate = null;

        // Takes the locale's short date pattern but formats it with English symbols, so field
        // order follows CultureLangOrg while digits stay ASCII.
        dfDate = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, clssFixed.CultureLangOrg);
        String strPattren  = (((SimpleDateFormat) dfDate).toPattern());
        sdfDate = new SimpleDateFormat(strPattren, Locale.ENGLISH);
        return sdfDate.format(dateValue);
    }
    public static String StringFormatDateTimeMonthLocal(Date dateValue) {
        // Gives a two-digit month, a spaced dash and a four-digit year, independent of
        // CultureLangOrg.
        String strPattren  = "MM - yyyy";
        SimpleDateFormat sdfDate = new SimpleDateFormat(strPattren, Locale.ENGLISH);
        return sdfDate.format(dateValue);
    }

    public static String StringFormatDateTimeYearLocal(Date dateValue) {
        String strPattren  = "yyyy";
        SimpleDateFormat sdfDate = new SimpleDateFormat(strPattren, Locale.ENGLISH);
        return sdfDate.format(dateValue);
    }

    //To Database
    @SuppressLint("SimpleDateFormat")
    public static String StringFormatDateTimeDb(Date dateValue) {
        // Database text form; DateFormatDateTimeDb parses the same pattern back, so the two must
        // stay in step.
        SimpleDateFormat iso8601Format = new SimpleDateFormat(
                "yyyy-MM-dd",Locale.UK);
        return iso8601Format.format(dateValue);
    }

    @SuppressLint("SimpleDateFormat")
    public static Date DateFormatDateTimeDb(String strValue) {
        Date parsed=null;
        try {

            SimpleDateFormat iso8601Format = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.UK);
            // Parsing starts at the beginning of the text and ignores anything after the
            // yyyy-MM-dd part.
            parsed = iso8601Format.parse(strValue);

        } catch (ParseException e) {
            e.printStackTrace();
             //ايجاد تاريخ اليوم بالتوقيت السليم
             Calendar cal = Calendar.getInstance();
             // On a parse failure the result is today at midnight in the default time zone, so
             // callers always get a non-null Date.
             cal.set(Calendar.HOUR_OF_DAY, 0);
             cal.set(Calendar.MINUTE, 0);
             cal.set(Calendar.SECOND, 0);
             cal.set(Calendar.MILLISECOND, 0);
             parsed =cal.getTime();

        }
        return parsed;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date DateFormatDateTimeMonthDb(String strValue) {
        Date parsed=null;
        try {
            SimpleDateFormat iso8601Format = new SimpleDateFormat(
                    "yyyy-MM",Locale.UK);
            // A parsed value lands on the first day of that month at midnight.
            parsed = iso8601Format.parse(strValue);
        } catch (ParseException e) {
            //ايجاد تاريخ اليوم بالتوقيت السليم
            e.printStackTrace();
            // The fallback is today at midnight, not the first day of the current month.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            parsed =cal.getTime();
        }
        return parsed;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date DateFormatDateTimeYearDb(String strValue) {
        Date parsed=null;
        try {
            SimpleDateFormat iso8601Format = new SimpleDateFormat(
                    "yyyy",Locale.UK);
            // A parsed value lands on the first day of that year; the fallback below is today at
            // midnight, not the start of the year.
            parsed = iso8601Format.parse(strValue);
        } catch (ParseException e) {

            //ايجاد تاريخ اليوم بالتوقيت السليم
            e.printStackTrace();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            parsed =cal.getTime();
        }
        return parsed;
    }

    public static void clssExit(Context cnsAd){
        // Opens the home screen instead of finishing activities, so the app's tasks stay alive in
        // the background.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets a non-Activity context start this intent.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cnsAd.startActivity(startMain);
    }

    /**
     * Plain system dialog; the neutral button has no listener, so pressing it only closes the
     * dialog.
     */
    public void funMsgShow(Context cnsAd,String message){
            // Creating dialog box
            AlertDialog.Builder bld = new AlertDialog.Builder(cnsAd);
            bld.setMessage(message);
            // The button label comes from the application context rather than cnsAd.
            bld.setNeutralButton(HomeBudget.getAppContext().getResources().getString(R.string.LOk), null);
            bld.create().show();
     }

    /**
     * Delegates to clssDialogMessage, passing enmType so the dialog can reflect the message kind.
     */
    public static void funMsgShowNew(Context cnsAd,enumMsgType enmType,String message){
        clssDialogMessage messageShow = new clssDialogMessage(cnsAd,
                message,
                enmType);
        messageShow.startShow();
    }

    public static boolean isNetworkAvailable(Context cnsAd) {
        ConnectivityManager connectivityManager  = (ConnectivityManager) cnsAd.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; a connection still being set up counts as
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void clssSetSpinnerSelected(String selectedValue, Spinner spinLoc){
        // Stays -1 when no item matches, and -1 is what reaches setSelection.
        int index = -1;
        for(int i=0; i < spinLoc.getCount(); i++){
            // Every adapter item must be a clssSpinnerItems, or the cast throws.
            clssSpinnerItems objLoc = (clssSpinnerItems) spinLoc.getItemAtPosition(i);
            // No break, so with duplicate values the last matching position wins.
            if (objLoc.getValue().equals(selectedValue)){
                index = i;
            }
        }
        spinLoc.setSelection(index);
    }

    public static void restartActivity(Context cnsAd){
        // cnsAd must be an Activity; the same intent is reused, so its extras carry over to the
        // new instance.
        Intent intent = ((Activity)cnsAd).getIntent();
        ((Activity)cnsAd).finish();
        cnsAd.startActivity(intent);
    }



    /**
     * setBackground only exists from Jelly Bean on, so older devices use the older
     * setBackgroundDrawable; the overloads below repeat this for other view types.
     */
    public static void SetBackGroundBtn(Button btn, Drawable drImge) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackgroundDrawable(drImge);
        } else {
            btn.setBackground(drImge);
        }
    }
    public static void SetBackGroundBtn(LinearLayout btn, Drawable drImge) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackgroundDrawable(drImge);
        } else {
            btn.setBackground(drImge);
        }
    }
    public static void SetBackGroundBtn(CheckBox btn, Drawable drImge) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackgroundDrawable(drImge);
        } else {
            btn.setBackground(drImge);
        }
    }

    public static void SetBackGroundBtn(TextView btn, Drawable drImge) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackgroundDrawable(drImge);
        } else {
            btn.setBackground(drImge);
        }
    }

    public static void SetBackGroundBtn(Spinner btn, Drawable drImge) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackgroundDrawable(drImge);
        } else {
            btn.setBackground(drImge);
        }
    }
    
    public static String funGetDateName(){
        Calendar c = Calendar.getInstance();
        // Hyphens replace colons in the time part, giving a name such as yyyy-MM-ddTHH-mm-ss with
        // no colons.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss",Locale.ENGLISH);
        return  df.format(c.getTime());
    }
    
    //endregion
}
