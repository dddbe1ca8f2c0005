/*
 * Holds two Dagger modules keyed by the SeeAllViewModel class: one adds a boolean map entry for
 * that class, the other binds the view model into a map of ViewModel values under the same key.
 */
package level.game.utils.see_all;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SeeAllViewModel_HiltModules {
  private SeeAllViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SeeAllViewModel.class)
    public static boolean provide() {
      // Always true, so the entry records only that the key exists.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SeeAllViewModel.class)
    public abstract ViewModel binds(SeeAllViewModel vm);
  }
}
