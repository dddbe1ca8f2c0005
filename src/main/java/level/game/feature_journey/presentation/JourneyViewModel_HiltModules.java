/*
 * Registers JourneyViewModel with Hilt's view model maps. One module binds the instance under its
 * class key, and the other marks that key as present with true.
 */
package level.game.feature_journey.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JourneyViewModel_HiltModules {
  private JourneyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract and has no body; Dagger puts the JourneyViewModel built by its injectable
     * constructor into the map as the value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(JourneyViewModel.class)
    public abstract ViewModel binds(JourneyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JourneyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
