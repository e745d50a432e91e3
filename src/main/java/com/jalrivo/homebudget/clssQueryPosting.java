/*
 * Reads and writes rows of the SQLite table Posting through a clssDbCreate helper built from the
 * caller's Context. Rows travel as clssColsPosting objects: insert and update copy their fields
 * into ContentValues, and the read methods copy cursor columns back into new objects. Each method
 * opens a database from the helper, runs one statement, and closes the cursor and database before
 * returning, so no connection stays open between calls. The aggregate methods return per-budget
 * sums, maxima, counts and date bounds. The list methods build an optional WHERE clause and a
 * matching argument list under the same conditions, so each placeholder gets its value in order.
 */
package com.jalrivo.homebudget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Its only state is the helper, so separate instances made from the same Context share nothing but
 * the database behind it.
 */
public class clssQueryPosting {
    /**
     * Source of readable and writable handles; it is created once in the constructor and reused by
     * every method.
     */
    private clssDbCreate dbHelper;

    public clssQueryPosting(Context context) {
        dbHelper = new clssDbCreate(context);
    }


    /**
     * Copies nine columns but not id, so the database assigns the key and postRow.Post_ID is
     * ignored. SQLiteDatabase.insert returns the new row id, or -1 on failure, and the cast
     * narrows that long to int.
     */
    public int insert(clssColsPosting postRow){
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CategoryNo", postRow.CategoryNo);
        values.put("BudgetNo", postRow.BudgetNo);
        values.put("TDescription", postRow.TDescription);
        values.put("MonyC", postRow.MonyC);
        values.put("MonyD", postRow.MonyD);
        values.put("Post", postRow.Post);
        values.put("TransDate", postRow.TransDate);
        values.put("DocNo", postRow.DocNo);
        values.put("DocTypeNo", postRow.DocTypeNo);
        long post_Id = db.insert("Posting", null, values);
        db.close();
        return (int) post_Id;
    }

    /**
     * Removes the posting whose id equals the argument; an id with no row deletes nothing and
     * raises no error.
     */
    public void delete(int post_Id_Loc) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.delete("Posting", "id" + "= ?",
                new String[]{String.valueOf(post_Id_Loc)});
        db.close();
    }

    /**
     * Removes every posting of one budget in a single statement, whatever its category or document
     * type.
     */
    public void deleteByBudget(int BudgetNo) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.delete("Posting", "BudgetNo" + "= ?",
                new String[]{String.valueOf(BudgetNo)});
        db.close();
    }

    /**
     * Rewrites only CategoryNo, TDescription, MonyC, MonyD and TransDate of the row whose id
     * equals postRow.Post_ID. BudgetNo, Post, DocNo and DocTypeNo keep their stored values, and an
     * unmatched id changes nothing.
     */
    public void updateId(clssColsPosting postRow) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CategoryNo", postRow.CategoryNo);
        values.put("TDescription", postRow.TDescription);
        values.put("MonyC", postRow.MonyC);
        values.put("MonyD", postRow.MonyD);
        values.put("TransDate", postRow.TransDate);
        db.update("Posting", values, "id" + "= ?",
                new String[]{String.valueOf(postRow.Post_ID)});
        db.close();
    }

    // Detaches all postings of the given category (sets their category to -1)
    public void updateCatagorey(Integer catNo) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // -1 is also the value getPostListFilterCat and getPostListFilterSumCat read as "no
        // category filter", so those methods cannot select the detached rows on their own.
        values.put("CategoryNo", -1);
        db.update("Posting", values,
                "CategoryNo" + "= ?", new String[]{String
                        .valueOf(catNo)});
        db.close();
    }


    /**
     * Always returns a new object, even when no row matches. In that case its fields stay as the
     * clssColsPosting constructor left them. If several rows matched, the loop would overwrite the
     * object and the last row would win.
     */
    public clssColsPosting getPostById(int Id) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        String selectQuery = "SELECT " +
                " " + "id" +
                "," + "DocTypeNo" +
                "," + "DocNo" +
                "," + "TransDate" +
                "," + "Post" +
                "," + "MonyD" +
                "," + "MonyC" +
                "," + "TDescription" +
                "," + "CategoryNo" +
                "," + "BudgetNo" +
                " FROM " + "Posting" +
                " WHERE " + "id" + "=?";

        clssColsPosting postRow = new clssColsPosting();
        // The id is bound as a string; SQLite's type affinity still lets it compare equal to the
        // integer column.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Id)});
        if (cursor.moveToFirst()) {
            do {
                postRow.Post_ID = cursor.getInt(cursor.getColumnIndex("id"));
                postRow.DocTypeNo = cursor.getInt(cursor.getColumnIndex("DocTypeNo"));
                postRow.DocNo = cursor.getInt(cursor.getColumnIndex("DocNo"));
                postRow.TransDate = cursor.getString(cursor.getColumnIndex("TransDate"));
                postRow.Post = cursor.getInt(cursor.getColumnIndex("Post"));
                postRow.MonyD = cursor.getDouble(cursor.getColumnIndex("MonyD"));
                postRow.MonyC = cursor.getDouble(cursor.getColumnIndex("MonyC"));
                postRow.TDescription = cursor.getString(cursor.getColumnIndex("TDescription"));
                postRow.BudgetNo = cursor.getInt(cursor.getColumnIndex("BudgetNo"));
                postRow.CategoryNo = cursor.getInt(cursor.getColumnIndex("CategoryNo"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return postRow;
    }


    /**
     * strColMony is joined into the SQL text rather than bound, so it must be a column name or
     * expression such as MonyD or MonyC. For example, MonyD values 10 and 2.5 in the budget give
     * 12.5.
     */
    public Double getPostBalance(String strColMony, Integer BudgetNo) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT Sum(" + strColMony + ")  FROM " + "Posting" +
                " WHERE " + "BudgetNo" + "=?";

        Double dblBalance = (double) 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(BudgetNo)});
        if (cursor != null) {
            cursor.moveToFirst();
            // SUM over no rows gives NULL, which leaves the 0 default, so an empty budget
            // returns 0. Any other sum, for example 0.5 or -20, is read as it is.
            if (!cursor.isNull(0))
                dblBalance = cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        db.close();
        return dblBalance;
    }


    /**
     * Returns the highest DocNo among postings with this document type and budget. MAX over no
     * rows is NULL, which getInt reads as 0, so the test leaves the 0 default. For example, DocNo
     * values 3 and 7 return 7, and no rows return 0; a maximum of 0 or below also returns 0.
     */
    public Integer getMaxDocNo(Integer DocTypeNo, Integer BudgetNo) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT Max(DocNo)  FROM " + "Posting" +
                " WHERE " + "DocTypeNo" + "=? " +
                " And " + "BudgetNo" + "=?";

        Integer DocNo = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(DocTypeNo),
                String.valueOf(BudgetNo)});
        if (cursor != null) {
            cursor.moveToFirst();
            // The first getInt only decides whether to read; the second reads the same column 0
            // again.
            if (cursor.getInt(0) > 0)
                DocNo = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        db.close();
        return DocNo;
    }


    /**
     * Returns the highest Post number in the budget in the same way as getMaxDocNo: no rows, or a
     * maximum of 0 or below, return 0.
     */
    public Integer getMaxPostNo(Integer BudgetNo) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT max(Post)  FROM " + "Posting" +
                " WHERE " + "BudgetNo" + "=?";
        Integer PostNo = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(BudgetNo)});
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0)
                PostNo = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        db.close();
        return PostNo;
    }


    /**
     * count(*) always yields one non-NULL row, so the > 0 test only matters for an empty budget,
     * where 0 is returned either way.
     */
    public Integer getCount(Integer BudgetNo) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT count(*)  FROM " + "Posting" +
                " WHERE " + "BudgetNo" + "=?";
        Integer count = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(BudgetNo)});
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0)
                count = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        db.close();
        return count;
    }


    /**
     * strftime normalises each TransDate to year-month-day text before MIN compares them, so the
     * values compare correctly as strings. A TransDate that strftime cannot parse becomes NULL,
     * and MIN ignores it.
     */
    public String getMinDate(Integer BudgetNo) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        String selectQuery = "SELECT min(strftime('%Y-%m-%d'," + "TransDate" + "))  FROM " + "Posting" +
                " WHERE " + "BudgetNo" + "=?";

        String strDate = "";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(BudgetNo)});
        if (cursor != null) {
            cursor.moveToFirst();
            // getInt on the date text reads its leading year digits, which are above 0, so a real
            // date passes. NULL from an empty budget reads as 0 and leaves the empty string.
            if (cursor.getInt(0) > 0)
                strDate = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        db.close();
        return strDate;
    }

    /**
     * Mirrors getMinDate with MAX. The result is the latest normalised day in the budget, or an
     * empty string when there is none.
     */
    public String getMaxDate(Integer BudgetNo) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT max(strftime('%Y-%m-%d'," + "TransDate" + "))  FROM " + "Posting" +
                " WHERE " + "BudgetNo" + "=?";

        String strDate = "";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(BudgetNo)});
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0)
                strDate = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        db.close();
        return strDate;
    }


    /**
     * Lists full posting rows of one budget, leaving out the document type intDocType, because the
     * clause uses <> and not =. intCategoryNo -1 means all categories, intDateFilter 0 means no
     * strDateFrom to strDateTo range, and isDateGroup adds a second range on the group dates.
     * strColOrder is joined into ORDER BY unbound, so it must be a valid column list.
     */
    public ArrayList<clssColsPosting> getPostListFilterCat(Integer intDocType,
                                                           Integer BudgetNo,
                                                           String strDateFrom,
                                                           String strDateTo,
                                                           Integer intCategoryNo,
                                                           Integer intDateFilter,
                                                           String strDateFromGroup,
                                                           String strDateToGroup,
                                                           boolean isDateGroup,
                                                           String strColOrder) {

        // Select All Query Filter
        String strQryPart2 = "";

        // Each optional piece ends in "And" so it can be followed directly by the fixed DocTypeNo
        // and BudgetNo tests below.
        if (!intCategoryNo.equals(-1)) {
            strQryPart2 = "CategoryNo" + "= ?  And  ";
        }
        if (!intDateFilter.equals(0)) {
            strQryPart2 = strQryPart2 + " strftime('%Y-%m-%d'," + "TransDate" + ") >= strftime('%Y-%m-%d',?)  And " +
                    "  strftime('%Y-%m-%d'," + "TransDate" + ")  <= strftime('%Y-%m-%d',?)  And ";
        }
        // When both ranges are on, a row must satisfy both, so the effective range is their
        // overlap. For example, a filter range covering a whole year combined with a group range
        // covering one month of it yields only that month.
        if (isDateGroup) {
            strQryPart2 = strQryPart2 + " strftime('%Y-%m-%d'," + "TransDate" + ") >= strftime('%Y-%m-%d',?)  And " +
                    "  strftime('%Y-%m-%d'," + "TransDate" + ")  <= strftime('%Y-%m-%d',?)  And ";
        }

        // Select All Query
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // With category 5, the date filter on and no group range, this reads WHERE CategoryNo= ?
        // And day>=? And day<=? And DocTypeNo<>? And BudgetNo=?. The bound arguments are 5, from,
        // to, docType, budget.
        String selectQuery = "SELECT " +
                " " + "id" +
                "," + "DocTypeNo" +
                "," + "DocNo" +
                "," + "TransDate" +
                "," + "Post" +
                "," + "MonyD" +
                "," + "MonyC" +
                "," + "TDescription" +
                "," + "CategoryNo" +
                "," + "BudgetNo" +
                " FROM " + "Posting" +
                " WHERE " + strQryPart2 +
                "DocTypeNo" + "<> ?  And  " +
                "BudgetNo" + "=?   " +
                " ORDER BY " + strColOrder + "  ";


        ArrayList<clssColsPosting> postingList = new ArrayList<clssColsPosting>();
        // query arguments in the order of the placeholders
        ArrayList<String> listFilter = new ArrayList<String>();
        // These three tests must stay identical to the ones that built strQryPart2; otherwise the
        // argument count or order no longer matches the placeholders.
        if (!intCategoryNo.equals(-1)) {
            listFilter.add(String.valueOf(intCategoryNo));
        }
        if (!intDateFilter.equals(0)) {
            listFilter.add(String.valueOf(strDateFrom));
            listFilter.add(String.valueOf(strDateTo));
        }
        if (isDateGroup) {
            listFilter.add(String.valueOf(strDateFromGroup));
            listFilter.add(String.valueOf(strDateToGroup));
        }
        listFilter.add(String.valueOf(intDocType));
        listFilter.add(String.valueOf(BudgetNo));

        // Copies the list into the String[] that rawQuery takes, keeping placeholder order.
        String[] aryString = new String[listFilter.size()];
        for (int i = 0; i < listFilter.size(); i++) {
            aryString[i] = listFilter.get(i);
        }
        Cursor cursor = db.rawQuery(selectQuery, aryString);
        // An empty result returns an empty list, never null; each row becomes its own
        // clssColsPosting.
        if (cursor.moveToFirst()) {
            do {
                clssColsPosting postRow = new clssColsPosting();
                postRow.Post_ID = cursor.getInt(cursor.getColumnIndex("id"));
                postRow.DocTypeNo = cursor.getInt(cursor.getColumnIndex("DocTypeNo"));
                postRow.DocNo = cursor.getInt(cursor.getColumnIndex("DocNo"));
                postRow.TransDate = cursor.getString(cursor.getColumnIndex("TransDate"));
                postRow.Post = cursor.getInt(cursor.getColumnIndex("Post"));
                postRow.MonyD = cursor.getDouble(cursor.getColumnIndex("MonyD"));
                postRow.MonyC = cursor.getDouble(cursor.getColumnIndex("MonyC"));
                postRow.TDescription = cursor.getString(cursor.getColumnIndex("TDescription"));
                postRow.BudgetNo = cursor.getInt(cursor.getColumnIndex("BudgetNo"));
                postRow.CategoryNo = cursor.getInt(cursor.getColumnIndex("CategoryNo"));
                postingList.add(postRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return postingList;
    }


    /**
     * Applies the same filters and document-type exclusion as getPostListFilterCat, but returns
     * Sum(MonyD) and Sum(MonyC) per group. isGroupDaily turns on date grouping at the granularity
     * in dateGroupType, and isGroupCat adds grouping by CategoryNo. With neither flag set there is
     * no GROUP BY, so the aggregate yields exactly one total row, even when nothing matches.
     */
    public ArrayList<clssColsPosting> getPostListFilterSumCat(Integer intDocType,
                                                              Integer BudgetNo,
                                                              String strDateFrom,
                                                              String strDateTo,
                                                              Integer intCategoryNo,
                                                              Boolean isGroupDaily,
                                                              clssFixed.FilterGroup dateGroupType,
                                                              Boolean isGroupCat,
                                                              Integer intDateFilter,
                                                              String strDateFromGroup,
                                                              String strDateToGroup,
                                                              boolean isDateGroup,
                                                              String strColOrder) {
        // Select All Query Group
        String strQryGroup1 = "";
        String strQryGroup2 = "";
        // Both Boolean flags are unboxed by these comparisons, so neither may be null.
        if (isGroupDaily == true && isGroupCat == true) {
            // Monthly and Yearly alias their strftime result As TransDate, so the reading loop
            // finds the group key by that one name. Daily groups on the raw stored TransDate
            // instead.
            if (dateGroupType.equals(clssFixed.FilterGroup.Daily)) {
                strQryGroup1 = "," + "TransDate" + ", " + "CategoryNo" + " ";
                strQryGroup2 = " GROUP BY " + "TransDate" + ", " + "CategoryNo" + " ";
            } else if (dateGroupType.equals(clssFixed.FilterGroup.Monthly)) {
                strQryGroup1 = ", strftime('%Y-%m'," + "TransDate" + ")  As TransDate, " + "CategoryNo" + " ";
                // For example, postings in the same month with MonyD 10 and 15 and the same
                // category collapse into one row: that month's key, the category, and MonyD 25.
                strQryGroup2 = " GROUP BY strftime('%Y-%m'," + "TransDate" + "), " + "CategoryNo" + " ";
            } else if (dateGroupType.equals(clssFixed.FilterGroup.Yearly)) {
                strQryGroup1 = ", strftime('%Y'," + "TransDate" + ")  As TransDate, " + "CategoryNo" + " ";
                strQryGroup2 = " GROUP BY strftime('%Y'," + "TransDate" + "), " + "CategoryNo" + " ";
            }
        } else if (isGroupDaily == true) {
            if (dateGroupType.equals(clssFixed.FilterGroup.Daily)) {
                strQryGroup1 = "," + "TransDate" + " ";
                strQryGroup2 = " GROUP BY " + "TransDate" + " ";
            } else if (dateGroupType.equals(clssFixed.FilterGroup.Monthly)) {
                strQryGroup1 = ", strftime('%Y-%m'," + "TransDate" + ")  As  " + "TransDate" + "";
                strQryGroup2 = " GROUP BY strftime('%Y-%m'," + "TransDate" + ") ";
            } else if (dateGroupType.equals(clssFixed.FilterGroup.Yearly)) {
                strQryGroup1 = ", strftime('%Y'," + "TransDate" + ")  As  " + "TransDate" + "";
                strQryGroup2 = " GROUP BY strftime('%Y'," + "TransDate" + ") ";
            }
        } else if (isGroupCat == true) {
            // Category-only grouping gives one row per CategoryNo, with no date column selected.
            strQryGroup1 = "," + "CategoryNo" + " ";
            strQryGroup2 = " GROUP BY " + "CategoryNo" + " ";
        }
        // Select All Query Filter
        String strQryPart2 = "";
        if (!intCategoryNo.equals(-1)) {
            strQryPart2 = "CategoryNo" + "= ?  And  ";
        }
        if (!intDateFilter.equals(0)) {
            strQryPart2 = strQryPart2 + " strftime('%Y-%m-%d'," + "TransDate" + ") >= strftime('%Y-%m-%d',?)  And " +
                    "  strftime('%Y-%m-%d'," + "TransDate" + ")  <= strftime('%Y-%m-%d',?)  And ";
        }
        if (isDateGroup) {
            strQryPart2 = strQryPart2 + " strftime('%Y-%m-%d'," + "TransDate" + ") >= strftime('%Y-%m-%d',?)  And " +
                    "  strftime('%Y-%m-%d'," + "TransDate" + ")  <= strftime('%Y-%m-%d',?)  And ";
        }

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // The two sums come first, so the loop below can read them by position. strColOrder must
        // name something the grouped select exposes, such as TransDate or CategoryNo.
        String selectQuery = "SELECT " +
                "Sum(" + "MonyD" + ")," +
                "Sum(" + "MonyC" + ")   " +
                strQryGroup1 +
                " FROM " + "Posting" +
                " WHERE " + strQryPart2 +
                "DocTypeNo" + "<> ?  And  " +
                "BudgetNo" + "=?   " +
                strQryGroup2 +
                " ORDER BY " + strColOrder + "  ";


        ArrayList<clssColsPosting> postingList = new ArrayList<clssColsPosting>();
        // query arguments in the order of the placeholders
        ArrayList<String> listFilter = new ArrayList<String>();
        if (!intCategoryNo.equals(-1)) {
            listFilter.add(String.valueOf(intCategoryNo));
        }
        if (!intDateFilter.equals(0)) {
            listFilter.add(String.valueOf(strDateFrom));
            listFilter.add(String.valueOf(strDateTo));
        }
        if (isDateGroup) {
            listFilter.add(String.valueOf(strDateFromGroup));
            listFilter.add(String.valueOf(strDateToGroup));
        }
        listFilter.add(String.valueOf(intDocType));
        listFilter.add(String.valueOf(BudgetNo));


        String[] aryString = new String[listFilter.size()];
        for (int i = 0; i < listFilter.size(); i++) {
            aryString[i] = listFilter.get(i);
        }
        Cursor cursor = db.rawQuery(selectQuery, aryString);
        // Columns the grouped query does not return are set to 0 or an empty string. TransDate is
        // read only under date grouping and CategoryNo only under category grouping; otherwise
        // they keep the constructor's values.
        if (cursor.moveToFirst()) {
            do {
                clssColsPosting postRow = new clssColsPosting();
                postRow.Post_ID = 0;
                postRow.DocTypeNo = 0;
                postRow.DocNo = 0;
                if (isGroupDaily)
                    postRow.TransDate = cursor.getString(cursor.getColumnIndex("TransDate"));
                postRow.Post = 0;
                // Columns 0 and 1 are the MonyD and MonyC sums. A NULL sum from an empty total
                // reads as 0.0 through getDouble.
                postRow.MonyD = cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(0)));
                postRow.MonyC = cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(1)));
                postRow.TDescription = "";
                postRow.BudgetNo = 0;
                if (isGroupCat)
                    postRow.CategoryNo = cursor.getInt(cursor.getColumnIndex("CategoryNo"));
                postingList.add(postRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return postingList;
    }


    /**
     * Sums strColMony over the budget's postings dated strictly before strDate, both sides
     * normalised to a day. A posting dated on strDate itself is therefore left out. strColMony is
     * joined into the SQL like in getPostBalance.
     */
    public Double getPostBalanceBefore(String strColMony, Integer BudgetNo, String strDate) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT Sum(" + strColMony + ")  FROM " + "Posting" +
                " WHERE  strftime('%Y-%m-%d'," + "TransDate" + ") <  strftime('%Y-%m-%d',?) And " +
                "BudgetNo" + "=? ";
        Double dblBalance = (double) 0;
        // The date comes first and the budget second, matching the placeholder order in the query.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strDate),
                String.valueOf(BudgetNo)});
        if (cursor != null) {
            cursor.moveToFirst();
            // An empty match gives NULL and returns 0. Any other sum replaces the 0 default.
            if (!cursor.isNull(0))
                dblBalance = cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(0)));
            cursor.close();
        }
        db.close();
        return dblBalance;
    }


    /**
     * Returns one normalised day string for each day that has postings in the budget, optionally
     * limited to the strDateFrom to strDateTo range. Unlike the list methods, it neither excludes
     * a document type nor filters by category. There is no ORDER BY, so the list follows the order
     * SQLite returns.
     */
    public ArrayList<String> getDays(
            Integer BudgetNo,
            Integer intDateFilter,
            String strDateFrom,
            String strDateTo) {
        // Select All Query Filter
        String strQryPart2 = "";

        // intDateFilter 0 keeps every date, and the argument list then holds only BudgetNo.
        if (!intDateFilter.equals(0)) {
            strQryPart2 = strQryPart2 + " strftime('%Y-%m-%d'," + "TransDate" + ") >= strftime('%Y-%m-%d',?)  And " +
                    "  strftime('%Y-%m-%d'," + "TransDate" + ")  <= strftime('%Y-%m-%d',?)  And ";
        }
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // The alias As TransDate lets the loop read the key by name, whatever strftime expression
        // produced it.
        String selectQuery = "SELECT  strftime('%Y-%m-%d'," + "TransDate" + ")  As  TransDate" +
                " FROM " + "Posting" +
                " WHERE " + strQryPart2 +
                "BudgetNo" + "=?   " +
                " GROUP BY strftime('%Y-%m-%d'," + "TransDate" + ") ";

        ArrayList<String> listFilter = new ArrayList<String>();
        if (!intDateFilter.equals(0)) {
            listFilter.add(String.valueOf(strDateFrom));
            listFilter.add(String.valueOf(strDateTo));
        }
        listFilter.add(String.valueOf(BudgetNo));

        String[] aryString = new String[listFilter.size()];
        for (int i = 0; i < listFilter.size(); i++) {
            aryString[i] = listFilter.get(i);
        }
        Cursor cursor = db.rawQuery(selectQuery, aryString);
        ArrayList<String> postingList = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
                postingList.add(cursor.getString(cursor.getColumnIndex("TransDate")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return postingList;
    }


    /**
     * Works like getDays but keys on year-month. The range is still compared by day, so a range
     * starting mid-month still yields that month's key if any posting falls inside the range.
     */
    public ArrayList<String> getMonths(
            Integer BudgetNo,
            Integer intDateFilter,
            String strDateFrom,
            String strDateTo) {
        // Select All Query Filter
        String strQryPart2 = "";
        if (!intDateFilter.equals(0)) {
            strQryPart2 = strQryPart2 + " strftime('%Y-%m-%d'," + "TransDate" + ") >= strftime('%Y-%m-%d',?)  And " +
                    "  strftime('%Y-%m-%d'," + "TransDate" + ")  <= strftime('%Y-%m-%d',?)  And ";
        }
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  strftime('%Y-%m'," + "TransDate" + ")  As  TransDate" +
                " FROM " + "Posting" +
                " WHERE " + strQryPart2 +
                "BudgetNo" + "=?   " +
                " GROUP BY strftime('%Y-%m'," + "TransDate" + ") ";

        ArrayList<String> listFilter = new ArrayList<String>();
        if (!intDateFilter.equals(0)) {
            listFilter.add(String.valueOf(strDateFrom));
            listFilter.add(String.valueOf(strDateTo));
        }

        listFilter.add(String.valueOf(BudgetNo));

        String[] aryString = new String[listFilter.size()];
        for (int i = 0; i < listFilter.size(); i++) {
            aryString[i] = listFilter.get(i);
        }
        Cursor cursor = db.rawQuery(selectQuery, aryString);
        ArrayList<String> postingList = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
                postingList.add(cursor.getString(cursor.getColumnIndex("TransDate")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return postingList;
    }

    /**
     * Works like getMonths but keys on the year alone, so each year with a posting in the budget
     * and range appears once.
     */
    public ArrayList<String> getYears(
            Integer BudgetNo,
            Integer intDateFilter,
            String strDateFrom,
            String strDateTo) {
        // Select All Query Filter
        String strQryPart2 = "";
        if (!intDateFilter.equals(0)) {
            strQryPart2 = strQryPart2 + " strftime('%Y-%m-%d'," + "TransDate" + ") >= strftime('%Y-%m-%d',?)  And " +
                    "  strftime('%Y-%m-%d'," + "TransDate" + ")  <= strftime('%Y-%m-%d',?)  And ";
        }
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  strftime('%Y'," + "TransDate" + ")  As  TransDate" +
                " FROM " + "Posting" +
                " WHERE " + strQryPart2 +
                "BudgetNo" + "=?   " +
                " GROUP BY strftime('%Y'," + "TransDate" + ") ";


        ArrayList<String> listFilter = new ArrayList<String>();
        if (!intDateFilter.equals(0)) {
            listFilter.add(String.valueOf(strDateFrom));
            listFilter.add(String.valueOf(strDateTo));
        }
        listFilter.add(String.valueOf(BudgetNo));

        String[] aryString = new String[listFilter.size()];
        for (int i = 0; i < listFilter.size(); i++) {
            aryString[i] = listFilter.get(i);
        }
        Cursor cursor = db.rawQuery(selectQuery, aryString);
        ArrayList<String> postingList = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
                postingList.add(cursor.getString(cursor.getColumnIndex("TransDate")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return postingList;
    }
}
