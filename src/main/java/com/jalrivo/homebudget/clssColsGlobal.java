/*
 * Names the Global table of name/value text pairs that the clssBring classes read and write.
 */
package com.jalrivo.homebudget;

public class clssColsGlobal {

    public String GlobalName;
    public String GlobalValue;


    public static final String TABLE = "Global";

    public static final String KEY_GlobalName="GlobalName";
    public static final String KEY_GlobalValue="GlobalValue";


    public clssColsGlobal() {

    }

}
