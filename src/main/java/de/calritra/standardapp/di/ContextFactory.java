package de.calritra.standardapp.di;

import android.content.Context;

public final class ContextFactory implements a.a.b<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  @Override
  public Context a() {
    return get();
  }

  /**
   * Calls AppModule.provideContext on every request. The factory keeps nothing but the module.
   */
  public Context get() {
    Context provided = module.provideContext();
    return a.a.c.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
