/*
 * Keeps a per-permission flag in the app's stored settings and checks it against
 * ActivityCompat.shouldShowRequestPermissionRationale. neverAskAgainSelected can return true only
 * after setShouldShowStatus has stored the flag for that permission. When it does,
 * displayNeverAskAgainDialog points to the app's settings page.
 */
package com.jalrivo.homebudget.toolApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.jalrivo.homebudget.R;
import com.jalrivo.homebudget.clssQueryGlobal;

/**
 * Remembers a denied permission, so that a later request can tell when the system will no
 * longer ask, and then leads to the app's settings instead.
 */
public class PermissionUtils {

    /**
     * True only when a denial was stored earlier and the system offers no rationale. A first
     * request also gets no rationale, but it has no stored flag, so it returns false.
     */
    public static boolean neverAskAgainSelected(Activity actv, String permission) {
        boolean bolDenied = Boolean.valueOf(new clssQueryGlobal(actv).getSelectedPublic(permission, "false"));
        return bolDenied && !ActivityCompat.shouldShowRequestPermissionRationale(actv, permission);
    }

    /**
     * Stores "true" under the permission name, which is the key neverAskAgainSelected reads with a
     * default of "false".
     */
    public static void setShouldShowStatus(Context cnsAd, String permission) {
        new clssQueryGlobal(cnsAd).setSelectedPublic(permission, "true");
    }

    public static void displayNeverAskAgainDialog(final Context cnsAd, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(cnsAd);
        bld.setMessage(message);
        bld.setPositiveButton(cnsAd.getResources().getString(R.string.LOk), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in the system settings, where the permission can
                // be granted by hand; Cancel only closes the dialog.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", cnsAd.getPackageName(), null));
                cnsAd.startActivity(intent);
            }
        });
        bld.setNegativeButton(cnsAd.getResources().getString(R.string.LCancel), null);
        bld.create().show();
    }
}
