package de.calritra.standardapp.di;

import de.calritra.standardapp.utils.BusPublisher;

public final class HelperFactory implements dagger.internal.Factory<BusPublisher> {
  private final AppModule module;

  public HelperFactory(AppModule module) {
    this.module = module;
  }

  public static HelperFactory create(AppModule module) {
    return new HelperFactory(module);
  }

  /**
   * Each call reaches provideBus, which builds a new BusPublisher. This factory keeps no
   * instance between calls.
   */
  @Override
  public BusPublisher get() {
      BusPublisher provided = module.provideBus();
    return dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
