/*
 * Sets the package-private eventBus field of a ProductListActivity to the given bus.
 */
package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.utils.BusPublisher;

public final class ProductListActivityInjector {
  public static void injectEventBus(ProductListActivity target, BusPublisher eventBus) {
    target.eventBus = eventBus;
  }
}
