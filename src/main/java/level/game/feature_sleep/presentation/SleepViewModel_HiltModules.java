/*
 * Registers SleepViewModel in Hilt's view-model maps. BindsModule puts the view model into a map
 * of ViewModel values keyed by class. KeyModule adds a true entry under the same key to a map of
 * booleans.
 */
package level.game.feature_sleep.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SleepViewModel_HiltModules {
  private SleepViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SleepViewModel.class)
    public abstract ViewModel binds(SleepViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SleepViewModel.class)
    public static boolean provide() {
      // Only the map key is used; the value is a placeholder.
      return true;
    }
  }
}
