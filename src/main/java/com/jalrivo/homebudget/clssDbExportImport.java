/*
 * Copies the app's SQLite database file out to a chosen directory and back again, and both copies
 * run only while external storage reports MEDIA_MOUNTED. exportDb builds a timestamped file name
 * and copies the live database file into the directory. restoreDb first has checkDbIsValid open
 * the candidate read-only and confirm it holds every table and column that clssQueryGlobal lists,
 * and only then overwrites the live database file with it. All of these return false rather than
 * throwing when storage is missing, the copy fails or validation fails. The live database path is
 * resolved once and shared by export and restore.
 */
package com.jalrivo.homebudget;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("SpellCheckingInspection")
public class clssDbExportImport {
    public static final String TAG = clssDbExportImport.class.getName();
    /**
     * Resolved once, when the class is initialised, from HomeBudget's application context. That
     * context must therefore exist before this class is first touched. The same file is the export
     * source and the restore target.
     */
    private static final File DATA_DIRECTORY_DATABASE
            = HomeBudget.getAppContext().getDatabasePath(clssFixed.dbName);

    public static boolean exportDb(String strDier) {
        Calendar c = Calendar.getInstance();
        // The "HH" pattern is the 24-hour clock, so backups taken twelve hours apart in the same
        // day get different names.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss", Locale.ENGLISH);
        // The file name is clssFixed.dbNameBackup followed by this stamp, with hyphens rather than
        // colons between the time fields. Two exports within the same second produce the same
        // name.
        String dateName = df.format(c.getTime());

        String filename = clssFixed.dbNameBackup + dateName;
        return exportDb(strDier, filename);
    }

    /**
     * Returns true only when storage is mounted and the copy finishes. The result of mkdirs is not
     * checked: if the directory cannot be made, createNewFile throws, the exception is printed and
     * the method returns false.
     */
    protected static boolean exportDb(String strDier, String filename) {
        boolean result = false;
        if (SdIsPresent()) {
            File dbFile = DATA_DIRECTORY_DATABASE;
            File DATABASE_DIRECTORY = new File(strDier);
            File exportDir = DATABASE_DIRECTORY;
            File file = new File(exportDir, filename);

            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            try {
                // createNewFile returns false when the file already exists, and that result is
                // ignored. The FileOutputStream in copyFile then truncates the file and overwrites
                // it.
                file.createNewFile();
                copyFile(dbFile, file);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Here strDier is the path of the backup file itself, not of a directory. The schema check
     * runs before the existence check.
     */
    protected static boolean restoreDb(Context ctx, String strDier) {
        boolean result = false;
        if (SdIsPresent()) {
            File exportFile = DATA_DIRECTORY_DATABASE;
            File IMPORT_FILE = new File(strDier);
            File importFile = IMPORT_FILE;
            if (checkDbIsValid(importFile, ctx)) {
                if (!importFile.exists()) {
                    Log.d(TAG, "File does not exist");
                } else {
                    try {
                        // The candidate's bytes replace the live database file wholesale. A file
                        // that fails checkDbIsValid never reaches this copy.
                        exportFile.createNewFile();
                        copyFile(importFile, exportFile);
                        result = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    // Opens the file read-only and checks that every table and column of the app's schema is present.
    protected static boolean checkDbIsValid(File db, Context ctx) {
        boolean valid = false;
        SQLiteDatabase sqlDb = null;
        Cursor cursor = null;
        try {
            sqlDb = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            clssQueryGlobal QryGlob = new clssQueryGlobal(ctx);
            ArrayList<String> listColName;
            ArrayList<String> listTableName;

            listTableName = new ArrayList<String>();
            listTableName = QryGlob.getTableName();

            // A missing table makes the query throw SQLiteException. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException. Either one leaves valid false.
            for (int i = 0; i < listTableName.size(); i++) {
                String tbleName = listTableName.get(i);
                // The distinct query selects all columns, but only the cursor's column names are
                // used and no row is ever read.
                cursor = sqlDb.query(true, tbleName, null
                        , null, null, null, null, null, null);

                listColName = new ArrayList<String>();
                listColName = QryGlob.getColName(tbleName);
                for (int j = 0; j < listColName.size(); j++) {
                    String s = listColName.get(j);
                    cursor.getColumnIndexOrThrow(s);
                }
                cursor.close();
            }
            // When validation throws, the finally block below closes what is still open.
            sqlDb.close();
            valid = true;
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Database valid but not the right type");
            e.printStackTrace();
        } catch (SQLiteException e) {
            Log.d(TAG, "Database file is invalid.");
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(TAG, "checkDbIsValid encountered an exception");
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (sqlDb != null && sqlDb.isOpen()) sqlDb.close();
        }
        return valid;
    }

    /**
     * transferTo is called once, from position 0, for the source's full size. The finally block
     * closes the input channel even when opening the output stream throws.
     */
    private static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Any state other than MEDIA_MOUNTED, read-only mounts included, counts as not present.
     */
    public static boolean SdIsPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
