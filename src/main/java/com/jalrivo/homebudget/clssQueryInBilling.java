/*
 * Keeps premium flags in a Billing table, one row per integer id, through its own
 * clssDbCreateInBilling helper. Flags are written as the text of a Boolean and read back with
 * Boolean.valueOf. insertMax adds a new non-premium row whose id is one above the current maximum.
 * Each call opens and closes its own database.
 */
package com.jalrivo.homebudget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class clssQueryInBilling
{
    private clssDbCreateInBilling dbHelper;

    public clssQueryInBilling(Context context)
    {
        dbHelper=new clssDbCreateInBilling(context);
    }



    /**
     * Stores the flag as the text "true" or "false" by way of toString.
     */
    public void insertOneData(int intID,Boolean strValue)
    {
        SQLiteDatabase db= dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("id",intID);
        values.put("IsPremium",strValue.toString());

        db.insert("Billing" , null, values);
        db.close();
    }

    public void delete(int bill_Id_Loc)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("Billing", "id= ?",
                new String[]{String.valueOf(bill_Id_Loc)});

        db.close();
    }

    /**
     * A null where clause removes every row in the table.
     */
    public void deleteAll()
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("Billing",null,
                null);

        db.close();
    }

    public void update(int intID,Boolean strValue)
    {
        SQLiteDatabase db= dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("IsPremium",strValue.toString());

        db.update("Billing" , values, "id= ?",
                new String[]{String.valueOf(intID)});

        db.close();
    }

    public void insertMax()
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();

        String selectQuery="SELECT Max(id)  FROM Billing";

        // Only a positive maximum is copied. With ids up to 4 the new row gets id 5; with no
        // positive maximum, intMax stays 0 and the new row gets id 1. The read database is closed
        // before insertOneData opens a writable one.
        Integer intMax=0;

        Cursor cursor=db.rawQuery(selectQuery,null);
        if (cursor != null)
        {
            cursor.moveToFirst();
            if (cursor.getInt(0)>0)
                intMax=cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        db.close();
        insertOneData(intMax+1,false);
    }

    public boolean getIsPremium(int Id)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  id,IsPremium FROM Billing WHERE id=?";


        // If no row matches, the result comes from whatever bill_IsPremium holds on a fresh
        // clssColsInBilling. Boolean.valueOf gives true only for "true" in any letter case, so
        // anything else, including null, reads as false.
        clssColsInBilling billRow=new clssColsInBilling();
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(Id)});
        if(cursor.moveToFirst())
        {
            do
            {
                billRow.bill_ID=cursor.getInt(cursor.getColumnIndex("id"));
                billRow.bill_IsPremium=cursor.getString(cursor.getColumnIndex("IsPremium"));


            }while(cursor.moveToNext());

        }

        cursor.close();
        db.close();

        return Boolean.valueOf(billRow.bill_IsPremium);
    }


    public Boolean IsBillIdExist(int Id)
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        String selectQuery= "SELECT  id,IsPremium FROM Billing WHERE id=?";

        boolean IsBillIdExistTot;
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(Id)});
        // Existence depends only on whether any row came back.
        if (cursor.getCount() > 0)
        {
            IsBillIdExistTot=true;
        }
        else
        {
            IsBillIdExistTot=false;
        }
        cursor.close();
        db.close();
        return IsBillIdExistTot;
    }

    /**
     * Counts by stepping the cursor through every row; an empty table gives 0.
     */
    public Integer getBillCount()
    {
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        String selectQuery= "SELECT  id,IsPremium FROM Billing";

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

}
