/*
 * Hosts the backup screen: the local backup and restore buttons share one storage-permission gate,
 * while the cloud and email buttons only start frmBackupGooleDrive or frmBackupEmail. A click on
 * backup or restore records that button's id in intBackType, then funPermission either proceeds at
 * once or asks the system, whose answer arrives later in onRequestPermissionsResult. Both paths
 * end in funStartBack, which reads intBackType to pick the flow: a folder chooser that exports the
 * database, or a confirmation dialog followed by a file picker that restores it. After a
 * successful restore, each global setting listed in funSaveCurrentValueGlob gets
 * funSaveCurrentValue called on it.
 */
package com.jalrivo.homebudget;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrivo.homebudget.Dialog.clssDialogFileSelect;
import com.jalrivo.homebudget.Dialog.clssDialogMessageQuestion;
import com.jalrivo.homebudget.toolApp.PermissionUtils;

public class frmBackup extends AppCompatActivity {

    Button btnBackup;
    Button btnRestore;
    Button btnGoogleDrive;
    Button btnSend;
    /**
     * Id of the button that began the permission flow. It must be set before funPermission runs,
     * because the permission result comes back asynchronously and funStartBack reads this field to
     * decide between backup and restore. While it still holds its default 0, neither branch of
     * funStartBack matches and nothing happens.
     */
    int intBackType;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_backup);

        try {
            // All four lookups and listener bindings share one try block. If one view is missing
            // from the layout, the buttons after it stay unbound and only a toast with the
            // exception message is shown.
            btnBackup=(Button) findViewById(R.id.btnBackup);
            btnRestore=(Button) findViewById(R.id.btnRestore);
            btnGoogleDrive=(Button) findViewById(R.id.btnGoogleDrive);
            btnSend=(Button) findViewById(R.id.btnSend);
            btnBackup.setOnClickListener(onClickLis);
            btnRestore.setOnClickListener(onClickLis);
            btnGoogleDrive.setOnClickListener(onClickLis);
            btnSend.setOnClickListener(onClickLis);
            clssFixed.setFonts(this,new View[]{btnBackup, btnRestore,btnGoogleDrive,btnSend});
        }
        catch (Exception exc) {
            Toast.makeText(getBaseContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            exc.printStackTrace();
        }
    }

    /**
     * One listener serves all four buttons and tells them apart by reference comparison with the
     * fields, so the fields must be assigned before any click can arrive.
     */
    View.OnClickListener onClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button con=(Button)v;
            if (con==btnBackup){
                intBackType=btnBackup.getId();
                funPermission();
            }
            else if (con==btnRestore){
                intBackType=btnRestore.getId();
                funPermission();
            }
            else if (con==btnGoogleDrive){
                // Google Drive and email backup run in their own activities and do not pass
                // through the permission check here.
                Intent intent=new Intent(getBaseContext(),frmBackupGooleDrive.class);
                startActivity(intent);
            }
            else if (con==btnSend){
                Intent intent=new Intent(getBaseContext(),frmBackupEmail.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Runs funStartBack at once when write access to external storage is already granted.
     * Otherwise, on Android 6.0 or later, PermissionUtils may report that the user chose never to
     * be asked again; the system would then show no prompt, so a dialog with the
     * LBackupPermissionAsk text appears instead. In any other case the permission is requested and
     * the flow resumes in onRequestPermissionsResult.
     */
    private void funPermission() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtils.neverAskAgainSelected(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.displayNeverAskAgainDialog(this, getResources().getString(R.string.LBackupPermissionAsk));
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            } else {
                funStartBack();
            }
        } catch (Exception exc) {
            Toast.makeText(getBaseContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            exc.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // grantResults can arrive empty when the request is interrupted, hence the length check
        // before reading the first entry. On denial, PermissionUtils.setShouldShowStatus is called
        // for the permission before the error message is shown.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    funStartBack();
                }
                else{
                    PermissionUtils.setShouldShowStatus(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    clssFixed.funMsgShowNew(frmBackup.this, clssFixed.enumMsgType.Error, getResources().getString(R.string.LStorageNotGranted));
                }
            }
        }
    }

    /**
     * Dispatches on intBackType. The backup branch opens clssDialogFileSelect in FolderChoose
     * mode, exports the database into the chosen folder and reports success or failure by the
     * boolean that exportDb returns.
     */
    private void funStartBack() {
        try {
            if (intBackType == btnBackup.getId()) {
                clssDialogFileSelect FolderChooseDialog =
                        new clssDialogFileSelect(this, "FolderChoose",
                                new clssDialogFileSelect.SimpleFileDialogListener() {
                                    @Override
                                    public void onChosenDir(String chosenDir) {
                                        if (clssDbExportImport.exportDb(chosenDir)) {
                                            clssFixed.funMsgShowNew(frmBackup.this, clssFixed.enumMsgType.Done, getResources().getString(R.string.LBackupSucc));
                                        } else {
                                            clssFixed.funMsgShowNew(frmBackup.this, clssFixed.enumMsgType.Error, getResources().getString(R.string.LBackupFailed));
                                        }

                                    }
                                });
                FolderChooseDialog.chooseFile_or_Dir();
            }
            else if (intBackType == btnRestore.getId()) {
                // Restore is guarded by a question dialog; a Cancel answer (isOK false) simply
                // ends the flow without opening a file picker.
                final clssDialogMessageQuestion clsMsg = new clssDialogMessageQuestion(this,
                        getResources().getString(R.string.LAttention),getResources().getString(R.string.LRestoreConfirm),
                        getResources().getString(R.string.LOk),getResources().getString(R.string.LCancel),
                        R.drawable.ic_question,new clssDialogMessageQuestion.SimpleFileDialogListener()
                {
                    @Override
                    public void onClickBtn(Boolean isOK) {
                        if (isOK){
                            funRestore();
                        }
                    }
                });
                clsMsg.startShow();
            }
        }
        catch (Exception exc) {
            Toast.makeText(getBaseContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            exc.printStackTrace();
        }
    }
    /**
     * Opens clssDialogFileSelect in FileOpen mode and hands the chosen path to
     * clssDbExportImport.restoreDb. Only when that returns true is the success message shown and
     * funSaveCurrentValueGlob run.
     */
    private void funRestore() {
        clssDialogFileSelect FileOpenDialog =
                new clssDialogFileSelect(this, "FileOpen",
                        new clssDialogFileSelect.SimpleFileDialogListener() {
                            @Override
                            public void onChosenDir(String chosenDir) {
                                if (clssDbExportImport.restoreDb(getBaseContext(),chosenDir)) {
                                    clssFixed.funMsgShowNew(frmBackup.this, clssFixed.enumMsgType.Done, getResources().getString(R.string.LRestoreSucc));
                                    // Runs only after restoreDb reports success; a failed restore
                                    // leaves the global setting objects untouched.
                                    funSaveCurrentValueGlob();
                                } else {
                                    clssFixed.funMsgShowNew(frmBackup.this, clssFixed.enumMsgType.Error, getResources().getString(R.string.LRestoreFailed));
                                }

                            }
                        });
        FileOpenDialog.Default_File_Name="";
        FileOpenDialog.chooseFile_or_Dir();
    }
    /**
     * Calls funSaveCurrentValue on each clssQueryGlobal setting object in turn. It is static and
     * package-visible, so other classes in the package can run it too. Any setting added to
     * clssQueryGlobal that should take part must be listed here as well.
     */
    static void funSaveCurrentValueGlob(){
        clssQueryGlobal.globExcelExportCount.funSaveCurrentValue();
        clssQueryGlobal.globPdfExportCount.funSaveCurrentValue();
        clssQueryGlobal.globFirstTime.funSaveCurrentValue();
        clssQueryGlobal.globBudgetSelected.funSaveCurrentValue();
        clssQueryGlobal.globSort.funSaveCurrentValue();
        clssQueryGlobal.globWarpSetting.funSaveCurrentValue();
        clssQueryGlobal.globFont.funSaveCurrentValue();
        clssQueryGlobal.globPassword.funSaveCurrentValue();
        clssQueryGlobal.globManualTag.funSaveCurrentValue();
        clssQueryGlobal.globAutoTag.funSaveCurrentValue();
        clssQueryGlobal.globCatShow.funSaveCurrentValue();
        clssQueryGlobal.globEnter.funSaveCurrentValue();
        clssQueryGlobal.globKeyboard.funSaveCurrentValue();
        clssQueryGlobal.globDocNoSize.funSaveCurrentValue();
        clssQueryGlobal.globDateSize.funSaveCurrentValue();
        clssQueryGlobal.globPostSize.funSaveCurrentValue();
        clssQueryGlobal.globDescSize.funSaveCurrentValue();
        clssQueryGlobal.globMonyDSize.funSaveCurrentValue();
        clssQueryGlobal.globMonyCSize.funSaveCurrentValue();
        clssQueryGlobal.globBalanceSize.funSaveCurrentValue();
        clssQueryGlobal.globCategorySize.funSaveCurrentValue();
        clssQueryGlobal.globDocNoVisibel.funSaveCurrentValue();
        clssQueryGlobal.globDateVisibel.funSaveCurrentValue();
        clssQueryGlobal.globPostVisibel.funSaveCurrentValue();
        clssQueryGlobal.globDescVisibel.funSaveCurrentValue();
        clssQueryGlobal.globBalanceVisibel.funSaveCurrentValue();
        clssQueryGlobal.globCategoryVisibel.funSaveCurrentValue();
        clssQueryGlobal.globDocNoOrder.funSaveCurrentValue();
        clssQueryGlobal.globDateOrder.funSaveCurrentValue();
        clssQueryGlobal.globPostOrder.funSaveCurrentValue();
        clssQueryGlobal.globDescOrder.funSaveCurrentValue();
        clssQueryGlobal.globMonyCOrder.funSaveCurrentValue();
        clssQueryGlobal.globMonyDOrder.funSaveCurrentValue();
        clssQueryGlobal.globBalanceOrder.funSaveCurrentValue();
        clssQueryGlobal.globCategoryOrder.funSaveCurrentValue();
        clssQueryGlobal.globManulLang.funSaveCurrentValue();
        clssQueryGlobal.globLang.funSaveCurrentValue();
        clssQueryGlobal.globAdIntersalCount.funSaveCurrentValue();
        clssQueryGlobal.globAdIntersalCount2.funSaveCurrentValue();
        clssQueryGlobal.globRateShow.funSaveCurrentValue();
        clssQueryGlobal.globRateCount.funSaveCurrentValue();
        clssQueryGlobal.globDecSeparAuto.funSaveCurrentValue();
        clssQueryGlobal.globDecSepar.funSaveCurrentValue();
        clssQueryGlobal.globDigitGroupAuto.funSaveCurrentValue();
        clssQueryGlobal.globHaveDigitGroup.funSaveCurrentValue();
        clssQueryGlobal.globDigitGroup.funSaveCurrentValue();
        clssQueryGlobal.globIsBackupEmail.funSaveCurrentValue();
        clssQueryGlobal.globBackupEmail.funSaveCurrentValue();
    }
}
