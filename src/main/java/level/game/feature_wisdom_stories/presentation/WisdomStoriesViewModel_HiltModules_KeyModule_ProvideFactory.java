/*
 * Factory that returns the constant true from the key module. It holds no state, so create always
 * hands out one shared instance.
 */
package level.game.feature_wisdom_stories.presentation;

import dagger.internal.Factory;

public final class WisdomStoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WisdomStoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WisdomStoriesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on first access through create, with no explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final WisdomStoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WisdomStoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
