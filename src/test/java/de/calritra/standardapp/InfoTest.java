/*
 * Drives the info screen, opened from the main drawer, under Robolectric. One test checks the
 * device values from devinfo.ini and the phone's IMEI, plus the intents of the website and
 * libraries buttons. The other walks the update check through each outcome against a local Apache
 * FtpServer. Each test reserves a fresh port for that server and passes its address to the app
 * through system properties, which are cleared after every test.
 */
package de.calritra.standardapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.calritra.standardapp.databinding.InfoActivityBinding;
import de.calritra.standardapp.ui.views.InfoActivity;
import de.calritra.standardapp.ui.views.MainActivity;

/**
 * The info screen (issue 8), opened from the drawer: the device values, the website and libraries
 * buttons, and the update check against Apache FtpServer on 127.0.0.1 (calritra.update.host/port).
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends AppTestSupport {

    @Rule
    public TemporaryFolder ftpHome = new TemporaryFolder();

    private FtpServer server;

    @Before
    public void pointUpdateAtLoopback() throws Exception {
        // Port 0 lets the system pick a free port; try-with-resources closes the socket again so
        // the FTP server can bind that number later in startServer.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("calritra.update.port", String.valueOf(free.getLocalPort()));
        }
        System.setProperty("calritra.update.host", "127.0.0.1");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // System properties live for the whole JVM, so clearing them keeps later tests from
        // reaching this test's server.
        System.clearProperty("calritra.update.host");
        System.clearProperty("calritra.update.port");
    }

    @Test
    public void drawerOpensInfoWithDeviceValuesAndLinks() throws Exception {
        // The device file holds key=value lines in the app's root folder; its article and serial
        // values and the faked IMEI must reappear with their labels on screen.
        AppUtils.rootDir.mkdirs();
        Files.write(new File(AppUtils.rootDir, "devinfo.ini").toPath(),
                "calritra.config.article=4711\ncalritra.config.serial=SN-0815\n".getBytes());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        InfoActivity info = openInfo();
        InfoActivityBinding binding = DataBindingUtil.findBinding(info.findViewById(R.id.toolbar));
        assertEquals("Version: 1.0.0", binding.tvVersion.getText().toString());
        assertEquals("Art-Nr: 4711", binding.tvArticleNr.getText().toString());
        assertEquals("Seriennr.: SN-0815", binding.tvSerialNr.getText().toString());
        assertEquals("IMEI: 356938035643809", binding.tvIMEI.getText().toString());

        // The buttons are found by position in the toolbar's parent: child 1 opens the website and
        // child 7 the libraries list, so reordering that layout breaks these clicks.
        ViewGroup column = (ViewGroup) info.findViewById(R.id.toolbar).getParent();
        column.getChildAt(1).performClick();
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.calritra.de", web.getDataString());

        column.getChildAt(7).performClick();
        Intent libs = shadowOf(info).getNextStartedActivity();
        assertEquals(LibsActivity.class.getName(), libs.getComponent().getClassName());
        assertEquals("Drittanbieter Software", libs.getStringExtra(Libs.BUNDLE_TITLE));
        // The builder travels as the serializable extra "data". It must name exactly these two
        // libraries in this order, and each must resolve to a library of the same name.
        String[] named = ((LibsBuilder) libs.getSerializableExtra("data")).internalLibraries;
        assertArrayEquals(new String[] {"Otto", "ZXing Android Embedded"}, named);
        for (String name : named) {
            assertEquals(name, new Libs(info).getLibrary(name).getLibraryName());
        }
    }

    @Test
    public void updateCheckPaths() throws Exception {
        // These three files must all be passed over: one at the installed version 100, one without
        // the apk naming, and one whose version part holds letters.
        File folder = ftpHome.newFolder("update");
        Files.write(new File(folder, "16026100.apk").toPath(), "alt".getBytes());
        Files.write(new File(folder, "a.txt").toPath(), "kurz".getBytes());
        Files.write(new File(folder, "16026abc.apk").toPath(), "keine Version".getBytes());
        startServer();
        InfoActivity info = openInfo();
        InfoActivityBinding binding = DataBindingUtil.findBinding(info.findViewById(R.id.toolbar));

        // nothing newer than versionCode 100
        binding.btnCheckVersion.performClick();
        // The check answers asynchronously, so waitFor keeps turning the main looper until the
        // toast appears or ten seconds pass.
        waitFor(() -> "Keine Aktualisierung gefunden".equals(ShadowToast.getTextOfLatestToast()));

        // a newer file is offered, downloaded and refused by the signature check
        Files.write(new File(folder, "16026101.apk").toPath(), "kein apk".getBytes());
        binding.btnCheckVersion.performClick();
        waitFor(() -> isShowing("Aktualisierung verfügbar"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // 101 comes from the newly added 16026101.apk, the highest version in the folder.
        assertEquals("Wollen Sie Version 101 installieren?", shadowOf(offer).getMessage().toString());
        // Drains earlier started activities so the assertNull below sees only what the install
        // step might start.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Verbindung fehlgeschlagen".equals(ShadowToast.getTextOfLatestToast()));
        // The download lands in external storage under a fixed name and keeps the server's bytes,
        // yet no install is started for it.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "New_16026.apk");
        assertEquals("kein apk", new String(Files.readAllBytes(downloaded.toPath())));
        assertNull(shadowOf(app).getNextStartedActivity());

        // the offered file is gone before the download: the error again, and no file is handed on
        downloaded.delete();
        Files.write(new File(folder, "16026102.apk").toPath(), "kein apk".getBytes());
        binding.btnCheckVersion.performClick();
        waitFor(() -> isShowing("Aktualisierung verfügbar"));
        // Deleting the file after the offer but before the click makes the download itself fail.
        new File(folder, "16026102.apk").delete();
        // The error text equals the previous toast's, so only a rising toast count shows that a
        // new one appeared.
        int toasts = ShadowToast.shownToastCount();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Verbindung fehlgeschlagen", ShadowToast.getTextOfLatestToast());
        assertFalse(downloaded.exists());

        // server unreachable: the progress dialog closes, nothing is searched or offered
        server.stop();
        // Remembering the offer dialog lets waitFor tell it apart from the progress dialog that
        // the new check opens and then closes.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        binding.btnCheckVersion.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Verbindung fehlgeschlagen", ShadowToast.getTextOfLatestToast());

        // no network: only the hint
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        binding.btnCheckVersion.performClick();
        // No polling here: a single run of the main looper is enough for the hint dialog to show.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isShowing("Kein Internet"));
    }

    private InfoActivity openInfo() {
        // MainActivity is built directly rather than through startMain, so the licence preference
        // stays as it is. The info screen is then built from the very intent the drawer started.
        Intent intent = clickDrawer(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.nav_info);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    private static boolean isShowing(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a missing title into "null", so a dialog without a title never
        // matches.
        return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
    }

    private void startServer() throws Exception {
        // The port is read from the property set in pointUpdateAtLoopback, so this may run only
        // after that @Before. The temporary root is the FTP home that holds the update folder.
        server = startFtpServer("<ftp-user>", "<ftp-password>", ftpHome.getRoot(), Integer.getInteger("calritra.update.port"));
    }
}
