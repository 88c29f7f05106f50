/*
 * Notice screen that shows one of two bundled HTML pages, chosen by intent extras, and offers two
 * buttons. Either button stores "checked" as true in the preferences, which MainActivity reads in
 * onResume to decide whether to start a ScannerStatusMonitor.
 */
package de.calritra.standardapp.ui.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;

public class DevinMissingActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webview;

    /**
     * DevinMissingActivity_ViewBinding wires this method to okBtn and websiteBtn only, so no other
     * view reaches it.
     */
    @OnClick
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.okBtn:
                finish();
                AppUtils.getPreferences(this).edit().putBoolean("checked", true).apply();
                break;
            case R.id.websiteBtn:
                // Unlike the ok button, this one does not finish, so the screen stays open beneath
                // the browser.
                String url = getString(R.string.devin_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                AppUtils.getPreferences(this).edit().putBoolean("checked", true).apply();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devin_missing);
        ButterKnife.bind(this);

        // The intent must carry an extras bundle, since getExtras returns null otherwise.
        // "missing" wins over "deactivated"; with neither set, the web view stays empty.
        boolean missing = getIntent().getExtras().getBoolean("missing", false);
        boolean expired = getIntent().getExtras().getBoolean("deactivated", false);

        if (missing) {
            webview.loadUrl("file:///android_asset/devin_missing.html");
        } else if (expired) {
            webview.loadUrl("file:///android_asset/devin_deactivated.html");
        }
    }
}
