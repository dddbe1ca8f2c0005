/*
 * Registers MeditationViewModel with Hilt's view model maps. BindsModule puts the view model into
 * a ViewModel map and KeyModule puts true into a boolean map, both under the same lazily resolved
 * class key.
 */
package level.game.feature_mind.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MeditationViewModel_HiltModules {
  private MeditationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        MeditationViewModel.class)
    public abstract ViewModel binds(MeditationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        MeditationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
