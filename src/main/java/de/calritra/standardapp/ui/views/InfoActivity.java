/*
 * Info screen that binds an InfoViewModel to its layout, reports progress and results through the
 * ActionCallback methods, and opens a third-party license list from a button. The view model is
 * given this activity at creation, after injection.
 */
package de.calritra.standardapp.ui.views;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;

import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.callbacks.ActionCallback;
import de.calritra.standardapp.databinding.InfoActivityBinding;
import de.calritra.standardapp.ui.viewmodels.InfoViewModel;

/**
 * showProgress opens a please-wait dialog, hideProgress closes it, and showResult shows the message
 * as a toast.
 */
public class InfoActivity extends BaseActivity implements ActionCallback {

    StandardApp app;

    InfoActivityBinding binding;

    InfoViewModel viewModel;

    ProgressDialog progressDialog = null;

    @Override
    public void showProgress() {
        // Each call builds a new dialog, and hideProgress closes only the one most recently stored
        // here.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
    }

    @Override
    public void showResult(String source, String message) {
        app.showToast(message);
    }

    @Override
    public void hideProgress() {
        // The null check lets hideProgress run without a prior showProgress, or twice, without
        // failing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_info);

        // Sets app, which showResult needs before any toast can be shown.
        StandardApp.getInstance(this).getAppComponent().inject(this);

        viewModel = new InfoViewModel(this);

        binding.setViewModel(viewModel);
        // Exposes this activity to the layout as a data-binding variable, next to the view model.
        binding.setActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void onLibraryBtnClick(View view) {
        // Auto-detection is off, so the list shows only the two libraries named below, with their
        // licenses and versions.
        new LibsBuilder()
                .withActivityTitle("Drittanbieter Software")
                .withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                .withAutoDetect(false)
                .withLicenseShown(true)
                .withVersionShown(true)
                .withAboutIconShown(true)
                .withLibraries("Otto", "ZXing Android Embedded")
                .start(this);
    }

    /**
     * The view model's onPause runs on every pause and loadInfo on every resume, so the info is
     * loaded again each time the screen returns.
     */
    @Override
    protected void onPause() {
        // The view model stops before the activity's own pause steps run.
        viewModel.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.loadInfo();
    }
}
