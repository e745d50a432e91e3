/*
 * Stand-in for Google Mobile Ads' RewardItem (the ads SDK is not served here): the one item
 * that a watched video gives.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
    RewardItem() {
    }
}
