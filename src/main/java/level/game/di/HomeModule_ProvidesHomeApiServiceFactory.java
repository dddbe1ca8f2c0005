/*
 * Supplies HomeApiService from the HomeModule method that takes no arguments. With no providers to
 * hold, every create() returns the same lazily created factory held by InstanceHolder.
 */
package level.game.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.data.HomeApiService;

public final class HomeModule_ProvidesHomeApiServiceFactory implements Factory<HomeApiService> {
  @Override
  public HomeApiService get() {
    return providesHomeApiService();
  }

  public static HomeModule_ProvidesHomeApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeApiService providesHomeApiService() {
    // A null service from the module becomes a NullPointerException here, on both the get() path
    // and the direct static path.
    return Preconditions.checkNotNullFromProvides(HomeModule.INSTANCE.providesHomeApiService());
  }

  private static final class InstanceHolder {
    private static final HomeModule_ProvidesHomeApiServiceFactory INSTANCE = new HomeModule_ProvidesHomeApiServiceFactory();
  }
}
