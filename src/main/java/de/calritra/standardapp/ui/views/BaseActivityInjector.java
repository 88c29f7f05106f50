package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.Navigator;

@SuppressWarnings({"UnnecessaryLocalVariable", "unused"})
public final class BaseActivityInjector {
    // Writes the package-private field directly, so this class must stay in BaseActivity's
    // package.
    public static void setNavigator(BaseActivity target, Navigator navigator) {
        BaseActivity obj = target;
        obj.navigator = navigator;
    }
}
