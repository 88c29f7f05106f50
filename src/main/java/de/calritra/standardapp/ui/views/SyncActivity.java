package de.calritra.standardapp.ui.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;
import de.calritra.standardapp.databinding.ActivitySyncBinding;
import de.calritra.standardapp.ui.views.SyncDialog;
import de.calritra.standardapp.ui.views.SyncDialogOne;
import de.calritra.standardapp.ui.views.SyncDialogTwo;

public class SyncActivity extends BaseActivity {

    ActivitySyncBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sync);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // "ftp_aktiv" true picks SyncDialogOne; false or unset picks SyncDialogTwo. The choice is
        // made once per creation, so a changed setting applies on the next open.
        SyncDialog syncDialog = AppUtils.getPreferences(this).getBoolean("ftp_aktiv",false) ?
                SyncDialogOne.getInstance(this) : SyncDialogTwo.getInstance(this);

        getSupportFragmentManager().a().a(R.id.container,syncDialog).b();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
