package com.jalrivo.homebudget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This activity displays a splash image and, every few launches, loads and shows an interstitial
 * ad before opening the {@link MainActivity}.
 */
public class SplashScreenActivity extends Activity {

    // The time to wait for the interstitial to load before opening the main activity instead.
    private static final int WAIT_TIME = 5000;
    private boolean interstitialCanceled = false;

    private Timer waitTimer;
    private InterstitialAd interstitial;
    private boolean isStartShow = true;
    boolean isEnterMainActivity = false;
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Counts launches in the stored counter and asks for an interstitial only when it goes past 2,
     * i.e. on every third launch with a network. Example: 0 becomes 1, then 2, then 3, which shows
     * the ad and resets to 0. Offline, the count still climbs and the ad shows on the next launch
     * that has a network.
     */
    private boolean funAdCount()
    {
        boolean blSh ;
        Integer intAdsCount =clssQueryGlobal.globAdIntersalCount.getValue();

        intAdsCount = intAdsCount+1;
        if(intAdsCount>clssFixed.intToShowInterstitialAd)
        {
            if(clssFixed.isNetworkAvailable(this)==true)
            {
                blSh = true;
                interstitialCanceled = false;
                intAdsCount =0;
            }else
            {
                interstitialCanceled = true;
                blSh= false;
            }

        }else
        {
            interstitialCanceled = true;
            blSh = false;
        }
        clssQueryGlobal.globAdIntersalCount.setValue(intAdsCount);

        return blSh;
    }

    /**
     * Like funAdCount, but offline the counter is left untouched and launches without a network
     * are not counted.
     */
    private boolean funAdCount2()
    {
        boolean blSh ;

        if(clssFixed.isNetworkAvailable(this)==true)
        {
            Integer intAdsCount =clssQueryGlobal.globAdIntersalCount.getValue();

            intAdsCount = intAdsCount+1;

            if(intAdsCount>clssFixed.intToShowInterstitialAd)
            {

                blSh = true;
                interstitialCanceled = false;
                intAdsCount =0;


            }else
            {
                interstitialCanceled = true;
                blSh= false;
            }
            clssQueryGlobal.globAdIntersalCount.setValue(intAdsCount);

        }else
        {
            interstitialCanceled = true;
            blSh= false;
        }


        return blSh;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearAll = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearAll.setLayoutParams(params);
        linearAll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        ImageView image = new ImageView(this);

        if(BuildConfig.APP_NAME_SHORT.equals("SMALL")==true)
        {
            image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher_small));
        }else {

            image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher));
        }


        linearAll.addView(image);

        // Show the splash image on the screen.

        setContentView(linearAll);

        // interstitialCanceled is set here before any listener runs, so an ad that loads on a
        // skipped launch is never shown.
        isStartShow = funAdCount();

        if(isStartShow==true) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(clssFixed.AD_UNIT_ID_Interstitial);

            if(clssFixed.isTestMode) {
                // In test mode only the test-device request is sent; the plain request further
                // down is for the other builds.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

                interstitial.loadAd(adRequest);
            }

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (!interstitialCanceled) {
                        // Stops the five-second fallback so the main activity is not opened
                        // underneath the ad; the flag tells a fallback already on its way the same.
                        waitTimer.cancel();
                        interstitialCanceled = true;
                        interstitial.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    startMainActivity();
                }
            });
            if(!clssFixed.isTestMode)
                interstitial.loadAd(new AdRequest.Builder().build());
            // Wait for the interstitial or the time to run out.
            waitTimer = new Timer();
            waitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The flag is read and set on the main thread, where the ad callbacks run too,
                    // so either the ad shows or this opens the main activity, not both.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!interstitialCanceled) {
                                interstitialCanceled = true;
                                startMainActivity();
                            }
                        }
                    });
                }
            }, WAIT_TIME);
        }
    }

    @Override
    public void onPause() {
        // waitTimer only exists when an ad was requested; cancelling it when isStartShow is false
        // would throw.
        if(isStartShow==true) {
            waitTimer.cancel();
        }
        // Leaving the screen, including when the ad covers it, cancels the pending show; onResume
        // then decides what to open.
        interstitialCanceled = true;
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();


        if(isStartShow==true) {
            // When coming back from the ad, or when the wait ran out, this moves on to the main
            // activity.
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else if (interstitialCanceled) {
                startMainActivity();
            }
        }else
            {
                startMainActivity();

            }
    }

    private void startMainActivity()
    {
        // The timer, the load-failure callback and onResume can each call this; the flag makes
        // sure only one main activity is started.
        if(!isEnterMainActivity)
        {
            isEnterMainActivity=true;
            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            finish();
            startActivity(intent);
        }
    }

}
