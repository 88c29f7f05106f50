/*
 * Sets the package-private eventBus field of an ItemsActivity to the given bus.
 */
package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.utils.BusPublisher;

public final class ItemsActivityInjector {
  public static void injectEventBus(ItemsActivity target, BusPublisher eventBus) {
    target.eventBus = eventBus;
  }
}
