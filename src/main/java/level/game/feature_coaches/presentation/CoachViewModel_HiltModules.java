/*
 * Registers CoachViewModel in two Hilt maps keyed by its class. BindsModule maps the key to the
 * ViewModel binding, and KeyModule maps the same key to true.
 */
package level.game.feature_coaches.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoachViewModel_HiltModules {
  private CoachViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoachViewModel.class)
    public abstract ViewModel binds(CoachViewModel coachViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value only marks that the key is present. LazyClassKey keys the entry by class
     * name, so the class need not be loaded to build the map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CoachViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
