/*
 * Names the Category table and its two columns, and holds one row's number and name in public
 * fields.
 */
package com.jalrivo.homebudget;

public class clssColsCategory {

    public int  CategoryNo;
    public String CategoryName;



    public static final String TABLE = "Category";

    // Table Columns names
    public static final String KEY_CategoryNo="CategoryNo";
    public static final String KEY_CategoryName="CategoryName";


    public clssColsCategory() {

    }

}
