/*
 * Supplies the XPShopApiService from AppModule.INSTANCE. The factory has no fields, so one lazily
 * created instance in InstanceHolder serves every create call, and get simply forwards to the
 * static method.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.level_core.data.XPShopApiService;

public final class AppModule_ProvidesXPShopApiServiceFactory implements Factory<XPShopApiService> {
  @Override
  public XPShopApiService get() {
    return providesXPShopApiService();
  }

  public static AppModule_ProvidesXPShopApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XPShopApiService providesXPShopApiService() {
    // A null module result raises NullPointerException before it reaches callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesXPShopApiService());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesXPShopApiServiceFactory INSTANCE = new AppModule_ProvidesXPShopApiServiceFactory();
  }
}
