/*
 * Supplies the constant true that KeyModule contributes for CoachViewModel. It works through one
 * shared, lazily created factory instance, and get() boxes the primitive result into a Boolean.
 */
package level.game.feature_coaches.presentation;

import dagger.internal.Factory;

public final class CoachViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CoachViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoachViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CoachViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoachViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
