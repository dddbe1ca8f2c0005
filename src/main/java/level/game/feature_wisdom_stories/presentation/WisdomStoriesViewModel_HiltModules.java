/*
 * Hilt modules that register WisdomStoriesViewModel in two maps keyed by its class. BindsModule
 * maps the key to the view model exposed as a ViewModel, and KeyModule maps the same key to true.
 */
package level.game.feature_wisdom_stories.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WisdomStoriesViewModel_HiltModules {
  private WisdomStoriesViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the map entry by the class's name, so a class-keyed lookup can find the
     * instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WisdomStoriesViewModel.class)
    public abstract ViewModel binds(WisdomStoriesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WisdomStoriesViewModel.class)
    public static boolean provide() {
      // The value carries no data; only the key's presence in this map matters.
      return true;
    }
  }
}
