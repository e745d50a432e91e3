/*
 * Names the Billing table and its columns in the separate database built by clssDbCreateInBilling.
 */
package com.jalrivo.homebudget;

public class clssColsInBilling {

    public int bill_ID;
    public String bill_IsPremium;

    public static final String TABLE = "Billing";
    public static final String KEY_ID= "id";
    public static final String KEY_IsPremium = "IsPremium";


    public clssColsInBilling() {

    }
}
