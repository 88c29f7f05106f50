/*
 * Sets the event bus of a given EditActivity through its package-private field.
 */
package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.utils.BusPublisher;

public final class EditActivityInjector {
    public static void injectEventBus(EditActivity target, BusPublisher eventBus) {
        target.eventBus = eventBus;
    }
}
