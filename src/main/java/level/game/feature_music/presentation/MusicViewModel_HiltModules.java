/*
 * Holds the two nested dependency injection modules that register MusicViewModel with the
 * framework's view model lookup. One binds the class into a map of ViewModel instances, and the
 * other adds a true entry under the same class key.
 */
package level.game.feature_music.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MusicViewModel_HiltModules {
  private MusicViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds MusicViewModel to a multibound map of ViewModel values. The lazy class key stores the
     * class by name, so the class does not have to be loaded until the map entry is read.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MusicViewModel.class)
    public abstract ViewModel binds(MusicViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts a true entry into a second map under the same class key, so the set of keys lists this
     * view model as injectable.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MusicViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
