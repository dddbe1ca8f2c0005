/*
 * Registers BreathworkViewModel with Dagger in two maps keyed by its class. BindsModule binds the
 * key to the ViewModel itself, while KeyModule binds it to true, marking the class without
 * constructing it.
 */
package level.game.feature_breathwork.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BreathworkViewModel_HiltModules {
  private BreathworkViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BreathworkViewModel.class)
    public abstract ViewModel binds(BreathworkViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BreathworkViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
