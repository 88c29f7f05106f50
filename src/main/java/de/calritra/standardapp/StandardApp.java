/*
 * Application entry point that builds the Dagger component on creation and injects into itself. It
 * then starts the Sugar ORM context, listens for scan broadcasts and prepares the storage folders.
 * It also offers one app-wide toast, where a new message replaces the one still showing. Other
 * code reaches the component through getInstance(context).getAppComponent().
 */
package de.calritra.standardapp;

import android.content.Context;
import android.content.IntentFilter;
import android.view.Gravity;
import android.widget.Toast;

import com.orm.SugarApp;
import com.orm.SugarContext;

import de.calritra.standardapp.di.AppComponent;
import de.calritra.standardapp.di.AppModule;
import de.calritra.standardapp.di.DaggerAppComponent;
import de.calritra.standardapp.scanner.ScanReceiver;

/**
 * Die App-Klasse, hier wird Dagger 2 initialisiert.
 */
public class StandardApp extends SugarApp {
    private AppComponent appComponent;

    private Toast toast = null;
    /**
     * Package-private so AppInjector can assign it.
     */
    Navigator navigator = null;

    private ScanReceiver scanReceiver;

    public static StandardApp getInstance(Context context) {
        return (StandardApp) context.getApplicationContext();
    }

    private void initStorage() {
        AppUtils.configDir.mkdirs();
        AppUtils.dataDir.mkdirs();
        AppUtils.updateDir.mkdirs();
        AppUtils.uploadDir.mkdirs();
        // Pruning runs only after dataDir has been created above.
        AppUtils.deleteOldData();
    }

    private void registerScanReceiver() {
        scanReceiver = new ScanReceiver(this);
        // Only broadcasts with this action reach ScanReceiver.
        IntentFilter filter = new IntentFilter("de.calritra.SCAN_DATA");
        registerReceiver(scanReceiver, filter);
    }


    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Zeigt ein Toast oben in der Mitte des Bildschirms.
     *
     * @param text Ressourcen-ID des Textes
     */
    public void showToast(int text) {
        showToast(getString(text));
    }

    /**
     * Zeigt ein Toast oben in der Mitte des Bildschirms.
     *
     * @param text Der anzuzeigende Text
     */
    public void showToast(String text) {
        // Cancelling the previous toast keeps quick successive calls from queueing stale messages.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appComponent = DaggerAppComponent.builder()
                .setAppModule(new AppModule(this))
                .build();

        appComponent.inject(this);

        SugarContext.init(this);
        registerScanReceiver();
        // Folders exist before the registration file may be read from configDir.
        initStorage();
        if (!AppUtils.isLicenseValid(this, AppUtils.getRegistrationKey(this))) {
            AppUtils.readRegistrationFile(this);
        }
    }

    @Override
    public void onTerminate() {
        SugarContext.terminate();
        super.onTerminate();
    }
}
