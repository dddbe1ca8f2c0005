/*
 * Supplies KeyModule's constant true as a Factory<Boolean>, and get() and provide() both forward
 * to KeyModule.provide(). create() returns one shared instance, built on first use through class
 * initialization, since the factory holds no state.
 */
package level.game.feature_body.presentation;

import dagger.internal.Factory;

public final class BodySectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BodySectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BodySectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BodySectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BodySectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
