/*
 * Sets the navigator of a given BaseActivity through its package-private field.
 */
package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.Navigator;

public final class BaseActivityInjector {
    public static void injectNavigator(BaseActivity target, Navigator navigator) {
        target.navigator = navigator;
    }
}
