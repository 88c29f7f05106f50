package de.calritra.standardapp.di;

import de.calritra.standardapp.utils.BeepPlayer;

public final class ManagerFactory implements a.a.b<BeepPlayer> {
  private final AppModule module;

  public ManagerFactory(AppModule module) {
    this.module = module;
  }

  public static ManagerFactory create(AppModule module) {
    return new ManagerFactory(module);
  }

  @Override
  public BeepPlayer a() {
    return get();
  }

  /**
   * Supplies the BeepPlayer that AppModule.provideManager takes from BeepPlayer.getInstance,
   * asking again on every call.
   */
  public BeepPlayer get() {
    BeepPlayer provided = module.provideManager();
    return a.a.c.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
