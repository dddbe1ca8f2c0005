/*
 * Exposes KeyModule's provide, which always returns true, as a Factory<Boolean>. get boxes that
 * result. The factory keeps no state, so it is shared as a single lazily created instance.
 */
package level.game.feature_my_subscription.viewmodels;

import dagger.internal.Factory;

public final class MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MySubscriptionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
