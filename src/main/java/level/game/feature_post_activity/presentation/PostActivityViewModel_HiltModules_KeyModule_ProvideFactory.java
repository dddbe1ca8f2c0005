/*
 * Supplies KeyModule's constant true flag for PostActivityViewModel. The factory holds no state,
 * so create returns one shared instance.
 */
package level.game.feature_post_activity.presentation;

import dagger.internal.Factory;

public final class PostActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first touches it. JVM class
   * initialization ensures it is built only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final PostActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
