/*
 * Wraps KeyModule.provide as a Factory<Boolean>. Both get() and provide delegate to it, so the
 * value is always true. create returns one shared instance, held in a nested holder class.
 */
package level.game.feature_payments.presentation;

import dagger.internal.Factory;

public final class PaymentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates INSTANCE on first use of create(). JVM class initialization runs this
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final PaymentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
