/*
 * Tracks whether the premium upgrade is owned and starts its purchase through IabHelper. The owned
 * state is persisted in the billing table as row id 1 through clssQueryInBilling, and mirrored in
 * clssFixed.isPremium. funClickPlus starts the flow and mPurchase_after_click receives the
 * outcome, so the static mHelper must be set up before a purchase is launched.
 */
package com.jalrivo.homebudget;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalrivo.homebudget.util.IabHelper;
import com.jalrivo.homebudget.util.IabResult;
import com.jalrivo.homebudget.util.Purchase;

public class clssInBilling{
    Context contextLoc;
    clssFixed clsFix = new clssFixed();

    public static String base64EncodedPublicKey = "";
    /**
     * Shared by every instance; the listener treats null as the helper having been disposed of.
     */
    public static IabHelper mHelper;
    // Used when launching the in-app billing flow
    public static final int RC_REQUEST = 10001;
    // SKUs for our products
    public static String SKU_PREMIUM="android.test.purchased";
    public clssInBilling(Context cnsAd) {
        contextLoc=cnsAd;
    }

    /**
     * Reads the flag from row 1, inserting that row as false first when the table is empty or
     * lacks id 1, so later reads and updates find it.
     */
    public static boolean funGetIsPremiumDb(){
        boolean isPremiumLocdb=false;
        clssQueryInBilling QryBill=new clssQueryInBilling(HomeBudget.getAppContext());
        if(QryBill.getBillCount()>0)
        {
            if((QryBill.IsBillIdExist(1))){
                isPremiumLocdb = QryBill.getIsPremium(1);
            } else{
                QryBill.insertOneData(1,false);
                isPremiumLocdb = false ;
            }
        }else{
            QryBill.insertOneData(1,false);
            isPremiumLocdb = false ;
        }
        return isPremiumLocdb;
    }

    /**
     * Updates row 1 when it exists and inserts it otherwise, so the table ends with exactly one
     * premium row for id 1.
     */
    public static void funSetIsPremiumDb(boolean isPremiumLocdb){
        clssQueryInBilling QryBill=new clssQueryInBilling(HomeBudget.getAppContext());
        if(QryBill.getBillCount()>0)
        {
            if((QryBill.IsBillIdExist(1))){
                QryBill.update(1,isPremiumLocdb);
            } else{
                QryBill.insertOneData(1,isPremiumLocdb);
            }
        }else{
            QryBill.insertOneData(1,isPremiumLocdb);
        }
    }

    // عند الدفع
    IabHelper.OnIabPurchaseFinishedListener mPurchase_after_click = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null){
                return;
            }
            if (result.isFailure()) {
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                return;
            }
            String sku=purchase.getSku();
            // Only the premium SKU changes state; both the in-memory flag and the stored row are
            // set, so the state survives a restart.
            if(sku.equals(SKU_PREMIUM)){
                clssFixed.isPremium =true;
                funSetIsPremiumDb(true);

            }
        }
    };


    public void funClickPlus(Activity actv) {
        String payload = "";
        try {
            // A null mHelper throws here, which the generic catch turns into a toast with the
            // exception message.
            mHelper.launchPurchaseFlow(actv,
                    SKU_PREMIUM, RC_REQUEST,
                    mPurchase_after_click, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // Only one IabHelper async operation can run at a time; a second launch is refused
            // with this toast.
            Toast.makeText(actv, "Error launching purchase flow. Another async operation in progress.", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Toast.makeText(actv, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public static boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

}
