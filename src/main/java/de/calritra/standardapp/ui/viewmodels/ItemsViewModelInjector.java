/*
 * Sets the bus field of an ItemsViewModel by writing the package-visible field directly.
 */
package de.calritra.standardapp.ui.viewmodels;

import de.calritra.standardapp.utils.BusPublisher;

public final class ItemsViewModelInjector {
  public static void injectBus(ItemsViewModel target, BusPublisher bus) {
    target.bus = bus;
  }
}
