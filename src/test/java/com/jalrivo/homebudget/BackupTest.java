/*
 * Robolectric tests of backup and restore: a local copy on external storage, a refused restore
 * from a non-database file, a denied storage permission, a copy through the system document
 * picker, and sharing by email. Before each test, storage is mounted and clssDbExportImport is
 * pointed at this test's own database. The tests then drive the real screens through their buttons
 * and dialogs. They check the message dialog that is shown, the files written and the number of
 * postings after a restore.
 */
package com.jalrivo.homebudget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackupTest extends AppTestBase {
    /**
     * Root of external storage for this test; local backups and the test's own files are written
     * here.
     */
    File external;

    /** Storage mounted and the database path of this test's app, as on a device. */
    @Before
    public void storage() throws Exception {
        // Makes the code under test see external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        external = Environment.getExternalStorageDirectory();
        external.mkdirs();
        // DATA_DIRECTORY_DATABASE is set through sun.misc.Unsafe, using its static base and
        // offset. The new value is this test app's database file, so export and import work on the
        // database the test just filled.
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        Field path = clssDbExportImport.class.getDeclaredField("DATA_DIRECTORY_DATABASE");
        unsafe.putObject(unsafe.staticFieldBase(path), unsafe.staticFieldOffset(path), app().getDatabasePath(clssFixed.dbName));
    }

    /**
     * Grants storage write access, so the backup screens skip the request step; the denial test
     * does not call this.
     */
    static void grant() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The backup and restore messages that clssDialogMessage shows. */
    static String findMessage(android.view.View root) {
        // Buttons are skipped so that a button label cannot match. The search is depth first and
        // returns the first of the five message texts it finds, or null.
        if (root instanceof TextView && !(root instanceof android.widget.Button)) {
            String s = ((TextView) root).getText().toString();
            if (s.equals(str(R.string.LBackupSucc)) || s.equals(str(R.string.LBackupFailed)) || s.equals(str(R.string.LRestoreSucc))
                    || s.equals(str(R.string.LRestoreFailed)) || s.equals(str(R.string.LStorageNotGranted))) return s;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                String s = findMessage(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /**
     * Taps the first entry of the shown dialog's list whose text starts with the prefix, and fails
     * the test when none matches.
     */
    static void tapFile(String prefix) {
        ListView list = find(dialogView(), ListView.class, null);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().startsWith(prefix)) {
                // No view is passed; the index is used as both position and id.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + prefix);
    }

    @Test
    public void aLocalBackupRestoresTheDataAsItWas() {
        grant();
        // One posting exists at the time of the backup.
        posting(1, -1, "2026-01-05", 10, 0, "kept");
        frmBackup activity = Robolectric.setupActivity(frmBackup.class);
        activity.findViewById(R.id.btnBackup).performClick();
        clickDialogButton(str(R.string.LOk));
        assertEquals(str(R.string.LBackupSucc), findMessage(dialogView()));
        // Exactly one file whose name starts with the backup prefix is in the storage root.
        assertEquals(1, external.list((d, n) -> n.startsWith(clssFixed.dbNameBackup)).length);
        // A second posting made after the backup must be gone once the backup is restored.
        posting(1, -1, "2026-01-06", 5, 0, "after");
        activity.findViewById(R.id.btnRestore).performClick();
        clickDialogButton(str(R.string.LOk));
        tapFile(clssFixed.dbNameBackup);
        assertEquals(str(R.string.LRestoreSucc), findMessage(dialogView()));
        assertEquals(1, (int) new clssQueryPosting(app()).getCount(1));
    }

    @Test
    public void aFileThatIsNotABudgetDatabaseIsRefused() throws Exception {
        grant();
        posting(1, -1, "2026-01-05", 10, 0, "kept");
        // A plain text file placed in the storage root, so that it shows up among the files
        // offered for restore.
        try (FileOutputStream out = new FileOutputStream(new File(external, "notes.txt"))) {
            out.write("not a database".getBytes());
        }
        frmBackup activity = Robolectric.setupActivity(frmBackup.class);
        activity.findViewById(R.id.btnRestore).performClick();
        clickDialogButton(str(R.string.LOk));
        tapFile("notes.txt");
        // The restore is refused, and the existing posting remains, so the database was not
        // replaced.
        assertEquals(str(R.string.LRestoreFailed), findMessage(dialogView()));
        assertEquals(1, (int) new clssQueryPosting(app()).getCount(1));
    }

    @Test
    public void aDeniedPermissionShowsItsMessageAndWritesNothing() {
        // No permission is granted here, so the backup click must request it.
        frmBackup activity = Robolectric.setupActivity(frmBackup.class);
        activity.findViewById(R.id.btnBackup).performClick();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // The denial is delivered by hand, as the system would deliver it.
        activity.onRequestPermissionsResult(frmBackup.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(str(R.string.LStorageNotGranted), findMessage(dialogView()));
        // Nothing at all was written to the storage root.
        assertEquals(0, external.list().length);
    }

    @Test
    public void driveBackupAndRestoreGoThroughTheDocumentPicker() {
        posting(1, -1, "2026-01-05", 10, 0, "kept");
        frmBackup backup = Robolectric.setupActivity(frmBackup.class);
        backup.findViewById(R.id.btnGoogleDrive).performClick();
        // The drive button starts frmBackupGooleDrive; its Intent is passed on to build that
        // screen.
        Intent drive = shadowOf(backup).getNextStartedActivity();
        frmBackupGooleDrive activity = Robolectric.buildActivity(frmBackupGooleDrive.class, drive).setup().get();
        activity.findViewById(R.id.btnBackup).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File document = new File(external, "drive-copy");
        // The picker's answer is simulated with a file URI, and the screen writes the backup
        // there.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        idle();
        assertEquals(str(R.string.LBackupSucc), findMessage(dialogView()));
        assertTrue(document.length() > 0);

        posting(1, -1, "2026-01-06", 5, 0, "after");
        activity.findViewById(R.id.btnRestore).performClick();
        clickDialogButton(str(R.string.LOk));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // The same file is handed back for the restore; the later posting must disappear again.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        idle();
        assertEquals(str(R.string.LRestoreSucc), findMessage(dialogView()));
        assertEquals(1, (int) new clssQueryPosting(app()).getCount(1));
    }

    @Test
    public void emailBackupSharesTheExportedFile() {
        grant();
        frmBackupEmail activity = Robolectric.setupActivity(frmBackupEmail.class);
        activity.findViewById(R.id.btnSend).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send Intent is carried inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is a content URI under the app's provider authority, not a plain file
        // URI.
        assertEquals("com.jalrivo.app.appSmallFree.provider", attached.getAuthority());
        String name = attached.getLastPathSegment();
        assertTrue(name.startsWith(clssFixed.dbNameBackup));
        // The exported file is in the backup folder under the storage root and is not empty.
        assertTrue(new File(new File(external, clssFixed.folderNameBackup), name).length() > 0);
    }
}
