/*
 * Supplies the boolean map value for the group meditation key by delegating to KeyModule.provide,
 * which always returns true.
 */
package level.game.feature_group_meditation.presentation;

import dagger.internal.Factory;

public final class GroupMeditationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupMeditationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupMeditationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class once, on first access, so create returns one shared
   * instance without locking.
   */
  private static final class InstanceHolder {
    private static final GroupMeditationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupMeditationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
