/*
 * Reads and writes the Budget table (Budget_ID, BudgetName) through the database helper
 * clssDbCreate. Each method opens its own database handle, runs one statement or query, closes any
 * cursor and the handle, and returns plain values or clssColsBudgets and clssSpinnerItems objects.
 * No call keeps a connection open, so methods can be called in any order, but a group of calls
 * does not run as one transaction.
 */
package com.jalrivo.homebudget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class clssQueryBudgets {
    // database object
    private clssDbCreate dbHelper;

    public clssQueryBudgets(Context cnsAd) {
        dbHelper=new clssDbCreate(cnsAd);
    }

    public int insert(clssColsBudgets budgetRow) {
        SQLiteDatabase dbLoc=dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Budget_ID is not put, so the table supplies the new row's id.
        values.put("BudgetName",budgetRow.BudgetName);

        long budget_Id = dbLoc.insert("Budget",
                null, values);


        dbLoc.close();
        // SQLiteDatabase.insert returns -1 on failure, so -1 here means no row was added.
        return (int)  budget_Id;
    }

    public void delete(int budget_Id_Loc) {
        SQLiteDatabase dbLoc=dbHelper.getWritableDatabase();
        // An id with no matching row deletes nothing and raises no error.
        dbLoc.delete("Budget", "Budget_ID" + "= ?",
                new String [] { String.valueOf(budget_Id_Loc)});
        dbLoc.close();
    }

    public void update(clssColsBudgets budgetRow) {
        SQLiteDatabase dbLoc=dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("BudgetName",budgetRow.BudgetName);
        // Only BudgetName is written; Budget_ID picks the row, and an unknown id changes nothing.
        dbLoc.update("Budget", values, "Budget_ID" + "= ?",new String[] { String.valueOf(budgetRow.Budget_ID)});
        dbLoc.close();
    }

    public ArrayList<clssColsBudgets> getBudgetList() {
        SQLiteDatabase dbLoc=dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + "Budget_ID" + ","+ "BudgetName"+
                " FROM " + "Budget";
        ArrayList<clssColsBudgets> budgetsList = new ArrayList<>();
        Cursor cursor = dbLoc.rawQuery(selectQuery, null);

        // No ORDER BY, so rows come back in whatever order SQLite returns them; an empty table
        // gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                clssColsBudgets budgetRow = new clssColsBudgets();
                budgetRow.Budget_ID=cursor.getInt(cursor.getColumnIndex("Budget_ID"));
                budgetRow.BudgetName=cursor.getString(cursor.getColumnIndex("BudgetName"));
                budgetsList.add(budgetRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbLoc.close();
        return budgetsList;
    }

    public ArrayList<clssSpinnerItems> getBudgetListSpin() {
        SQLiteDatabase dbLoc=dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + "Budget_ID" + ","+ "BudgetName"+
                " FROM " + "Budget";
        ArrayList<clssSpinnerItems> budgetsList = new ArrayList<>();
        Cursor cursor = dbLoc.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // The name is passed as the first argument and the id as a string second, e.g. id
                // 3 becomes "3".
                budgetsList.add(new clssSpinnerItems(cursor.getString(cursor.getColumnIndex("BudgetName")),String.valueOf(cursor.getInt(cursor.getColumnIndex("Budget_ID")))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbLoc.close();
        return budgetsList;
    }

    public clssColsBudgets getBudgetById(int Id) {
        SQLiteDatabase dbLoc=dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + "Budget_ID" + ","+ "BudgetName"+
                " FROM " + "Budget" +
                " WHERE "+ "Budget_ID" +"=?";
        clssColsBudgets budgetRow = new clssColsBudgets();
        Cursor cursor = dbLoc.rawQuery(selectQuery, new String[] { String.valueOf(Id)});
        // When no row matches, the returned object keeps its default field values instead of being
        // null.
        if (cursor.moveToFirst()) {
            do {
                budgetRow.Budget_ID=cursor.getInt(cursor.getColumnIndex("Budget_ID"));
                budgetRow.BudgetName=cursor.getString(cursor.getColumnIndex("BudgetName"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbLoc.close();
        return budgetRow;
    }

    public Integer getBudgetCount() {
        SQLiteDatabase dbLoc=dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + "Budget_ID" + ","+ "BudgetName"+
                " FROM " + "Budget";
        Integer intCount=0;
        Cursor cursor = dbLoc.rawQuery(selectQuery, null);
        // Counts by walking the cursor, so an empty table gives 0.
        if (cursor.moveToFirst()) {
            do {
                intCount++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbLoc.close();
        return intCount;
    }

    public int getBudgetID(String strName) {
        SQLiteDatabase dbLoc=dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  " + "Budget_ID" + ","+ "BudgetName"+
                " FROM " + "Budget" +
                " WHERE "+ "BudgetName" +"=?";
        // Stays -1 when no budget has that exact name.
        int intBudgetId=-1;
        Cursor cursor = dbLoc.rawQuery(selectQuery, new String[] { strName});
        if (cursor.moveToFirst()) {
            do {
                // With duplicate names the loop leaves the id of the last row returned.
                intBudgetId=cursor.getInt(cursor.getColumnIndex("Budget_ID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbLoc.close();
        return intBudgetId;
    }

    public Boolean IsBudgetNameExist(String strName){
        SQLiteDatabase dbLoc=dbHelper.getReadableDatabase();
        boolean isExist=true;
        String selectQuery = "SELECT  " + "Budget_ID" + ","+ "BudgetName"+
                " FROM " + "Budget" +
                " WHERE "+ "BudgetName" +"=?";

        Cursor cursor = dbLoc.rawQuery(selectQuery, new String[] {strName});
        // True for one or more rows with that exact name, so duplicates still give true.
        if (cursor.getCount() > 0) {
            isExist=true;
        } else {
            isExist=false;
        }
        cursor.close();
        dbLoc.close();
        return isExist;

    }
    public Boolean IsBudgetIdExist(int Id){
        SQLiteDatabase dbLoc=dbHelper.getReadableDatabase();
        boolean isExist=true;
        String selectQuery = "SELECT  " + "Budget_ID" + ","+ "BudgetName"+
                " FROM " + "Budget" +
                " WHERE "+ "Budget_ID" +"=?";

        Cursor cursor = dbLoc.rawQuery(selectQuery, new String[] {String.valueOf(Id)});
        // Same check keyed on Budget_ID; true as soon as the cursor has any row.
        if (cursor.getCount() > 0) {
            isExist=true;
        } else {
            isExist=false;
        }
        cursor.close();
        dbLoc.close();
        return isExist;
    }
}
