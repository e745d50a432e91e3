/*
 * Names the Posting table and its columns, and holds one row in public fields; clssDbCreate builds
 * the table from these names.
 */
package com.jalrivo.homebudget;

public class clssColsPosting  {

    public int Post_ID;
    public int DocTypeNo;
    public int DocNo;
    public String TransDate;
    public int Post;
    public double MonyD;
    public double MonyC;
    public String TDescription;
    public int BudgetNo;
    public int CategoryNo;

    public static final String TABLE = "Posting";
    /**
     * The key column is named id while the field is Post_ID, so code that copies rows into this
     * class has to pair the two names.
     */
    public static final String KEY_ID= "id";



    public static final String KEY_DocTypeNo="DocTypeNo";

    public static final String KEY_DocNo="DocNo";

    // text column
    public static final String KEY_TransDate="TransDate";

    public static final String KEY_Post="Post";
    // double column
    public static final String KEY_MonyD="MonyD";

    // double column
    public static final String KEY_MonyC="MonyC";

    // text column
    public static final String KEY_TDescription="TDescription";

    //integer column
    public static final String KEY_BudgetNo="BudgetNo";

    //integer column
    public static final String KEY_CategoryNo="CategoryNo";




    public clssColsPosting() {

    }


}
