/*
 * Supplies the application as a Context through AppModule.provideContext and rejects a null result
 * with checkNotNull's exception, so it is never passed on.
 */
package de.calritra.standardapp.di;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    return dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
