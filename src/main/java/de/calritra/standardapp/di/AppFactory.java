/*
 * Supplies the StandardApp held by AppModule and throws through checkNotNull if provideApp returns
 * null, so null never reaches an injected class.
 */
package de.calritra.standardapp.di;

import de.calritra.standardapp.StandardApp;

public final class AppFactory implements dagger.internal.Factory<StandardApp> {
  private final AppModule module;

  public AppFactory(AppModule module) {
    this.module = module;
  }

  public static AppFactory create(AppModule module) {
    return new AppFactory(module);
  }

  @Override
  public StandardApp get() {
    StandardApp provided = module.provideApp();
    return dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
