/*
 * Factory that returns KeyModule's constant true for MyAccountViewModel. It has no state, so a
 * single lazily created instance is shared by every caller.
 */
package level.game.feature_my_account.ui;

import dagger.internal.Factory;

public final class MyAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always hands back the same holder instance rather than building a new one, because every
    // factory would behave the same.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyAccountViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on first use of InstanceHolder, so the JVM's class set-up provides thread-safe lazy
     * creation.
     */
    private static final MyAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
