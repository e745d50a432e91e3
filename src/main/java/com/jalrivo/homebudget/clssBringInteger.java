/*
 * Keeps one named integer setting in the Global table of the clssDbCreate database and caches it
 * in memory. The constructor loads the stored value, or the given default when no row has that
 * name; getValue reads only the cache. setValue writes the row and then the cache, and
 * funSaveCurrentValue writes the cached value back. The number is stored as its decimal text.
 */
package com.jalrivo.homebudget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class clssBringInteger {

    private Integer varValue;
    private Integer varDefault;
    private clssDbCreate dbHelper ;
    private String keyWord="";


    public clssBringInteger (Context context, String name , Integer valueDefaultLoc) {
        dbHelper = new clssDbCreate(context);
        keyWord=name;
        varDefault=valueDefaultLoc;
        varValue=valueDefaultLoc;

        // With no row for the name the default passed in is kept as the current value.
        varValue=getSelectedPublic(keyWord, varDefault);
    }

    public void  funSaveCurrentValue( )
    {
        setSelectedPublic(keyWord,varValue);
    }


    public Integer  getValue( )
    {
        return varValue;
    }

    public void  setValue(Integer valueLoc )
    {
        setSelectedPublic(keyWord,valueLoc);
        varValue = valueLoc;
    }

    private Integer  getSelectedPublic(String KeyName , Integer defaultValue)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT  " +
                clssColsGlobal.KEY_GlobalName + ","  +
                clssColsGlobal.KEY_GlobalValue +
                " FROM " + clssColsGlobal.TABLE

                + " WHERE " +
                clssColsGlobal.KEY_GlobalName + "=?";

        Integer globValue   =defaultValue;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{KeyName} );


        if (cursor.moveToFirst()) {
            do {

                // The value is stored as text such as "12", and getInt relies on SQLite converting
                // it back to the number 12; text that is not a number reads as 0.
                globValue= cursor.getInt(cursor.getColumnIndex(clssColsGlobal.KEY_GlobalValue));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return globValue;
    }

    /**
     * Counts rows with the name and then updates or inserts, because GlobalName is the table's
     * primary key and a second insert for the same name would not add a row.
     */
    private void setSelectedPublic(String KeyName , Integer newValue )
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT count(*) " +

                " FROM " + clssColsGlobal.TABLE

                + " WHERE " +
                clssColsGlobal.KEY_GlobalName + "=?";
        boolean isExist = false;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{KeyName});

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getInt(0) > 0)

                isExist = true;

            cursor.close();
        }

        db.close();

        if(isExist== true) {
            updateOneData(KeyName,newValue);
        }else
        {
            insertOneData(KeyName,newValue);
        }

    }

    private void insertOneData(String strName , Integer strValue)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(clssColsGlobal.KEY_GlobalName, strName);
        // newValue must not be null, since toString is called on it here and in updateOneData.
        values.put(clssColsGlobal.KEY_GlobalValue, strValue.toString());

        db.insert(clssColsGlobal.TABLE, null, values);
        db.close();
    }


    private void updateOneData(String strName, Integer strValue) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(clssColsGlobal.KEY_GlobalValue, strValue.toString());

        db.update(clssColsGlobal.TABLE, values, clssColsGlobal.KEY_GlobalName + "= ?", new String[]{strName});
        db.close();

    }

}
