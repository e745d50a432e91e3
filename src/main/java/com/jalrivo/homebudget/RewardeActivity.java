/*
 * Shows a rewarded video ad on its own screen and closes itself when the ad ends, fails or never
 * arrives. onCreate makes this activity the ad's listener and requests an ad. When
 * clssFixed.isNetworkAvailable reports a connection, it also shows a loading dialog and starts a
 * polling timer. The timer shows the ad once it is loaded; the callbacks then close the screen,
 * and onRewarded lowers two shared counters.
 */
package com.jalrivo.homebudget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardeActivity extends Activity implements RewardedVideoAdListener {

  private RewardedVideoAd mRewardedVideoAd;
  ProgressBar pr;

  ProgressDialog progress;

   /**
    * Polls once a second for up to 50 seconds (50000 ms over 1000 ms steps, about 50 ticks),
    * because onRewardedVideoAdLoaded does nothing and the tick is the only thing that shows the
    * ad.
    */
   public CountDownTimer timer = new CountDownTimer(50000, 1000) {

    public void onTick(long millisUntilFinished) {

        if (mRewardedVideoAd.isLoaded()) {
            // The dismiss listener is removed first, so the screen stays open under the ad and
            // onRewardedVideoAdClosed finishes it after the reward.
            progress.setOnDismissListener(null);
            progress.dismiss();
            timer.cancel();
            mRewardedVideoAd.show();

        }

    }

    // Reached only when no tick found a loaded ad; the dismiss here also fires the dismiss
    // listener, which finishes the screen.
    public void onFinish() {
            progress.dismiss();
            Toast.makeText(RewardeActivity.this, "No Response", Toast.LENGTH_SHORT).show();
            finish();
    }
};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rewarde);


    MobileAds.initialize(this, clssFixed.APP_ID);
    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
    mRewardedVideoAd.setRewardedVideoAdListener(this);

      loadRewardedVideoAd();

      progress = new ProgressDialog(this);
      progress.setTitle(getResources().getString(R.string.LLoading));
      progress.setMessage(getResources().getString(R.string.LPleaseWait));

      // Cancelling the dialog, such as with the back key, closes the screen while the ad is still
      // loading.
      progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
          public void onCancel(DialogInterface dialog) {
              finish();
          }
      });
      progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
              finish();
          }
      });
      // Without a connection neither the dialog nor the timer starts, so onFinish never runs and
      // the screen just closes with a message.
      if(clssFixed.isNetworkAvailable(this)==true) {

          loadRewardedVideoAd();
          progress.show();
          timer.start();
      }else
      {
          Toast.makeText(this, "There is No internet connection", Toast.LENGTH_SHORT).show();
          finish();
      }




  }

  /**
   * Skips the request when an ad is already loaded, so a ready ad is not requested again.
   */
  private void loadRewardedVideoAd() {
      if (!mRewardedVideoAd.isLoaded()) {
          mRewardedVideoAd.loadAd(clssFixed.AD_UNIT_ID_REWARDE,
                  new AdRequest.Builder().build());
      }
  }

  @Override
  public void onPause() {
    super.onPause();
      mRewardedVideoAd.pause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
      mRewardedVideoAd.resume(this);
  }

  @Override
  public void onDestroy() {
      super.onDestroy();
      try
      {
          // Cancelling the timer keeps later ticks from touching the ad or dialog after the screen
          // is gone; any exception from this cleanup is ignored.
          timer.cancel();
       if (mRewardedVideoAd != null) {
          mRewardedVideoAd.destroy(this);
      }
      }catch (Exception e){

      }



  }

    @Override
    public void onRewardedVideoAdLeftApplication() {


    }

    @Override
    public void onRewardedVideoAdClosed() {

        finish();


    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

        Toast.makeText(this, "Failed To Load Ad", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewardedVideoAdLoaded() {


    }

    @Override
    public void onRewardedVideoAdOpened() {


    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // Each counter drops by one but never below zero, so 3 becomes 2 while 0 stays 0; the new
        // value is written back through setValue.
        Integer intCount = clssQueryGlobal.globPdfExportCount.getValue();

        if(intCount>0) {
            intCount = intCount - 1;
            clssQueryGlobal.globPdfExportCount.setValue(intCount);
        }

        intCount = clssQueryGlobal.globExcelExportCount.getValue();

        if(intCount>0) {
            intCount = intCount - 1;
            clssQueryGlobal.globExcelExportCount.setValue(intCount);
        }

    }

    @Override
    public void onRewardedVideoStarted() {


    }

}
