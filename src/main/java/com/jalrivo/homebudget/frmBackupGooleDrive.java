/*
 * Runs database backup and restore through the system document pickers, with one temp file in the
 * cache folder used in both directions. Backup exports the database to the temp file first, then
 * asks for a target document and copies the temp file into it when the result returns. Restore
 * asks for confirmation, then asks for a source document, copies it into the temp file and
 * restores from there. The two request codes tell the results apart, and each path ends with a
 * success or failure message.
 */
package com.jalrivo.homebudget;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrivo.homebudget.Dialog.clssDialogMessageQuestion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Google Drive backup and restore through the system document picker, where Drive is one of the
 * places: the database goes through a temporary file to or from the document the picker gives.
 */
public class frmBackupGooleDrive extends AppCompatActivity {

    Button btnBackup;
    Button btnRestore;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    static final int REQUEST_CREATE_DOCUMENT = 1;
    static final int REQUEST_OPEN_DOCUMENT = 2;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_backup_goole_drive);
        btnBackup = (Button) findViewById(R.id.btnBackup);
        btnRestore = (Button) findViewById(R.id.btnRestore);
        btnBackup.setOnClickListener(onClickLis);
        btnRestore.setOnClickListener(onClickLis);
        clssFixed.setFonts(this, new View[]{btnBackup, btnRestore});
    }

    View.OnClickListener onClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Button con = (Button) v;
                if (con == btnBackup) {
                    funBackup();
                } else if (con == btnRestore) {
                    // The picker opens only after the user confirms the overwrite in the question
                    // dialog.
                    new clssDialogMessageQuestion(frmBackupGooleDrive.this,
                            getResources().getString(R.string.LAttention), getResources().getString(R.string.LRestoreConfirm),
                            getResources().getString(R.string.LOk), getResources().getString(R.string.LCancel),
                            R.drawable.ic_question, new clssDialogMessageQuestion.SimpleFileDialogListener() {
                        @Override
                        public void onClickBtn(Boolean isOK) {
                            if (isOK) {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                // Any type is allowed because providers may report a backup under
                                // a type other than the octet-stream it was saved with.
                                intent.setType("*/*");
                                startActivityForResult(intent, REQUEST_OPEN_DOCUMENT);
                            }
                        }
                    }).startShow();
                }
            } catch (Exception exc) {
                Toast.makeText(getBaseContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
                exc.printStackTrace();
            }
        }
    };

    /**
     * The same cache path each time, so each backup or restore overwrites the last temp copy.
     */
    private File funTempFile() {
        return new File(getCacheDir(), clssFixed.dbNameBackupDriveTemp);
    }

    private void funBackup() {
        // Export happens before the picker opens. A failed export shows the error without a
        // picker, and the temp file is ready when the result returns.
        if (clssDbExportImport.exportDb(getCacheDir().getPath(), clssFixed.dbNameBackupDriveTemp)) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            // A suggested name only; the user can change it in the picker.
            intent.putExtra(Intent.EXTRA_TITLE, clssFixed.dbNameBackup + clssFixed.funGetDateName());
            startActivityForResult(intent, REQUEST_CREATE_DOCUMENT);
        } else {
            clssFixed.funMsgShowNew(this, clssFixed.enumMsgType.Error, getResources().getString(R.string.LBackupFailed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing Uri does nothing and shows no message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        if (requestCode == REQUEST_CREATE_DOCUMENT) {
            try {
                // Success is shown only after the whole copy finishes; any failure while opening
                // or copying shows the failure message.
                funCopy(new FileInputStream(funTempFile()), getContentResolver().openOutputStream(uri));
                clssFixed.funMsgShowNew(this, clssFixed.enumMsgType.Done, getResources().getString(R.string.LBackupSucc));
            } catch (Exception e) {
                e.printStackTrace();
                clssFixed.funMsgShowNew(this, clssFixed.enumMsgType.Error, getResources().getString(R.string.LBackupFailed));
            }
        } else if (requestCode == REQUEST_OPEN_DOCUMENT) {
            boolean bolDone = false;
            try {
                funCopy(getContentResolver().openInputStream(uri), new FileOutputStream(funTempFile()));
                // The restore reads from the temp path, not from the picked document directly.
                bolDone = clssDbExportImport.restoreDb(getBaseContext(), funTempFile().getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bolDone) {
                clssFixed.funMsgShowNew(this, clssFixed.enumMsgType.Done, getResources().getString(R.string.LRestoreSucc));
                // Runs only after a successful restore.
                frmBackup.funSaveCurrentValueGlob();
            } else {
                clssFixed.funMsgShowNew(this, clssFixed.enumMsgType.Error, getResources().getString(R.string.LRestoreFailed));
            }
        }
    }

    /**
     * Both streams are closed even when the copy fails, so callers pass freshly opened streams and
     * keep no reference to them. The loop stops when read returns -1 at the end of input; e.g.
     * 20000 bytes are written as 8192, 8192 and 3616.
     */
    private static void funCopy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int intRead;
            while ((intRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, intRead);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
