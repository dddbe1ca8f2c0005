/*
 * Wraps KeyModule's constant true in a Dagger factory, and create returns one shared stateless
 * instance.
 */
package level.game.feature_server_failure.presentation;

import dagger.internal.Factory;

public final class ServerFailureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServerFailureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServerFailureViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM lazy class initialization creates INSTANCE once, on the first call to create, with no
   * explicit synchronization.
   */
  private static final class InstanceHolder {
    private static final ServerFailureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServerFailureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
