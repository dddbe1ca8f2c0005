/*
 * Exposes the key module's constant true as a Boolean provider. One stateless factory instance is
 * shared by all callers.
 */
package level.game.feature_personal_coach.ui;

import dagger.internal.Factory;

public final class PersonalCoachViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is autoboxed, so each call returns a Boolean holding true.
    return provide();
  }

  public static PersonalCoachViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonalCoachViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PersonalCoachViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalCoachViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
