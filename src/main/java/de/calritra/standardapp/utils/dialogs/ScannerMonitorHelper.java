/*
 * Lets code in the same package set a ScannerStatusMonitor's package-private listener field from
 * outside that class.
 */
package de.calritra.standardapp.utils.dialogs;

import de.calritra.standardapp.utils.BusPublisher;

public final class ScannerMonitorHelper {
    public static void setListener(ScannerStatusMonitor monitor, BusPublisher listener) {
        monitor.listener = listener;
    }
}
