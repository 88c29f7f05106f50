/*
 * Checks the settings screens reached from the main screen's drawer. FTP values typed into the FTP
 * settings screen must come back through AppUtils.loadFtpConfig, and switching on ftp_aktiv must
 * make the sync screen show its FTP dialog. Repairing the folders must leave the files in them in
 * place. Preference clicks are sent straight to each preference's click listener instead of going
 * through the list view.
 */
package de.calritra.standardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.calritra.standardapp.ui.views.SyncActivity;
import de.calritra.standardapp.ui.views.settings.FTPSettingsActivity;
import de.calritra.standardapp.ui.views.settings.SettingsActivity;
import de.calritra.standardapp.ui.views.sync.FtpSyncDialog;
import de.calritra.update.FtpConfig;

/**
 * Settings: the preferences screen from the drawer, the FTP settings screen, repairing folders.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /**
     * Opens the settings through the drawer of a started main screen and returns the
     * PreferenceFragment found in android.R.id.content.
     */
    private PreferenceFragment openSettings() {
        Intent intent = clickDrawer(startMain(true), R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Calls the click listener of the preference with the given key, then calls idle(); a
     * preference without a listener makes this throw a NullPointerException.
     */
    private static void click(PreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
    }

    @Test
    public void ftpSettingsEnteredReachTheConfig() {
        PreferenceFragment settings = openSettings();
        click(settings, "bFTPSettings");
        Intent intent = shadowOf(app).getNextStartedActivity();
        FTPSettingsActivity ftp = Robolectric.buildActivity(FTPSettingsActivity.class, intent).setup().get();
        idle();
        PreferenceFragment fragment = (PreferenceFragment) ftp.getFragmentManager().findFragmentById(R.id.container);
        // Setting the text of an EditTextPreference persists it to the shared preferences that
        // loadFtpConfig reads; the port string "2121" must come back as the int 2121.
        String[][] values = {{"FTP_Url", "127.0.0.1"}, {"FTP_Port", "2121"}, {"FTP_User", "inventur"},
                {"FTP_Password", "geheim"}, {"FTP_Subfolder", "daten"}};
        for (String[] value : values) {
            ((EditTextPreference) fragment.findPreference(value[0])).setText(value[1]);
        }
        FtpConfig config = AppUtils.loadFtpConfig(app);
        assertEquals("127.0.0.1", config.getHost());
        assertEquals(2121, config.getPort());
        assertEquals("inventur", config.getUser());
        assertEquals("geheim", config.getPassword());
        assertEquals("daten", config.getSubfolder());

        ((SwitchPreference) settings.findPreference("ftp_aktiv")).setChecked(true);
        // With ftp_aktiv switched on in the settings screen, the sync screen must put an
        // FtpSyncDialog into its container.
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        assertTrue(sync.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FtpSyncDialog);
    }

    @Test
    public void repairFoldersKeepsEveryFile() throws Exception {
        // Each of the four folders gets a file before the repair. The check also accepts a file
        // left from an earlier run, because createNewFile returns false when the file already
        // exists.
        File[] dirs = {AppUtils.dataDir, AppUtils.updateDir, AppUtils.uploadDir, AppUtils.configDir};
        for (File dir : dirs) {
            dir.mkdirs();
            assertTrue(new File(dir, "datei.txt").createNewFile() || new File(dir, "datei.txt").exists());
        }
        // After the repair every file must still exist, and the toast asks for a restart.
        click(openSettings(), "bRepairFolders");
        for (File dir : dirs) {
            assertTrue(dir.getPath(), new File(dir, "datei.txt").exists());
        }
        assertEquals("Ordnerstruktur repariert. Bitte Gerät neustarten.", ShadowToast.getTextOfLatestToast());
    }
}
