/*
 * Sets the package-private app field of a ProductEditActivity.
 */
package de.calritra.standardapp.ui.views;

import de.calritra.standardapp.StandardApp;

public final class ProductEditActivityInjector {
  public static void injectApp(ProductEditActivity target, StandardApp app) {
    target.app = app;
  }
}
