package de.calritra.standardapp.di;

import de.calritra.standardapp.StandardApp;

public final class AppFactory implements a.a.b<StandardApp> {
  private final AppModule module;

  public AppFactory(AppModule module) {
    this.module = module;
  }

  public static AppFactory create(AppModule module) {
    return new AppFactory(module);
  }

  @Override
  public StandardApp a() {
    return get();
  }

  /**
   * AppModule.provideApp always hands back the app it was constructed with. This factory adds no
   * state of its own.
   */
  public StandardApp get() {
    StandardApp provided = module.provideApp();
    return a.a.c.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
