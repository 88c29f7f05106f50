package de.calritra.standardapp.ui.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;
import de.calritra.standardapp.databinding.ActivitySyncBinding;
import de.calritra.standardapp.ui.views.sync.FtpSyncDialog;
import de.calritra.standardapp.ui.views.sync.MtpSyncDialog;
import de.calritra.standardapp.ui.views.sync.SyncDialog;

public class SyncActivity extends BaseActivity {

    ActivitySyncBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The sync fragments take the activity and cannot be rebuilt from saved state, so a
        // recreated screen starts afresh with the one added below.
        super.onCreate(null);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sync);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // "ftp_aktiv" true picks FtpSyncDialog; false or unset picks MtpSyncDialog. The choice is
        // made once per creation, so a changed setting applies on the next open.
        SyncDialog syncDialog = AppUtils.getPreferences(this).getBoolean("ftp_aktiv",false) ?
                FtpSyncDialog.getInstance(this) : MtpSyncDialog.getInstance(this);

        getSupportFragmentManager().beginTransaction().add(R.id.container,syncDialog).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
