/*
 * Sets the bus and app fields of a DeleteEntryViewModel, with each method writing one
 * package-visible field, so the two can run in either order.
 */
package de.calritra.standardapp.ui.viewmodels;

import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.utils.BusPublisher;

public final class DeleteEntryViewModelInjector {
  public static void injectApp(DeleteEntryViewModel target, StandardApp app) {
    target.app = app;
  }

  public static void injectBus(DeleteEntryViewModel target, BusPublisher bus) {
    target.bus = bus;
  }
}
