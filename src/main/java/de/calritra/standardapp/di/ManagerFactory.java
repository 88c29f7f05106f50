/*
 * Adapts AppModule.provideBeepPlayer to Dagger's Factory interface, so DaggerAppComponent can wrap
 * it as the BeepPlayer provider.
 */
package de.calritra.standardapp.di;

import de.calritra.standardapp.utils.BeepPlayer;

public final class ManagerFactory implements dagger.internal.Factory<BeepPlayer> {
  private final AppModule module;

  public ManagerFactory(AppModule module) {
    this.module = module;
  }

  public static ManagerFactory create(AppModule module) {
    return new ManagerFactory(module);
  }

  /**
   * Supplies the BeepPlayer that AppModule.provideBeepPlayer takes from BeepPlayer.getInstance,
   * asking again on every call.
   */
  @Override
  public BeepPlayer get() {
    BeepPlayer provided = module.provideBeepPlayer();
    // A null from the module throws here instead of being injected.
    return dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
