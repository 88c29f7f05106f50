package de.calritra.standardapp;

/**
 * Injiziert den Navigator in die Hauptklasse.
 */
public final class AppInjector {

    public static void injectNavigator(StandardApp standardApp,Navigator navigator) {
        standardApp.navigator = navigator;
    }
}
