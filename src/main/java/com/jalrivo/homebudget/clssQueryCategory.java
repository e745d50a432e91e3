/*
 * Wraps the Category table with one-shot insert, update, delete and lookup calls. Each call opens
 * its own database from the clssDbCreate helper and closes it before returning, so no handle stays
 * open between calls. Categories are addressed both by the numeric CategoryNo and by CategoryName.
 * The spinner list pairs the two as text, and the name and number lookups translate in either
 * direction. Insert writes only the name and returns the number the table assigns.
 */
package com.jalrivo.homebudget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class clssQueryCategory
{
    /**
     * Created once per instance; every method asks it for a fresh readable or writable database.
     */
    private clssDbCreate dbHelper;

    public clssQueryCategory(Context context)
    {

        dbHelper = new clssDbCreate(context);
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, narrowed to int; a failed insert gives -1.
     * Only CategoryName is written, so CategoryNo comes from the table itself.
     */
    public int insert(clssColsCategory CategoryRow)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("CategoryName", CategoryRow.CategoryName);


        // Inserting Row
        long category_Id = db.insert("Category", null, values);
        db.close();
        return (int) category_Id;
    }

    /**
     * Removes the row whose CategoryNo matches; an unknown number deletes nothing and raises no
     * error.
     */
    public void delete(int category_Id_Loc)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("Category", "CategoryNo= ?",
                new String[]{String.valueOf(category_Id_Loc)});
        db.close();
    }

    /**
     * Rewrites only the name of the row matched by categoryRow.CategoryNo; the number is used as
     * the key and is never changed.
     */
    public void  update(clssColsCategory categoryRow) {
        SQLiteDatabase db= dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("CategoryName",categoryRow.CategoryName);


        // updating row
        db.update("Category", values, "CategoryNo= ?",
                new String[]{String.valueOf(categoryRow.CategoryNo)});
        db.close();
    }
    /**
     * Builds one spinner item per row in table order, with the name as first argument and the
     * number as text second. For example, row 3 "Food" gives ("Food", "3"). An empty table yields
     * an empty list, not null.
     */
    public ArrayList<clssSpinnerItems> getCategoryListSpin()
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        String selectQuery= "SELECT  CategoryNo,CategoryName FROM Category";

        ArrayList<clssSpinnerItems> categorysList = new ArrayList<clssSpinnerItems>();
        Cursor cursor=db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst())
        {
            do
            {
                categorysList.add(new clssSpinnerItems(cursor.getString(cursor.getColumnIndex("CategoryName")),
                        String.valueOf(cursor.getInt(cursor.getColumnIndex("CategoryNo")))) );
            }while(cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return categorysList;
    }
    public String getCategoryName(int intCatNo)
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        String selectQuery= "SELECT  CategoryNo,CategoryName FROM Category WHERE CategoryNo=?";

        // Stays empty when no row has this number; the loop keeps the name of the last row read.
        String categoryRow="";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(intCatNo)});
        if(cursor.moveToFirst())
        {

            do
            {
                categoryRow=cursor.getString(cursor.getColumnIndex("CategoryName"));
            }while(cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return categoryRow;
    }
    /**
     * Counts by stepping through every row rather than with count(*); an empty table gives 0.
     */
    public Integer getCategoryCount()
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        String selectQuery= "SELECT  CategoryNo,CategoryName FROM Category";

        int intCount=0;
        Cursor cursor=db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst())
        {
            do
            {
                intCount++;


            }while(cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return intCount;

    }
    public int getCategoryNo(String strName)
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        String selectQuery= "SELECT  CategoryNo,CategoryName FROM Category WHERE CategoryName=?";

        // Returned as is when no row has this name; if several rows share the name, the number of
        // the last row read wins.
        int intCategoryNo=-1;

        Cursor cursor=db.rawQuery(selectQuery,new String[]{strName});
        if(cursor.moveToFirst())
        {
            do
            {
                intCategoryNo=cursor.getInt(cursor.getColumnIndex("CategoryNo"));
            }while(cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return intCategoryNo;
    }
    //check if category name is exist
    public Boolean IsCategoryNameExist(String strName)
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        String selectQuery= "SELECT  CategoryNo,CategoryName FROM Category WHERE CategoryName=?";

        boolean IsCategoryNameExistTot;
        Cursor cursor=db.rawQuery(selectQuery,new String[]{strName});
        // Only whether the query returned rows matters; the row contents are never read.
        if (cursor.getCount() > 0)
        {
            IsCategoryNameExistTot=true;
        }
        else
        {
            IsCategoryNameExistTot=false;
        }
        cursor.close();
        db.close();
        return IsCategoryNameExistTot;
    }
}
