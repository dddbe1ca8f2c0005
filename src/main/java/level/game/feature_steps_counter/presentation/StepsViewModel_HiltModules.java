/*
 * Registers StepsViewModel with Hilt through two keyed map entries. BindsModule maps the
 * StepsViewModel class key to the view model as a ViewModel. KeyModule maps the same key to true
 * in a boolean map.
 */
package level.game.feature_steps_counter.presentation;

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
public final class StepsViewModel_HiltModules {
  private StepsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Only declares the binding. Dagger fills the map entry from whatever it has bound for
     * StepsViewModel, with no code of its own.
     */
    @Binds
    @IntoMap
    @LazyClassKey(StepsViewModel.class)
    public abstract ViewModel binds(StepsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StepsViewModel.class)
    public static boolean provide() {
      // Only the map key is used; the value is a placeholder.
      return true;
    }
  }
}
