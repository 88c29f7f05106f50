/*
 * Shows the app's settings screen. The activity hosts a PreferenceFragment built from the settings
 * XML, and two of its entries act as buttons: one opens the FTP settings screen, the other repairs
 * the folder structure through AppUtils.
 */
package de.calritra.standardapp.ui.views.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment fills the activity's whole content area, so no layout file is set.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);


            // findPreference returns null when the key is missing from the settings XML, so these
            // keys must match it or setting the listener throws.
            Preference ftpConfigButton = findPreference("bFTPSettings");
            ftpConfigButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(getActivity(), FTPSettingsActivity.class));
                    // Returning true marks the click as handled.
                    return true;
                }
            });

            Preference bRepairFolders = findPreference("bRepairFolders");
            bRepairFolders.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The toast, which asks for a device restart, appears only when migrateFolders
                    // reports success; on false nothing is shown.
                    if(AppUtils.migrateFolders(preference.getContext())) {
                        Toast.makeText(preference.getContext(), "Ordnerstruktur repariert. Bitte Gerät neustarten.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });

        }
    }
}
