/*
 * Start-up gate that asks for four runtime permissions and opens MainActivity once all are held.
 * Each onPostResume runs proceedIfReady: if any permission is missing it requests them, and
 * closing the system dialog resumes the activity, so the check runs again.
 * onRequestPermissionsResult only shows a toast; the decision is made by the next check, not from
 * the results passed in.
 */
package de.calritra.standardapp.ui.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import de.calritra.standardapp.AppUtils;
import de.calritra.standardapp.R;

public class MySplashActivity extends AppCompatActivity {
    /**
     * Set once all permissions are found held, and never cleared again.
     */
    private boolean permissionsGranted = false;

    private boolean overlayGranted = false;
    private boolean overlayRequested = false;

    private void proceedIfReady() {
        requestPermissions();

        if (permissionsGranted) {
            openMain();
        }
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP an existing MainActivity is brought to the front rather
        // than stacked again, and finish removes the splash from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void requestPermissions() {

        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (AppUtils.hasPermissions(this, permissions)) {
            // Wir haben alle Berechtigungen
            permissionsGranted = true;
        } else {
            // Request code 1; the result arrives in onRequestPermissionsResult, which does not
            // look at the code.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 3) {
            overlayRequested = false;
            // Settings.canDrawOverlays exists only from API 23, hence the version check before it.
            if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)) {
                overlayGranted = true;
                proceedIfReady();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        proceedIfReady();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Wurden alle gewährt? An empty grantResults is a cancelled request, not a grant.
        boolean allGranted = grantResults.length > 0;
        // Example: four results with one denied end the loop early with allGranted false, so the
        // no-permission toast shows.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            Toast.makeText(this, R.string.thanks_for_permission_please_register, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.no_permission_granted, Toast.LENGTH_LONG).show();
        }
        // The next check follows in onPostResume, once the permission dialog has closed.
    }
}
