/*
 * Sets the package-private eventBus field of a MainActivity to the given bus.
 */
package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.utils.BusPublisher;

public final class MainActivityInjector {
  public static void injectEventBus(MainActivity target, BusPublisher eventBus) {
    target.eventBus = eventBus;
  }
}
