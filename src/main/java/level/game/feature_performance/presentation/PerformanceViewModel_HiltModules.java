/*
 * Registers PerformanceViewModel in the multibound maps keyed by view-model class. KeyModule
 * contributes a true flag and BindsModule contributes the instance as ViewModel, both under the
 * same class key.
 */
package level.game.feature_performance.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PerformanceViewModel_HiltModules {
  /**
   * The outer class only holds the two nested modules and cannot be instantiated.
   */
  private PerformanceViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PerformanceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PerformanceViewModel.class)
    public abstract ViewModel binds(PerformanceViewModel vm);
  }
}
