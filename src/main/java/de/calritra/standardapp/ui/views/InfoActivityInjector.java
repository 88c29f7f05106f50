package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.StandardApp;

public final class InfoActivityInjector {
    // Sets the app that InfoActivity.showResult uses to show toasts.
    public static void injectApp(InfoActivity target, StandardApp app) {
        target.app = app;
    }
}
