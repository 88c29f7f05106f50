/*
 * Shows license text from bundled HTML assets in a web view and stores the user's answer in the
 * app preferences under license_accept. The language buttons swap the page and the accept and
 * decline labels together. Accepting stores true and declining stores false, and both then close
 * the screen.
 */
package de.calritra.standardapp.ui.license;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;
import de.calritra.standardapp.ui.views.BaseActivity;

public class LicenseActivity extends BaseActivity {

    @BindView(R.id.licenseTv)
    WebView licenseWV;
    @BindView(R.id.btnAccept) Button btnAccept;
    @BindView(R.id.btnDecline) Button btnDecline;
    @BindView(R.id.btnEnglish) Button english;
    @BindView(R.id.btnGerman) Button german;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar();
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and licenseWV stays null until this call.
        ButterKnife.bind(this);
        // The German text is shown first, and the English one loads only when its button is
        // pressed.
        licenseWV.loadUrl("file:///android_asset/LicenseDE.html");
    }

    private void setupToolbar() {
        ActionBar bar = getSupportActionBar();
        if(bar != null)
            bar.setDisplayHomeAsUpEnabled(true);
    }

    @OnClick
    public void onAcceptBtnClick(View v) {
        // apply writes the flag asynchronously, so finish does not wait for the disk write.
        AppUtils.getPreferences(this).edit().putBoolean("license_accept", true).apply();
        this.finish();
    }

    @OnClick
    public void onDeclineBtnClick(View v) {
        // Declining stores an explicit false instead of removing the key.
        AppUtils.getPreferences(this).edit().putBoolean("license_accept", false).apply();
        this.finish();
    }

    @OnClick
    public void onEnglishButtonClick(View view) {
        // The page and both labels change together, so the buttons always match the language of
        // the shown text.
        licenseWV.loadUrl("file:///android_asset/LicenseEN.html");
        btnAccept.setText(R.string.accept_en);
        btnDecline.setText(R.string.decline_en);
    }

    @OnClick
    public void onGermanButtonClick(View view) {
        licenseWV.loadUrl("file:///android_asset/LicenseDE.html");
        btnAccept.setText(R.string.accept);
        btnDecline.setText(R.string.decline);
    }
}
