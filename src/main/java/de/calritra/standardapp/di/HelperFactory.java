package de.calritra.standardapp.di;

import de.calritra.standardapp.utils.BusPublisher;

public final class HelperFactory implements a.a.b<BusPublisher> {
  private final AppModule module;

  public HelperFactory(AppModule module) {
    this.module = module;
  }

  public static HelperFactory create(AppModule module) {
    return new HelperFactory(module);
  }

  @Override
  public BusPublisher a() {
    return get();
  }

  /**
   * Each call reaches provideHelper, which builds a new BusPublisher. This factory keeps no
   * instance between calls.
   */
  public BusPublisher get() {
      BusPublisher provided = module.provideHelper();
    return a.a.c.a(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
