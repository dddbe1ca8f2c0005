/*
 * Returns the hall of fame key module's constant true as a boxed Boolean, through one shared
 * factory that is created on first use.
 */
package level.game.feature_hall_of_fame.presentation;

import dagger.internal.Factory;

public final class HallOfFameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HallOfFameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates so that the value stays defined in KeyModule, which always returns true.
   */
  public static boolean provide() {
    return HallOfFameViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HallOfFameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HallOfFameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
