package com.jalrivo.homebudget;

/**
 * One spinner entry: the text shown and the value it stands for.
 */
public class clssSpinnerItems {
    private String text;
    private String value;

    public clssSpinnerItems(String textLoc, String valueLoc) {
        text = textLoc;
        value = valueLoc;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
