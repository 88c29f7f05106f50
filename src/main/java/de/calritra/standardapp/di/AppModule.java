/*
 * Provides app-wide objects from the StandardApp passed in: the app itself as both Context and
 * StandardApp, a new BusPublisher on each call, and the BeepPlayer and Navigator from their
 * getInstance methods.
 */
package de.calritra.standardapp.di;

import android.content.Context;

import de.calritra.standardapp.Navigator;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.utils.BeepPlayer;
import de.calritra.standardapp.utils.BusPublisher;

public class AppModule {

    private final StandardApp app;

    public AppModule(StandardApp app) {
        this.app = app;
    }

    Context provideContext() {
        return app;
    }

    StandardApp provideApp() {
        return app;
    }

    BusPublisher provideBus() {
        return new BusPublisher();
    }

    BeepPlayer provideBeepPlayer() {
        return BeepPlayer.getInstance(app);
    }

    Navigator provideNavigator() {
        return Navigator.getInstance(app);
    }
}
