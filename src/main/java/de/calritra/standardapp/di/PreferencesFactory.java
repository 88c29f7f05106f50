package de.calritra.standardapp.di;

import de.calritra.standardapp.Navigator;

public final class PreferencesFactory implements dagger.internal.Factory<Navigator> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static PreferencesFactory create(AppModule module) {
    return new PreferencesFactory(module);
  }

  /**
   * Supplies a Navigator, obtained through AppModule.provideNavigator on every call. The factory
   * holds only the module.
   */
  @Override
  public Navigator get() {
    Navigator provided = module.provideNavigator();
    return dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
