/*
 * Drives the sync screen end to end under Robolectric. Each test saves two entries, opens
 * SyncActivity, clicks the sync button found by view position, then polls with waitFor until a
 * completion alert appears or the progress dialog has closed. The FTP tests start an FtpServer
 * under a temporary folder and point the app's preferences at it. The MTP export test watches the
 * data directory for the CSV and then creates the "~" marker file the export waits for. The answer
 * given to the completion dialog decides whether the entries are deleted.
 */
package de.calritra.standardapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.views.SyncActivity;

/**
 * Sync (issue 6): FTP upload to a real FtpServer on 127.0.0.1, MTP export with the PC tool's temp
 * file made by the test, and a refused FTP login.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTestSupport {

    private static final String CSV = "01.02.2024 10:00;4711;3\r\n01.02.2024 10:05;0815;12\r\n";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FtpServer server;
    private File home;
    private File exported;

    @After
    public void cleanUp() throws Exception {
        if (server != null) {
            server.stop();
        }
        // Removes files that would otherwise leak into later tests: the serial file and the
        // exported CSV with its "~" marker.
        new File(AppUtils.rootDir, "devinfo.ini").delete();
        if (exported != null) {
            exported.delete();
            new File(AppUtils.dataDir, "~" + exported.getName()).delete();
        }
    }

    @Test
    public void ftpUploadsEntriesThenJaDeletesThem() throws Exception {
        storeEntries();
        AppUtils.rootDir.mkdirs();
        // The serial read from here becomes the prefix of the uploaded file name, as in SN123_
        // followed by 8 and then 6 digits, checked below.
        Files.write(new File(AppUtils.rootDir, "devinfo.ini").toPath(), "calritra.config.serial=SN123\n".getBytes());
        startFtp("geheim");
        Intent sync = clickMenu(startMain(true), 3);
        Button button = syncButton(Robolectric.buildActivity(SyncActivity.class, sync).setup().get());
        assertTrue(button.isEnabled());
        button.performClick();
        // The upload runs off the main thread, so this polls until a non-progress alert is
        // showing.
        waitFor(() -> completion() != null);

        File[] files = new File(home, "inventur").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches("SN123_\\d{8}_\\d{6}\\.csv"));
        assertArrayEquals(CSV.getBytes("UTF-8"), Files.readAllBytes(files[0].toPath()));
        assertTrue(shadowOf(completion()).getMessage().toString().contains(files[0].getName()));
        // The positive answer deletes all entries. With nothing left, the button must then become
        // disabled.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Entry.count(Entry.class));
        waitFor(() -> !button.isEnabled());
    }

    @Test
    public void mtpExportWaitsForTempFileThenNeinKeepsEntries() throws Exception {
        storeEntries();
        syncButton(Robolectric.buildActivity(SyncActivity.class).setup().get()).performClick();
        // The assignment keeps the file for cleanUp. The length check waits until the file is
        // fully written, not merely created.
        waitFor(() -> (exported = exportedFile()) != null && exported.length() == CSV.length());
        assertArrayEquals(CSV.getBytes("UTF-8"), Files.readAllBytes(exported.toPath()));
        // No completion yet, because the export is still waiting for the marker file.
        assertNull(completion());

        // Creating "~" plus the exported name in the data directory releases the waiting export.
        new File(AppUtils.dataDir, "~" + exported.getName()).createNewFile();
        waitFor(() -> completion() != null);
        assertTrue(shadowOf(completion()).getMessage().toString()
                .startsWith("Die Daten wurden erfolgreich synchronisiert."));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, Entry.count(Entry.class));
    }

    @Test
    public void recreatedSyncScreenKeepsOneForm() {
        storeEntries();
        // recreate() rebuilds the activity as after a configuration change. Exactly one fragment
        // shows that the form is not added a second time.
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().recreate().get();
        assertEquals(1, sync.getSupportFragmentManager().getFragments().size());
        assertTrue(syncButton(sync).isEnabled());
    }

    @Test
    public void refusedFtpLoginKeepsEntries() throws Exception {
        storeEntries();
        // The server only accepts "geheim", so the app's "falsch" password makes the login fail.
        startFtp("falsch");
        syncButton(Robolectric.buildActivity(SyncActivity.class).setup().get()).performClick();
        // Waits until a dialog has been shown and then dismissed, meaning the failed attempt has
        // ended.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(completion());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("konnte nicht hochgeladen werden."));
        assertEquals(0, new File(home, "inventur").list().length);
        assertEquals(2, Entry.count(Entry.class));
    }

    @Test
    public void failedMtpExportIsReported() throws Exception {
        storeEntries();
        blockDataDir();
        try {
            syncButton(Robolectric.buildActivity(SyncActivity.class).setup().get()).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Die Daten konnten nicht gespeichert werden.", ShadowToast.getTextOfLatestToast());
            assertNull(completion());
        } finally {
            // Runs even when an assertion fails, so later tests are not left with what
            // blockDataDir set up.
            AppUtils.dataDir.delete();
        }
    }

    private static File exportedFile() {
        // Returns null both when the directory is missing (listFiles gives null) and when it has
        // no CSV.
        File[] files = AppUtils.dataDir.listFiles((d, n) -> n.endsWith(".csv"));
        return files == null || files.length == 0 ? null : files[0];
    }

    private void storeEntries() {
        new Entry("4711", 3, "01.02.2024 10:00").save();
        new Entry("0815", 12, "01.02.2024 10:05").save();
    }

    /** Starts FtpServer with user "inventur"/"geheim"; the app's FTP settings use the given password. */
    private void startFtp(String password) throws Exception {
        home = tmp.getRoot();
        new File(home, "inventur").mkdir();
        // Port 0 is passed; the actual port is read back from the "default" listener below.
        server = startFtpServer("inventur", "geheim", home, 0);
        // commit() writes synchronously, so the activity built next sees these settings.
        AppUtils.getPreferences(app).edit().putBoolean("ftp_aktiv", true).putString("FTP_Url", "127.0.0.1")
                .putString("FTP_Port", "" + ((DefaultFtpServer) server).getListener("default").getPort())
                .putString("FTP_User", "inventur").putString("FTP_Password", password)
                .putString("FTP_Subfolder", "inventur").commit();
    }

    private static Button syncButton(SyncActivity activity) {
        // Depends on the layout: the container's first child is the form, and its second child is
        // the button.
        ViewGroup fragment = activity.findViewById(R.id.container);
        return (Button) ((ViewGroup) fragment.getChildAt(0)).getChildAt(1);
    }

    /** The latest alert dialog unless it is the progress dialog. */
    private static AlertDialog completion() {
        // ProgressDialog extends AlertDialog, so the latest alert may be the progress dialog;
        // treating it as null means "no completion yet".
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    private static void answer(int which) {
        completion().getButton(which).performClick();
        // Runs the work the click posted to the main looper before the caller asserts on its
        // effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
