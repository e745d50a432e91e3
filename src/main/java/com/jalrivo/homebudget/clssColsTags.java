/*
 * Names the Tag table and its five columns, and holds one tag row in public fields; clssDbCreate
 * creates the table from these constants, with Tag_ID as the autoincrementing key.
 */
package com.jalrivo.homebudget;

public class clssColsTags {

    public int Tag_ID;
    public String TagName;
    public int  TagCount;
    public int  TagOrder;
    public int TagType;

    public static final String KEY_Tag_ID= "Tag_ID";
    public static final String KEY_TagName= "TagName";
    public static final String KEY_TagCount= "TagCount";
    public static final String KEY_TagOrder= "TagOrder";
    public static final String KEY_TagType= "TagType";



    public static final String TABLE = "Tag";


    public clssColsTags() {

    }

}
