/*
 * Sets the bus field of a ScanReceiver, which it can write directly because the field is
 * package-visible.
 */
package de.calritra.standardapp.scanner;

import de.calritra.standardapp.utils.BusPublisher;

public final class ScanReceiverInjector {
  public static void injectBus(ScanReceiver target, BusPublisher bus) {
    target.bus = bus;
  }
}
