/*
 * Stand-in for Google Mobile Ads' AdRequest (the ads SDK is not served here): a request that
 * carries nothing, since no ad server is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
