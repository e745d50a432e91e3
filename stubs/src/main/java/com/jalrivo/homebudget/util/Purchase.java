/*
 * Stand-in for the in-app billing helper's purchase record (Google Play billing is not rebuilt
 * here). The billing stand-in never completes a purchase, so none is ever made.
 */
package com.jalrivo.homebudget.util;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
