/*
 * Factory returning the constant true from XPShopViewModel_HiltModules.KeyModule. It holds no
 * state, so create always returns the same holder-held instance.
 */
package level.game.feature_xp_shop.presentation;

import dagger.internal.Factory;

public final class XPShopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive is boxed to Boolean here because Factory is generic over an object type.
    return provide();
  }

  public static XPShopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return XPShopViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final XPShopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new XPShopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
