/*
 * Opens a second SQLite database, named by clssFixed.dbNameBilling, and creates its single Billing
 * table when the file is first made.
 */
package com.jalrivo.homebudget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class clssDbCreateInBilling extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = clssFixed.dbNameBilling;


    private static final int DATABASE_VERSION = 4;

    public clssDbCreateInBilling(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns a row id when none is
        // given.
        String CREATE_TABLE_CATEGORY = "CREATE TABLE " + clssColsInBilling.TABLE + "("

                + clssColsInBilling.KEY_ID + " INTEGER PRIMARY KEY  ,"

                + clssColsInBilling.KEY_IsPremium + " TEXT "
                + ")";
        db.execSQL(CREATE_TABLE_CATEGORY);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



}
