/*
 * Names the Budget table and its columns for SQL built elsewhere, with fields that hold one row.
 */
package com.jalrivo.homebudget;

public class clssColsBudgets {

    public int Budget_ID;
    public String BudgetName;



    public static final String TABLE = "Budget";

    // Table Columns names
    public static final String KEY_Budget_ID="Budget_ID";
    public static final String KEY_BudgetName="BudgetName";


    public clssColsBudgets() {

    }

}
