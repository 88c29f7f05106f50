/*
 * Shows the FTP settings as a preference screen: the activity binds the settings layout and puts a
 * PreferenceFragment inflated from the ftp_settings XML into its container. The preference
 * framework stores each change in the default shared preferences.
 */
package de.calritra.standardapp.ui.views.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import de.calritra.standardapp.R;

/**
 * Edits the FTP server settings that AppUtils.loadFtpConfig reads.
 */
public class FTPSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_settings);
        // The platform fragment manager is needed because PreferenceFragment is a platform
        // fragment. Using replace keeps a single copy in the container when onCreate runs again
        // after recreation.
        getFragmentManager().beginTransaction().replace(R.id.container, new FtpSettingsFragment()).commit();
    }

    public static class FtpSettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.ftp_settings);
        }
    }
}
