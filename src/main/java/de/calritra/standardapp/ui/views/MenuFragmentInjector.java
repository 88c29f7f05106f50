/*
 * Writes app and eventBus into MenuFragment's package-private fields, with one static method per
 * field and no checks.
 */
package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.utils.BusPublisher;

public final class MenuFragmentInjector {
  public static void injectApp(MenuFragment target, StandardApp app) {
    target.app = app;
  }

  public static void injectEventBus(MenuFragment target, BusPublisher eventBus) {
    target.eventBus = eventBus;
  }
}
