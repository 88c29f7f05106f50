/*
 * Sets the four injected fields of an InputFragmentViewModel: context, app, bus and feedback. Each
 * method writes one package-visible field, and all must run before the view model saves, plays
 * sounds or registers on the bus.
 */
package de.calritra.standardapp.ui.viewmodels;

import android.content.Context;

import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.utils.BeepPlayer;
import de.calritra.standardapp.utils.BusPublisher;

public final class InputFragmentViewModelInjector {
  public static void injectContext(InputFragmentViewModel target, Context context) {
    target.context = context;
  }

  public static void injectApp(InputFragmentViewModel target, StandardApp app) {
    target.app = app;
  }

  public static void injectBus(InputFragmentViewModel target, BusPublisher bus) {
    target.bus = bus;
  }

  public static void injectFeedback(InputFragmentViewModel target, BeepPlayer feedback) {
    target.feedback = feedback;
  }
}
