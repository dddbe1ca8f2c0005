/*
 * Stateless factory that returns the XPShopAPIService built by XPShopModule.providesMySubsApi.
 * create reuses one shared factory instance.
 */
package level.game.feature_xp_shop.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_xp_shop.data.XPShopAPIService;

public final class XPShopModule_ProvidesMySubsApiFactory implements Factory<XPShopAPIService> {
  @Override
  public XPShopAPIService get() {
    return providesMySubsApi();
  }

  public static XPShopModule_ProvidesMySubsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XPShopAPIService providesMySubsApi() {
    // Each call invokes the module method again, and a null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(XPShopModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final XPShopModule_ProvidesMySubsApiFactory INSTANCE = new XPShopModule_ProvidesMySubsApiFactory();
  }
}
