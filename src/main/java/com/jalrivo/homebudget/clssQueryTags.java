/*
 * Wraps every read and write on the SQLite "Tag" table used by the app. Each method takes a
 * database from the shared helper, runs one statement and closes the database before returning, so
 * no connection is kept between calls. Rows go in and out as clssColsTags objects carrying Tag_ID,
 * TagName, TagCount, TagOrder and TagType, or as id-and-name maps for simple lists. Queries split
 * tags by TagType 0 and 1 and sort on TagOrder and TagCount. deleteRemoveAuto chains into
 * updateRemoveAuto so that the delete and the count reset happen as one call.
 */
package com.jalrivo.homebudget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class clssQueryTags {

    /**
     * Source of every database handle here; each method asks it for a readable or writable
     * database and closes that handle itself.
     */
    private clssDbCreate dbHelper;

    public clssQueryTags(Context context)
    {
        // One helper per instance, built from the caller's context, so several instances each get
        // their own helper.
        dbHelper = new clssDbCreate(context);
    }

    /**
     * Inserting new tag in tag table
     * */
    public int insert(clssColsTags tagRow){
        // Tag_ID is not put into the values, so the returned row id is how a caller learns which
        // id the new row received.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("TagType", tagRow.TagType);
        values.put("TagOrder", tagRow.TagOrder);
        values.put("TagCount", tagRow.TagCount);
        values.put("TagName", tagRow.TagName);

        // insert row
        long tag_Id = db.insert("Tag", null, values);
        // close db connection
        db.close();

        // return new row id
        return (int) tag_Id;
    }

    public void delete(int tag_Id_Loc){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches on Tag_ID only; an id with no row deletes nothing and raises no error.
        db.delete("Tag", "Tag_ID" + "= ?", new String[] { String.valueOf(tag_Id_Loc) });
        db.close();
    }

    public void update(clssColsTags tagRow) {

        SQLiteDatabase db=dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("TagType", tagRow.TagType);
        values.put("TagOrder", tagRow.TagOrder);
        values.put("TagCount", tagRow.TagCount);
        values.put("TagName", tagRow.TagName);

        // All four data columns are overwritten, TagCount included, so the caller must pass the
        // full current row and not only the changed field; Tag_ID only picks the row.
        db.update("Tag", values, "Tag_ID" + "= ?", new String[] { String.valueOf(tagRow.Tag_ID) });
        db.close();
    }

    /**
     * Deletes every tag of type 1, then resets the counts of type 0 tags, leaving only type 0 rows
     * with TagCount 0, plus rows of any other type untouched.
     */
    public void deleteRemoveAuto() {
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        db.delete("Tag", "TagType" + "= ?", new String[] { String.valueOf(1) });
        db.close();
        // Runs after the first database has been closed and opens its own, so the two steps are
        // separate statements and not one transaction.
        updateRemoveAuto();
    }

    private void updateRemoveAuto() {
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("TagCount", 0);
        // Only TagCount changes; names, orders and types of the type 0 rows stay as they are.
        db.update("Tag", values, "TagType" + "= ?", new String[] {String.valueOf(0)});
        db.close();
    }
    /**
     * Changes type and order, but not count, of every row with this name, so names repeated under
     * different types are all moved together.
     */
    public void updateByName(String strTagName, Integer intTagOrder, Integer intTagType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("TagType", intTagType);
        values.put("TagOrder", intTagOrder);
        // String.valueOf on a null name yields the text "null", so a null argument only matches a
        // tag literally named that.
        db.update("Tag", values, "TagName" + "= ?", new String[]{String.valueOf(strTagName)});
        db.close();
    }

    /**
     * The two column names are concatenated into the SQL while both values are bound as arguments;
     * for example updateGeneral("TagName", "Food", "TagOrder", "3") sets TagOrder to "3" on every
     * row named Food.
     */
    public void updateGeneral(String ColFilter , String DataFilter, String ColSet, String DataSet) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ColSet, DataSet);
        db.update("Tag", values, ColFilter + "= ?", new String[]{String.valueOf(DataFilter)});
        db.close();
    }

    /**
     * Getting all tags
     * */
    public ArrayList<HashMap<String, String>> getTagList() {
        // Five columns are selected but only Tag_ID and TagName go into each map, and with no
        // ORDER BY the row order is whatever SQLite returns.
        String selectQuery =  "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" ;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<HashMap<String, String>> tagsList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hshTag = new HashMap<String, String>();
                // getString gives the id as text, so map consumers must parse it back to a number.
                hshTag.put("Tag_ID", cursor.getString(cursor.getColumnIndex("Tag_ID"))); // Tags Id
                hshTag.put("TagName", cursor.getString(cursor.getColumnIndex("TagName"))); // Tag Name
                tagsList.add(hshTag);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagsList;
    }

    public ArrayList<HashMap<String, String>> getTagList4() {
        // Same filter and sort as getTagListCol4, but returning only id and name maps; only type 0
        // rows, in ascending TagOrder.
        String selectQuery = "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" + " WHERE TagType= ?  ORDER BY TagOrder   ";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<HashMap<String, String>> tagsList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(0) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hshTag = new HashMap<String, String>();
                hshTag.put("Tag_ID", cursor.getString(cursor.getColumnIndex("Tag_ID"))); // Tags Id
                hshTag.put("TagName", cursor.getString(cursor.getColumnIndex("TagName"))); // Tag Name
                tagsList.add(hshTag);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagsList;
    }

    public ArrayList<clssColsTags> getTagListCol1() {
      // Type 0 rows only, so sorting first on TagType changes nothing; equal TagOrder values are
      // broken by the higher TagCount first.
      String selectQuery = "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" + " WHERE TagType= ?  ORDER BY TagType, TagOrder, TagCount DESC  ";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<clssColsTags> tagsList = new ArrayList<clssColsTags>();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(0)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                clssColsTags tagRow = new clssColsTags();
                tagRow.Tag_ID=cursor.getInt(cursor.getColumnIndex("Tag_ID"));
                tagRow.TagName= cursor.getString(cursor.getColumnIndex("TagName"));
                tagRow.TagCount=cursor.getInt(cursor.getColumnIndex("TagCount"));
                tagRow.TagOrder=cursor.getInt(cursor.getColumnIndex("TagOrder"));
                tagRow.TagType=cursor.getInt(cursor.getColumnIndex("TagType"));
                tagsList.add(tagRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagsList;
    }

    public ArrayList<clssColsTags> getTagListCol2() {
        // Any type with a count above zero, most used first; tags whose count was reset by
        // updateRemoveAuto drop out of this list.
        String selectQuery = "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" + " WHERE TagCount> ?  ORDER BY TagCount DESC  ";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<clssColsTags> tagsList = new ArrayList<clssColsTags>();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(0) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                clssColsTags tagRow = new clssColsTags();
                tagRow.Tag_ID=cursor.getInt(cursor.getColumnIndex("Tag_ID"));
                tagRow.TagName= cursor.getString(cursor.getColumnIndex("TagName"));
                tagRow.TagCount=cursor.getInt(cursor.getColumnIndex("TagCount"));
                tagRow.TagOrder=cursor.getInt(cursor.getColumnIndex("TagOrder"));
                tagRow.TagType=cursor.getInt(cursor.getColumnIndex("TagType"));
                tagsList.add(tagRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagsList;
    }

    public ArrayList<clssColsTags> getTagListCol3() {
        // Every row, type 0 before type 1, then by TagOrder, then by the highest TagCount.
        String selectQuery = "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" +  " ORDER BY TagType, TagOrder, TagCount DESC  ";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<clssColsTags> tagsList = new ArrayList<clssColsTags>();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                clssColsTags tagRow = new clssColsTags();
                tagRow.Tag_ID=cursor.getInt(cursor.getColumnIndex("Tag_ID"));
                tagRow.TagName= cursor.getString(cursor.getColumnIndex("TagName"));
                tagRow.TagCount=cursor.getInt(cursor.getColumnIndex("TagCount"));
                tagRow.TagOrder=cursor.getInt(cursor.getColumnIndex("TagOrder"));
                tagRow.TagType=cursor.getInt(cursor.getColumnIndex("TagType"));
                tagsList.add(tagRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagsList;
    }

    public ArrayList<clssColsTags> getTagListCol4() {
        // Type 0 rows in TagOrder, with all five fields filled for each row.
        String selectQuery = "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" + " WHERE TagType= ?  ORDER BY TagOrder   ";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<clssColsTags> tagsList = new ArrayList<clssColsTags>();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(0) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                clssColsTags tagRow = new clssColsTags();
                tagRow.Tag_ID=cursor.getInt(cursor.getColumnIndex("Tag_ID"));
                tagRow.TagName= cursor.getString(cursor.getColumnIndex("TagName"));
                tagRow.TagCount=cursor.getInt(cursor.getColumnIndex("TagCount"));
                tagRow.TagOrder=cursor.getInt(cursor.getColumnIndex("TagOrder"));
                tagRow.TagType=cursor.getInt(cursor.getColumnIndex("TagType"));
                tagsList.add(tagRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagsList;
    }

    public ArrayList<clssColsTags> getTagListCols() {
        // Every row in unspecified order, with all five fields.
        String selectQuery = "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" ;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<clssColsTags> tagsList = new ArrayList<clssColsTags>();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                clssColsTags tagRow = new clssColsTags();
                tagRow.Tag_ID=cursor.getInt(cursor.getColumnIndex("Tag_ID"));
                tagRow.TagName= cursor.getString(cursor.getColumnIndex("TagName"));
                tagRow.TagCount=cursor.getInt(cursor.getColumnIndex("TagCount"));
                tagRow.TagOrder=cursor.getInt(cursor.getColumnIndex("TagOrder"));
                tagRow.TagType=cursor.getInt(cursor.getColumnIndex("TagType"));
                tagsList.add(tagRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagsList;
    }

    public clssColsTags getTagById(int Id){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" + " WHERE " + "Tag_ID" +"=?";

        // Created before the query, so a missing id returns this blank object with its default
        // field values rather than null; callers must check Tag_ID to tell.
        clssColsTags tagRow = new clssColsTags() ;

        Cursor cursor = db.rawQuery(selectQuery,new String[] { String.valueOf(Id) } );

        // reading matching rows into the tag object
        if (cursor.moveToFirst()) {
            // Each matching row overwrites the same object, so if several rows matched, the last
            // one read would be returned.
            do {
                tagRow.Tag_ID=cursor.getInt(cursor.getColumnIndex("Tag_ID"));
                tagRow.TagName= cursor.getString(cursor.getColumnIndex("TagName"));
                tagRow.TagCount=cursor.getInt(cursor.getColumnIndex("TagCount"));
                tagRow.TagOrder=cursor.getInt(cursor.getColumnIndex("TagOrder"));
                tagRow.TagType=cursor.getInt(cursor.getColumnIndex("TagType"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagRow;


    }

    /**
     * Names may repeat across tag types, which IsTagNameExist checks separately; when they do, the
     * fields of the last matching row read are returned.
     */
    public clssColsTags getTagByName(String strName){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  Tag_ID,TagName,TagCount,TagOrder,TagType FROM "+ "Tag" + " WHERE " + "TagName" +"=?";

        clssColsTags tagRow = new clssColsTags() ;

        Cursor cursor = db.rawQuery(selectQuery,new String[] { String.valueOf(strName) } );

        // reading matching rows into the tag object
        if (cursor.moveToFirst()) {
            do {
                tagRow.Tag_ID=cursor.getInt(cursor.getColumnIndex("Tag_ID"));
                tagRow.TagName= cursor.getString(cursor.getColumnIndex("TagName"));
                tagRow.TagCount=cursor.getInt(cursor.getColumnIndex("TagCount"));
                tagRow.TagOrder=cursor.getInt(cursor.getColumnIndex("TagOrder"));
                tagRow.TagType=cursor.getInt(cursor.getColumnIndex("TagType"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tagRow;
    }
    public Integer getTagCount(String strName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // count(*) always yields exactly one row, so moveToFirst below finds a value even when no
        // tag has this name.
        String selectQuery = "SELECT count(*)  FROM " + "Tag" + " WHERE " + "TagName" + "=?";
        Integer intCount = 0;
        // Android refuses a null bind argument with IllegalArgumentException, so strName must not
        // be null here.
        Cursor cursor = db.rawQuery(selectQuery,new String[] {strName}   );

        if (cursor != null) {
            cursor.moveToFirst();
            // A count of zero leaves the initial 0, so the result is the count itself in either
            // case; column 0 is read again by its name.
            if (cursor.getInt(0)>0) {
                intCount = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
            }
        }
        cursor.close();
        db.close();
        return intCount;
    }
//return count of all tags
    public Integer getTagCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT count(*)  FROM " + "Tag";
        Integer intCount = 0;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                intCount = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
            }
        }
        cursor.close();
        db.close();
        return intCount;
    }
// check name of tag exist
    public Boolean IsTagNameExist(String strName, Integer inTagType) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT  Tag_ID,TagName FROM "+ "Tag" + " WHERE " + "TagName" +"=? And " + "TagType" +  "=? " + " ";

        Cursor cursor = db.rawQuery(selectQuery,new String[] { strName, String.valueOf(inTagType)});
        Boolean isExist;
        // Only the number of returned rows matters; the selected columns are never read.
        int Count = cursor.getCount();
        if (Count > 0) {
            isExist=true;
        } else {
            isExist=false;
        }
        cursor.close();
        db.close();
        return isExist;
    }
// return highest tag id
public Integer getMaxTagNo() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    String selectQuery = "SELECT max(Tag_ID)  FROM " + "Tag";
    Integer intMaxTagNo = 0;
    Cursor cursor = db.rawQuery(selectQuery, null);

    if (cursor != null) {
        cursor.moveToFirst();
        // On an empty table max() gives NULL, which getInt reads as 0, so the method returns 0 in
        // that case.
        if (cursor.getInt(0) > 0) {
            intMaxTagNo = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
    }
    cursor.close();
    db.close();
    return intMaxTagNo;
}

}
