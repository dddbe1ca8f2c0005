/*
 * Exposes KeyModule.provide() as a Factory<Boolean>. A single instance is created through the
 * holder class on the first create() call, and get() boxes the constant true that the module
 * returns.
 */
package level.game.feature_mind.presentation.viewmodels;

import dagger.internal.Factory;

public final class MeditationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MeditationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MeditationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MeditationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeditationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
