/*
 * Stand-in for Google Mobile Ads' rewarded video (the ads SDK is not served here). With a
 * network a load succeeds, and show() reports opened, started, rewarded with one item, and
 * closed; without one the load fails. Callbacks come on the main thread, as the SDK's do.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        handler.post(new Runnable() {
            public void run() {
                loaded = online;
                if (listener == null) return;
                if (online) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
