/*
 * Stateless factory that returns the XpShopUseCase built by XPShopModule.providesXpShopUseCase.
 * create hands out a single shared factory instance.
 */
package level.game.feature_xp_shop.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_xp_shop.domain.XpShopUseCase;

public final class XPShopModule_ProvidesXpShopUseCaseFactory implements Factory<XpShopUseCase> {
  @Override
  public XpShopUseCase get() {
    return providesXpShopUseCase();
  }

  public static XPShopModule_ProvidesXpShopUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XpShopUseCase providesXpShopUseCase() {
    // Nothing is cached: each get calls the module method again, and a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(XPShopModule.INSTANCE.providesXpShopUseCase());
  }

  private static final class InstanceHolder {
    private static final XPShopModule_ProvidesXpShopUseCaseFactory INSTANCE = new XPShopModule_ProvidesXpShopUseCaseFactory();
  }
}
