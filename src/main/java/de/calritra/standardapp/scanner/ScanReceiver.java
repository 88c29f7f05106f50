/*
 * Receives scan broadcasts, reads their data and type string extras, and posts them as a
 * ScanResult on the app's event bus. The constructor has the app component inject the bus, so a
 * receiver must be built with a context before it handles anything.
 */
package de.calritra.standardapp.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.models.ScanResult;
import de.calritra.standardapp.utils.BusPublisher;

public class ScanReceiver extends BroadcastReceiver {

    BusPublisher bus;

    public ScanReceiver(Context context) {
        StandardApp.getInstance(context).getAppComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as null and is passed on unchanged in the ScanResult.
        String scanData = intent.getStringExtra("data");
        String scanType = intent.getStringExtra("type");

        Log.e("Scanner", "Scan Completed: Data: " + scanData + " Type: " + scanType);

        bus.postRecord(new ScanResult(scanData, scanType));
    }
}
