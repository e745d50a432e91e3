/*
 * Lets the user email a fresh database backup. The Send button passes through the same
 * write-storage permission gate as the main backup screen; funStartBackup then writes a
 * timestamped copy into a backup folder on external storage, and funSendEmail attaches it to an
 * ACTION_SEND intent shown through a chooser. The checkbox and address field are loaded from
 * clssQueryGlobal.globIsBackupEmail and globBackupEmail on create, and written back when the box
 * is toggled or a mail is sent.
 */
package com.jalrivo.homebudget;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrivo.homebudget.toolApp.PermissionUtils;

import java.io.File;
import java.io.IOException;

public class frmBackupEmail extends AppCompatActivity {
    EditText editEmail;
    Button btnSend;
    CheckBox checkByEmail;
    LinearLayout LinearEmail;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // clssFixed.setLang is called before super.onCreate and setContentView, so it is in effect
        // before the layout is inflated.
        clssFixed.setLang(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_backup_email);

        TextView textHeadEmail=(TextView) findViewById(R.id.textHeadEmail);
        editEmail=(EditText) findViewById(R.id.editEmail);
        btnSend=(Button) findViewById(R.id.btnSend);
        checkByEmail=(CheckBox)findViewById(R.id.checkByEmail);
        LinearEmail=(LinearLayout)findViewById(R.id.LinearEmail);
        btnSend.setOnClickListener(onClickLis);
        // The listener is attached before setChecked restores the stored value. If that value is
        // true, the change fires the listener, which shows the email panel and writes the same
        // value back. If it stays false, no change event fires, which is why visibility is also
        // set explicitly below.
        checkByEmail.setOnCheckedChangeListener(onOnCheckedChange);
        clssFixed.setFonts(this, new View[]{editEmail, btnSend,textHeadEmail,checkByEmail});
        checkByEmail.setChecked(clssQueryGlobal.globIsBackupEmail.getValue());
        editEmail.setText(clssQueryGlobal.globBackupEmail.getValue());
        if (checkByEmail.isChecked()){
            LinearEmail.setVisibility(View.VISIBLE);
        }
        else{
            LinearEmail.setVisibility(View.GONE);
        }
    }

    CompoundButton.OnCheckedChangeListener onOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CheckBox con=(CheckBox)buttonView;
            if (con==checkByEmail){
                if (isChecked) {
                    LinearEmail.setVisibility(View.VISIBLE);
                }
                else{
                    LinearEmail.setVisibility(View.GONE);
                }
                // The checkbox state is persisted on every toggle, whether or not a mail is sent
                // later.
                clssQueryGlobal.globIsBackupEmail.setValue(isChecked);
            }
        }
    };
    View.OnClickListener onClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button con=(Button)v;
            try {
                if (con == btnSend) {
                    funPermission();
                }
            }
            catch (Exception exc) {
                Toast.makeText(getBaseContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
                exc.printStackTrace();
            }
        }
    };

    /**
     * Same gate as in frmBackup: an already granted permission goes straight to funStartBackup,
     * and a permanently denied one shows the explanatory dialog. Anything else asks the system and
     * continues in onRequestPermissionsResult.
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
                funStartBackup();
            }
        } catch (Exception exc) {
            Toast.makeText(getBaseContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            exc.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
               if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   funStartBackup();
                }
               else{
                    PermissionUtils.setShouldShowStatus(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    clssFixed.funMsgShowNew(frmBackupEmail.this, clssFixed.enumMsgType.Error, getResources().getString(R.string.LStorageNotGranted));
                }
            }
        }
    }

    /**
     * The file name is clssFixed.dbNameBackup followed by clssFixed.funGetDateName(). The same
     * directory and name go to both exportDb and funSendEmail, so the attachment points at exactly
     * the file just written. A failed export stops here with the LBackupFailed message, and no
     * mail is composed.
     */
    private void funStartBackup() {
        String backupDBPath1 =funCreateAppDir();
        String filename=clssFixed.dbNameBackup+ clssFixed.funGetDateName();
        if (clssDbExportImport.exportDb(backupDBPath1,filename)) {
            funSendEmail(backupDBPath1,filename);
        }
        else{
            clssFixed.funMsgShowNew(frmBackupEmail.this, clssFixed.enumMsgType.Error,getResources().getString(R.string.LBackupFailed));
        }
    }

    public void funSendEmail(String backupDBPath1,String filename) {
        try {
            String backupDBPath=backupDBPath1+"/"+filename;
            File file1 = new File(backupDBPath);
            // The authority must match a FileProvider declared for the application id plus
            // .provider. getUriForFile throws IllegalArgumentException when the file lies outside
            // the provider's configured paths, which lands in the catch below and shows
            // LBackupFailed.
            Uri URIsnd = FileProvider.getUriForFile(this,BuildConfig.APPLICATION_ID + ".provider",file1);
            String email=editEmail.getText().toString();
            // The body is the LEmailMsg text, three newline characters, the app name, and a store
            // listing address built from the package name.
            String message=getResources().getString(R.string.LEmailMsg);
            message +="\n\n\n"+getResources().getString(R.string.app_name);
            message +="\nhttps://play.google.com/store/apps/details?id="+HomeBudget.getAppContext().getPackageName();
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, filename);
            // When no URI is available, the error message is shown, yet the chooser below still
            // opens and the mail lacks an attachment.
            if (URIsnd != null) {
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, URIsnd);
            }
            else{
                clssFixed.funMsgShowNew(frmBackupEmail.this, clssFixed.enumMsgType.Error,getResources().getString(R.string.LBackupFailed));
            }
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(emailIntent,getResources().getString(R.string.LBackup)));
            // The typed address is saved only after the chooser has been started, so a failure
            // earlier leaves the stored address unchanged.
            clssQueryGlobal.globBackupEmail.setValue(editEmail.getText().toString());
        }
        catch (Throwable e){
            clssFixed.funMsgShowNew(frmBackupEmail.this, clssFixed.enumMsgType.Error,getResources().getString(R.string.LBackupFailed));
        }
    }
    /**
     * Resolves the external storage root to its canonical path, falling back to the absolute path
     * on IOException. It then appends clssFixed.folderNameBackup and makes sure that folder exists
     * before returning it.
     */
    public String funCreateAppDir() {
        String m_sdcardDirectory =Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            m_sdcardDirectory = new File(m_sdcardDirectory).getCanonicalPath();
        } catch (IOException e) {
            // keep the absolute path if it can't be resolved
        }
        String newDirName=m_sdcardDirectory+"/"+ clssFixed.folderNameBackup;
        createSubDir(newDirName);
        return newDirName;
    }

    /**
     * mkdir creates only the last path segment, so the parent must already exist. Its result is
     * not checked, so a folder that cannot be created shows up later as a failed export.
     */
    private void createSubDir(String newDir) {
        File newDirFile = new File(newDir);
        if (!newDirFile.exists())
            newDirFile.mkdir();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
