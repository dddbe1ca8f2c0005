/*
 * Exposes KeyModule.provide for PerformanceViewModel as a Factory<Boolean>. get() and provide both
 * return that method's value, which is true. create() returns one shared instance.
 */
package level.game.feature_performance.presentation;

import dagger.internal.Factory;

public final class PerformanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PerformanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PerformanceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized lazily on the first create() call, and only once, according to JVM
   * class-loading rules.
   */
  private static final class InstanceHolder {
    private static final PerformanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PerformanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
