/*
 * Exposes KeyModule's constant true as a Factory<Boolean>, and get() forwards to the static
 * provide(). create() always returns the single holder instance, built on first use through class
 * initialization.
 */
package level.game.feature_breathwork.presentation;

import dagger.internal.Factory;

public final class BreathworkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BreathworkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BreathworkViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BreathworkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BreathworkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
