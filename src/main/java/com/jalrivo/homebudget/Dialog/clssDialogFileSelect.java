/*
 * Builds a folder browser dialog in code, starting at the external-storage root. chooseFile_or_Dir
 * assembles a title bar, a list and the buttons, then calls funShowDir to fill the list for
 * fileDir. The item listener changes fileDir and refills the list, so fileDir is the state that
 * the title, the list and the OK result all read. Both ways to a result, a file tap and OK, pass
 * an absolute path to the listener and dismiss dirsDialog, which exists by the time the shown
 * dialog can be touched.
 */
package com.jalrivo.homebudget.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrivo.homebudget.R;
import com.jalrivo.homebudget.clssFixed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the folders of external storage. "FolderChoose" hands back the folder shown when OK is
 * pressed; "FileOpen" hands back the full path of the file tapped. A folder tapped opens, the
 * ".." entry goes up one level, and Cancel hands back nothing.
 */
public class clssDialogFileSelect {

    /**
     * Receives an absolute path, either the folder shown or the file tapped; it is not called on
     * Cancel.
     */
    public interface SimpleFileDialogListener {
        void onChosenDir(String chosenDir);
    }

    public String Default_File_Name = "";
    /**
     * Entry for the parent folder; it cannot clash with a folder entry, since those all end in
     * "/".
     */
    private static final String strUp = "..";
    private Context m_context;
    private String strSelectType;
    private SimpleFileDialogListener m_SimpleFileDialogListener = null;
    private File fileDir;
    private TextView m_titleView;
    private ArrayAdapter<String> m_listAdapter;
    AlertDialog dirsDialog;
    /**
     * These placeholder values are replaced by real pixel sizes in the constructor.
     */
    private Integer intMargin_5 = 1, intMargin_10 = 1;

    public clssDialogFileSelect(Context context, String strSelectTypeLoc, SimpleFileDialogListener SimpleFileDialogListenerLoc) {
        m_context = context;
        strSelectType = strSelectTypeLoc;
        m_SimpleFileDialogListener = SimpleFileDialogListenerLoc;
        intMargin_5 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
        intMargin_10 = m_context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_small);
        // fileDir is not reset in chooseFile_or_Dir, so a second call on the same instance opens
        // at the folder where the last browse stopped.
        fileDir = Environment.getExternalStorageDirectory();
    }

    /**
     * The title view and adapter are created anew on each call and replace the fields, so
     * funShowDir and the listener always work on the newest dialog.
     */
    public void chooseFile_or_Dir() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_context);
        LinearLayout mainLayout = new LinearLayout(m_context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titLayout = new LinearLayout(m_context);
        clssFixed.SetBackGroundBtn(titLayout, m_context.getResources().getDrawable(R.drawable.glass_mssage1));
        m_titleView = new TextView(m_context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(intMargin_10, intMargin_10, intMargin_10, intMargin_10);
        m_titleView.setLayoutParams(params1);
        m_titleView.setTextColor(m_context.getResources().getColor(android.R.color.white));
        m_titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        m_titleView.setTypeface(clssFixed.font1);
        titLayout.addView(m_titleView);
        mainLayout.addView(titLayout);

        ListView listDir = new ListView(m_context);
        // Height 0 with weight 1 gives the list only the space left after the title and buttons,
        // so the buttons stay on screen in long folders.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params2.weight = Float.parseFloat("1");
        listDir.setLayoutParams(params2);
        // The adapter is backed by a growable ArrayList because funShowDir calls clear and addAll
        // on it.
        m_listAdapter = new ArrayAdapter<String>(m_context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listDir.setAdapter(m_listAdapter);
        listDir.setOnItemClickListener(onItemClickLis);
        mainLayout.addView(listDir);

        LinearLayout btnLayout = new LinearLayout(m_context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Only FolderChoose gets OK. FileOpen has only Cancel, so tapping a file is its only way
        // to a result.
        if (strSelectType.equals("FolderChoose")) {
            funBtn(btnLayout, m_context.getResources().getString(R.string.LOk), true);
        }
        funBtn(btnLayout, m_context.getResources().getString(R.string.LCancel), false);
        mainLayout.addView(btnLayout);

        // This must come after m_titleView and m_listAdapter are created, because funShowDir
        // writes to both.
        funShowDir();
        dialogBuilder.setView(mainLayout);
        dirsDialog = dialogBuilder.create();
        dirsDialog.show();
    }

    /**
     * Lists ".." (when there is a parent), then the folders, then, for FileOpen, the files, each
     * group by name.
     */
    private void funShowDir() {
        m_titleView.setText(fileDir.getAbsolutePath());
        ArrayList<String> listDirs = new ArrayList<String>();
        ArrayList<String> listFiles = new ArrayList<String>();
        // listFiles gives null for a folder that cannot be read; the list then holds only "..", so
        // the user can still go back up.
        File[] aryFiles = fileDir.listFiles();
        if (aryFiles != null) {
            // All entries share one parent, so sorting by pathname orders them by name.
            Arrays.sort(aryFiles);
            for (File fileLoc : aryFiles) {
                // The "/" suffix is how the click listener tells a folder entry from a file entry.
                if (fileLoc.isDirectory()) listDirs.add(fileLoc.getName() + "/");
                else if (strSelectType.equals("FileOpen")) listFiles.add(fileLoc.getName());
            }
        }
        m_listAdapter.clear();
        // The filesystem root has no parent, so no ".." is offered there.
        if (fileDir.getParentFile() != null) m_listAdapter.add(strUp);
        m_listAdapter.addAll(listDirs);
        m_listAdapter.addAll(listFiles);
        m_listAdapter.notifyDataSetChanged();
    }

    AdapterView.OnItemClickListener onItemClickLis = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String strItem = m_listAdapter.getItem(position);
            // ".." is checked first; it has no "/" suffix and would otherwise be taken as a file.
            if (strItem.equals(strUp)) {
                fileDir = fileDir.getParentFile();
                funShowDir();
            } else if (strItem.endsWith("/")) {
                // The suffix is stripped to get the folder name, e.g. "Download/" opens
                // fileDir/Download.
                fileDir = new File(fileDir, strItem.substring(0, strItem.length() - 1));
                funShowDir();
            } else {
                // Only FileOpen lists files, so this branch is reached only in that mode; the
                // listener is called before the dialog closes.
                m_SimpleFileDialogListener.onChosenDir(new File(fileDir, strItem).getAbsolutePath());
                dirsDialog.dismiss();
            }
        }
    };

    private void funBtn(LinearLayout linearBtnLoc, String strLetter, final boolean isOkBtn) {
        Button rateButton = new Button(m_context);
        // Width 0 with weight 0.5 splits the row by weight: with OK and Cancel each takes half,
        // and a lone Cancel takes the whole row, because the weight sum is then 0.5.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.weight = Float.parseFloat("0.5");
        // On large screens the button height is fixed by a dimension resource instead of wrapping
        // its text.
        if (clssFixed.isLargXlarg)
            params3.height = m_context.getResources().getDimensionPixelSize(R.dimen.btn_height);
        params3.setMargins(intMargin_5, intMargin_5, intMargin_5, intMargin_5);
        rateButton.setText(strLetter);
        clssFixed.SetBackGroundBtn(rateButton, m_context.getResources().getDrawable(R.drawable.glass_btn));
        rateButton.setTextColor(m_context.getResources().getColor(android.R.color.white));
        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.btn_text_size));
        rateButton.setTypeface(clssFixed.font1);
        rateButton.setLayoutParams(params3);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; OK then reports the folder in the title, which is
                // fileDir at that moment.
                dirsDialog.dismiss();
                if (isOkBtn) {
                    m_SimpleFileDialogListener.onChosenDir(fileDir.getAbsolutePath());
                }
            }
        });
        linearBtnLoc.addView(rateButton);
    }
}
