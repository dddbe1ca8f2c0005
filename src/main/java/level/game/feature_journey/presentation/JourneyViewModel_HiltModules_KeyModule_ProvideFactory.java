/*
 * Exposes KeyModule's constant true as a Dagger factory; one shared instance serves every request
 * because the value never changes.
 */
package level.game.feature_journey.presentation;

import dagger.internal.Factory;

public final class JourneyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JourneyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JourneyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when create is first called and reused after that.
   */
  private static final class InstanceHolder {
    private static final JourneyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JourneyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
