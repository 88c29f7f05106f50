package de.calritra.standardapp.di;

import de.calritra.standardapp.Navigator;

public final class PreferencesFactory implements a.a.b<Navigator> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static PreferencesFactory create(AppModule module) {
    return new PreferencesFactory(module);
  }

  @Override
  public Navigator a() {
    return get();
  }

  /**
   * Supplies a Navigator, obtained through AppModule.providePreferences on every call. The factory
   * holds only the module.
   */
  public Navigator get() {
    Navigator provided = module.providePreferences();
    return a.a.c.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
