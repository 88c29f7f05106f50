/*
 * Sets the context and app fields of an InfoViewModel, writing each package-visible field
 * directly.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.content.Context;

import de.calritra.standardapp.StandardApp;

public final class InfoViewModelInjector {
  public static void injectContext(InfoViewModel target, Context context) {
    target.context = context;
  }

  public static void injectApp(InfoViewModel target, StandardApp app) {
    target.app = app;
  }
}
