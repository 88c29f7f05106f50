package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.utils.BusPublisher;

@SuppressWarnings({"UnnecessaryLocalVariable", "unused"})
public final class EditActivityInjector {
    // Sets the bus that EditActivity.onCreate registers right after injection.
    public static void setEventBus(EditActivity target, BusPublisher eventBus) {
        EditActivity obj = target;
        obj.eventBus = eventBus;
    }
}
