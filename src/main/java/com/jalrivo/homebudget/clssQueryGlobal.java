/*
 * Holds the app's persisted settings as static fields and wraps the Global table, a store of
 * string name and value pairs. Each static field is built from HomeBudget.getAppContext(), a
 * setting name and a default, and is shared by every class that reads it. The table methods each
 * open and close their own database from clssDbCreate. getSelectedPublic gives a read with a
 * default, and setSelectedPublic gives an insert-or-update keyed on GlobalName. The last two
 * methods read the schema itself, listing tables and views and the columns of one table.
 */
package com.jalrivo.homebudget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class clssQueryGlobal
{
    /**
     * Set by the constructor; each table method takes a fresh database from it.
     */
    private clssDbCreate dbHelper;

    //global var

    public static clssBringInteger globExcelExportCount = new clssBringInteger(HomeBudget.getAppContext(), "ExcelExportCount", 0);
    /**
     * Static initializers run on the first use of the class, including the first constructor call,
     * so HomeBudget.getAppContext() is called at that moment. This counter starts at 0, like the
     * Excel export counter above it.
     */
    public static clssBringInteger globPdfExportCount = new clssBringInteger(HomeBudget.getAppContext(), "globPdfExportCount", 0);
    public static clssBringBoolean globFirstTime = new clssBringBoolean(HomeBudget.getAppContext(), "FirstTime", true);
    /**
     * Budget 1 is the default selection.
     */
    public static clssBringInteger globBudgetSelected = new clssBringInteger(HomeBudget.getAppContext(), "BudgetSelected", 1);
    /**
     * The default sort value is the text "TransDate".
     */
    public static clssBringString globSort = new clssBringString(HomeBudget.getAppContext(), "SortSetting", "TransDate");
    public static clssBringString globWarpSetting = new clssBringString(HomeBudget.getAppContext(), "WarpSetting", "NoWrap");
    /**
     * Integer default of 15, with no range check in this class.
     */
    public static clssBringInteger globFont = new clssBringInteger(HomeBudget.getAppContext(), "FontSetting", 15);
    public static clssBringString globPassword = new clssBringString(HomeBudget.getAppContext(), "PasswordSetting", "");
    public static clssBringBoolean globManualTag = new clssBringBoolean(HomeBudget.getAppContext(), "ManualTagSetting", true);
    public static clssBringBoolean globAutoTag = new clssBringBoolean(HomeBudget.getAppContext(), "AutoTagSetting", true);
    public static clssBringBoolean globCatShow = new clssBringBoolean(HomeBudget.getAppContext(), "CatShowName", false);
    /**
     * The default is the EnterMain constant of clssFixed.EnterGroup, turned to text with
     * toString().
     */
    public static clssBringString globEnter = new clssBringString(HomeBudget.getAppContext(), "EnterKeyName", clssFixed.EnterGroup.EnterMain.toString());
    public static clssBringBoolean globKeyboard = new clssBringBoolean(HomeBudget.getAppContext(), "KeyboardName", true);

    /**
     * Size defaults are 150 for DocNo, 350 for Desc and 200 for the other six columns. They are
     * plain integers with no range check here.
     */
    public static clssBringInteger globDocNoSize = new clssBringInteger(HomeBudget.getAppContext(), "DocNoSizeKeyName", 150);
    public static clssBringInteger globDateSize = new clssBringInteger(HomeBudget.getAppContext(), "DateSizeSetting", 200);
    public static clssBringInteger globPostSize = new clssBringInteger(HomeBudget.getAppContext(), "PostSizeSetting", 200);
    public static clssBringInteger globDescSize = new clssBringInteger(HomeBudget.getAppContext(), "DescSizeSetting", 350);
    public static clssBringInteger globMonyDSize = new clssBringInteger(HomeBudget.getAppContext(), "MonyDSizeSetting", 200);
    public static clssBringInteger globMonyCSize = new clssBringInteger(HomeBudget.getAppContext(), "MonyCSizeSetting", 200);
    public static clssBringInteger globBalanceSize = new clssBringInteger(HomeBudget.getAppContext(), "BalanceSizeSetting", 200);
    public static clssBringInteger globCategorySize = new clssBringInteger(HomeBudget.getAppContext(), "CategorySizeSetting", 200);

    /**
     * Visibility defaults show Date, Desc and Category and hide DocNo, Post and Balance. The two
     * money columns have no visibility flag in this class.
     */
    public static clssBringBoolean globDocNoVisibel = new clssBringBoolean(HomeBudget.getAppContext(), "DocNoVisibelKeyName", false);
    public static clssBringBoolean globDateVisibel = new clssBringBoolean(HomeBudget.getAppContext(), "DateVisibelSetting", true);
    public static clssBringBoolean globPostVisibel = new clssBringBoolean(HomeBudget.getAppContext(), "PostVisibelSetting", false);
    public static clssBringBoolean globDescVisibel = new clssBringBoolean(HomeBudget.getAppContext(), "DescVisibelSetting", true);
    public static clssBringBoolean globBalanceVisibel = new clssBringBoolean(HomeBudget.getAppContext(), "BalanceVisibelSetting", false);
    public static clssBringBoolean globCategoryVisibel = new clssBringBoolean(HomeBudget.getAppContext(), "CategoryVisibelSetting", true);

    /**
     * Order defaults run 0 through 7 with no repeats, with DocNo first and Category last. MonyC is
     * 4 and MonyD is 5, the reverse of the listing order of their Size fields.
     */
    public static clssBringInteger globDocNoOrder = new clssBringInteger(HomeBudget.getAppContext(), "DocNoOrderKeyName", 0);
    public static clssBringInteger globDateOrder = new clssBringInteger(HomeBudget.getAppContext(), "DateOrderSetting", 1);
    public static clssBringInteger globPostOrder = new clssBringInteger(HomeBudget.getAppContext(), "PostOrderSetting", 2);
    public static clssBringInteger globDescOrder = new clssBringInteger(HomeBudget.getAppContext(), "DescOrderSetting", 3);
    public static clssBringInteger globMonyCOrder = new clssBringInteger(HomeBudget.getAppContext(), "MonyCOrderSetting", 4);
    public static clssBringInteger globMonyDOrder = new clssBringInteger(HomeBudget.getAppContext(), "MonyDOrderSetting", 5);
    public static clssBringInteger globBalanceOrder = new clssBringInteger(HomeBudget.getAppContext(), "BalanceOrderSetting", 6);
    public static clssBringInteger globCategoryOrder = new clssBringInteger(HomeBudget.getAppContext(), "CategoryOrderSetting", 7);

    /**
     * Manual language choice is off by default, and the stored language defaults to "en-US".
     */
    public static clssBringBoolean globManulLang = new clssBringBoolean(HomeBudget.getAppContext(), "LangManulSetting", false);
    public static clssBringString globLang = new clssBringString(HomeBudget.getAppContext(), "LangSetting", "en-US");

    /**
     * These are two separate counters, each starting at 0 under its own name.
     */
    public static clssBringInteger globAdIntersalCount = new clssBringInteger(HomeBudget.getAppContext(), "AdIntersalCountKeyName", 0);
    public static clssBringInteger globAdIntersalCount2 = new clssBringInteger(HomeBudget.getAppContext(), "AdIntersalCountKeyName2", 0);

    /**
     * The rate flag starts true and its counter starts at 0.
     */
    public static clssBringBoolean globRateShow = new clssBringBoolean(HomeBudget.getAppContext(), "RateShowKeyName", true);
    public static clssBringInteger globRateCount = new clssBringInteger(HomeBudget.getAppContext(), "RateCountKeyName", 0);

    //Decimal Separaters
    public static clssBringBoolean globDecSeparAuto = new clssBringBoolean(HomeBudget.getAppContext(), "DecimalSeparatesAuto", true);
    /**
     * Defaults to a dot; the matching Auto flag above it defaults to true.
     */
    public static clssBringString globDecSepar = new clssBringString(HomeBudget.getAppContext(), "DecimalSeparates", ".");

    //Digit grouping
    public static clssBringBoolean globDigitGroupAuto = new clssBringBoolean(HomeBudget.getAppContext(), "DigitGroupingAuto", true);
    /**
     * Grouping defaults to on, with a comma as the group character; its Auto flag also defaults to
     * true.
     */
    public static clssBringBoolean globHaveDigitGroup = new clssBringBoolean(HomeBudget.getAppContext(), "HaveDigitGrouping", true);
    public static clssBringString globDigitGroup = new clssBringString(HomeBudget.getAppContext(), "DigitGrouping", ",");

    //globRptFilterGroupDate
    public static clssBringBoolean globRptFilterGroupDate = new clssBringBoolean(HomeBudget.getAppContext(), "globRptFilterGroupDate", clssFixed.isRptStartMonthily);
    //globRptFilterGroupDateType
    public static clssBringInteger globRptFilterGroupDateType = new clssBringInteger(HomeBudget.getAppContext(), "globRptFilterGroupDateType", 1);

    //globRptFilterGroupDetail
    public static clssBringBoolean globRptFilterGroupDetail = new clssBringBoolean(HomeBudget.getAppContext(), "globRptFilterGroupDetail", clssFixed.isRptStartMonthily);
    //globRptFilterShowEmptyDates
    public static clssBringBoolean globRptFilterShowEmptyDates = new clssBringBoolean(HomeBudget.getAppContext(), "globRptFilterShowEmptyDates", clssFixed.isRptStartMonthily);
    //globRptFilterGroupSummation
    public static clssBringBoolean globRptFilterGroupSummation = new clssBringBoolean(HomeBudget.getAppContext(), "globRptFilterGroupSummation", false);


    /**
     * Both backup fields default to off and empty.
     */
    public static clssBringBoolean globIsBackupEmail = new clssBringBoolean(HomeBudget.getAppContext(), "globIsBackupEmail", false);
    public static clssBringString globBackupEmail = new clssBringString(HomeBudget.getAppContext(), "globBackupEmail", "");


    public clssQueryGlobal(Context context)
    {
        dbHelper=new clssDbCreate(context);
    }

    /**
     * Adds a name and value row without checking for an existing name, so two calls with the same
     * GlobalName leave two rows. setSelectedPublic checks first.
     */
    public void insert(clssColsGlobal globRow)
    {
        SQLiteDatabase db= dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("GlobalName", globRow.GlobalName);
        values.put("GlobalValue", globRow.GlobalValue);

        // Inserting Row
        db.insert("Global", null, values);
        db.close();
    }

    /**
     * Does the same as insert but takes the strings directly. setSelectedPublic calls it when no
     * row has the name yet.
     */
    public void insertOneData(String strName,String strValue)
    {
        SQLiteDatabase db= dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("GlobalName",strName);
        values.put("GlobalValue",strValue);

        db.insert("Global", null, values);
        db.close();
    }

    /**
     * Sets GlobalValue on every row whose GlobalName matches; a missing name updates nothing and
     * adds no row.
     */
    public void update(clssColsGlobal globRow) {
        SQLiteDatabase db= dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("GlobalValue",globRow.GlobalValue);


        // updating row
        db.update("Global", values, "GlobalName= ?",
                new String[]{String.valueOf(globRow.GlobalName)});
        db.close();
    }

    /**
     * setSelectedPublic calls this when a row with the name already exists; every matching row
     * gets the new value.
     */
    public void updateOneData(String strName,String strValue)
    {
        SQLiteDatabase db= dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("GlobalValue",strValue);

        db.update("Global", values, "GlobalName= ?",
                new String[]{strName});

        db.close();
    }

    /**
     * The int is turned into decimal text and compared with GlobalName, so only a row whose name
     * is that text, such as "5", is removed.
     */
    public void delete(int glob_Id_Loc)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("Global", "GlobalName= ?",
                new String[]{String.valueOf(glob_Id_Loc)});

        db.close();
    }

    public String getSelectedPublic(String KeyName,String defaultValue)
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();

        String selectQuery= "SELECT  GlobalName,GlobalValue FROM Global WHERE GlobalName=?";

        // Starts as the caller's default and is replaced by each matching row. With duplicates the
        // last row read wins, and with no match the default is returned.
        String globValue=defaultValue;
        Cursor cursor=db.rawQuery(selectQuery,new String[]{KeyName});
        if(cursor.moveToFirst())
        {
            do
            {
                globValue=cursor.getString(cursor.getColumnIndex("GlobalValue"));
            }while(cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return globValue;
    }

    /**
     * Counts the rows with this name, closes that database, then calls updateOneData or
     * insertOneData, each of which opens its own. count(*) always yields exactly one row, so
     * moveToFirst and getInt(0) always have a value to read.
     */
    public void setSelectedPublic(String KeyName, String newValue)
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();

        String selectQuery="SELECT count(*)  FROM Global WHERE GlobalName=?";

        boolean isExist=false;

        Cursor cursor=db.rawQuery(selectQuery,new String[]{KeyName});
        if (cursor != null)
        {
            cursor.moveToFirst();
            if (cursor.getInt(0)>0)
                isExist=true;
            cursor.close();
        }
        db.close();

        if(isExist)
        {
            updateOneData( KeyName,  newValue);
        }
        else
        {
            insertOneData(KeyName,newValue);
        }


    }

    /**
     * Lists table and view names from both the main and temporary schemas. The sqlite_ prefix
     * filter applies only to the main half of the UNION ALL, and ORDER BY 1 sorts the combined
     * rows by name.
     */
    public ArrayList<String> getTableName()
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        StringBuilder sb=new StringBuilder();
        sb.append("SELECT name FROM sqlite_master ");
        sb.append("WHERE type IN ('table','view') AND name NOT LIKE 'sqlite_%' ");
        sb.append("UNION ALL ");
        sb.append("SELECT name FROM sqlite_temp_master ");
        sb.append("WHERE type IN ('table','view') ");
        sb.append("ORDER BY 1");

        String selectQuery=sb.toString();

        ArrayList<String> budgetsList = new ArrayList<String>();
        Cursor cursor=db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst())
        {
            do
            {
                String ss=cursor.getString(cursor.getColumnIndex("name"));
                // android_metadata is the table Android adds to hold the database locale; it is
                // dropped here in Java rather than in the query.
                if(!ss.equals("android_metadata"))
                    budgetsList.add(ss);
            }while(cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return budgetsList;

    }

    public ArrayList<String> getColName(String strTableName)
    {
        // Worked example of the quoting: a name such as my"tab becomes "my""tab", and a null name
        // becomes the identifier null through String.valueOf.
        SQLiteDatabase db= dbHelper.getReadableDatabase();

        // quote the table name as an identifier so it cannot alter the statement
        String selectQuery= "PRAGMA table_info(\""+String.valueOf(strTableName).replace("\"", "\"\"")+"\")";

        ArrayList<String> budgetsList = new ArrayList<String>();
        Cursor cursor=db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst())
        {
            do
            {
                budgetsList.add(cursor.getString(1));
            }while(cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return budgetsList;

    }

}
