/*
 * Registers AudioViewModel with Hilt's view model maps. BindsModule adds the instance under a lazy
 * class key, and KeyModule adds true under the same key to mark it as present.
 */
package level.game.feature_media_player.audio.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AudioViewModel_HiltModules {
  private AudioViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AudioViewModel.class)
    public abstract ViewModel binds(AudioViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AudioViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
