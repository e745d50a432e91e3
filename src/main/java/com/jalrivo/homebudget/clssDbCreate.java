/*
 * Opens the app's main SQLite database, named by clssFixed.dbName, through SQLiteOpenHelper and
 * builds its five tables when the file is first created. Each table's name and column names come
 * from the matching clssCols class, so renaming a constant there changes the schema for new
 * databases only.
 */
package com.jalrivo.homebudget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class clssDbCreate extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = clssFixed.dbName;


    /**
     * Files created at a lower version are opened through onUpgrade, which changes nothing, so
     * raising this number alone alters no existing schema.
     */
    private static final int DATABASE_VERSION = 4;

    public clssDbCreate(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, so these CREATE
     * TABLE statements run once for each new file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


        String CREATE_TABLE_POST = "CREATE TABLE " + clssColsPosting.TABLE + "("
                + clssColsPosting.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"

                + clssColsPosting.KEY_DocTypeNo + " INTEGER, "

                + clssColsPosting.KEY_DocNo + " INTEGER, "
                 + clssColsPosting.KEY_TransDate + " TEXT, "
                + clssColsPosting.KEY_Post + " INTEGER, "
                + clssColsPosting.KEY_MonyD + " DOUBLE, "
                + clssColsPosting.KEY_MonyC + " DOUBLE, "
                + clssColsPosting.KEY_TDescription + " TEXT, "

                + clssColsPosting.KEY_BudgetNo + " INTEGER, "
                + clssColsPosting.KEY_CategoryNo + " INTEGER "

                + ")";
        db.execSQL(CREATE_TABLE_POST);


        String CREATE_TABLE_BUDGET = "CREATE TABLE " + clssColsBudgets.TABLE + "("

                + clssColsBudgets.KEY_Budget_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"

                + clssColsBudgets.KEY_BudgetName + " TEXT "


                + ")";
        db.execSQL(CREATE_TABLE_BUDGET);


        String CREATE_TABLE_CATEGORY = "CREATE TABLE " + clssColsCategory.TABLE + "("

                + clssColsCategory.KEY_CategoryNo + " INTEGER PRIMARY KEY AUTOINCREMENT ,"

                + clssColsCategory.KEY_CategoryName + " TEXT "
                + ")";
        db.execSQL(CREATE_TABLE_CATEGORY);

        String CREATE_TABLE_TAG = "CREATE TABLE " + clssColsTags.TABLE + "("

                + clssColsTags.KEY_Tag_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"

                + clssColsTags.KEY_TagName + " TEXT, "
                + clssColsTags.KEY_TagCount + " INTEGER, "
                + clssColsTags.KEY_TagOrder + " INTEGER, "

                + clssColsTags.KEY_TagType + " INTEGER "
                + ")";
        db.execSQL(CREATE_TABLE_TAG);

        // GlobalName is the primary key, so each name has at most one row; the clssBring classes
        // rely on this when they update by name.
        String CREATE_TABLE_GLOBAL = "CREATE TABLE " + clssColsGlobal.TABLE + "("

                + clssColsGlobal.KEY_GlobalName + " TEXT PRIMARY KEY ,"

                + clssColsGlobal.KEY_GlobalValue + " TEXT "
                + ")";
        db.execSQL(CREATE_TABLE_GLOBAL);

    }

    /**
     * Empty: an existing file at an older version keeps its tables as they are and is then marked
     * version 4.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



}
