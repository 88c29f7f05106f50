/*
 * Asks over broadcasts whether the scanner is switched on and reports the answer through a
 * BusPublisher. register() installs a receiver for the status broadcast. If a helper package is
 * installed, it then requests the status; otherwise it posts a refresh at once. The receiver
 * stores the reported boolean in a static flag shared by all instances, posts it and unregisters
 * itself, so each query needs a new register() call. The listener must be non-null before
 * register() runs, since both paths call it.
 */
package de.calritra.standardapp.utils.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.utils.BusPublisher;

public class ScannerStatusMonitor {

    private static boolean connected = false;
    private Context context;
    BroadcastReceiver statusReceiver = null;
    BusPublisher listener;

    public ScannerStatusMonitor(Context context) {
        this.context = context;

        StandardApp.getInstance(context).getAppComponent().inject(this);

        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A reply without the "status" extra counts as off.
                connected = intent.getBooleanExtra("status", false);
                listener.postFlag(connected);
                unregister();
            }
        };
    }

    /**
     * Returns true when the package manager finds the package and false when it throws
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void register() {
        // The receiver is registered before the request is sent, so a reply cannot arrive before
        // anything is listening.
        context.registerReceiver(statusReceiver,
                new IntentFilter("de.calritra.scanner.ONOFF_STATUS"));
        if (isPackageInstalled("de.calritra.keyboardhelper", context.getPackageManager())) {
            Intent intent = new Intent("de.calritra.scanner.ONOFF_GET");
            context.sendBroadcast(intent);
        } else {
            listener.postRefresh();
            unregister();
        }
    }

    public void unregister() {
        context.unregisterReceiver(statusReceiver);
    }
}
