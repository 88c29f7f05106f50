/*
 * Writes the given values straight into InputFragment's package-private fields, with one static
 * method per field and no null checks.
 */
package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.Navigator;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.utils.BusPublisher;

public final class InputFragmentInjector {
  public static void injectApp(InputFragment target, StandardApp app) {
    target.app = app;
  }

  public static void injectEventBus(InputFragment target, BusPublisher eventBus) {
    target.eventBus = eventBus;
  }

  public static void injectNavigator(InputFragment target, Navigator navigator) {
    target.navigator = navigator;
  }
}
