/*
 * Registers DiaryViewModel with Dagger through two modules keyed by its class. BindsModule binds
 * the instance into a map of ViewModel objects, and KeyModule puts true under the same class key
 * in a map of booleans.
 */
package level.game.feature_diary.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiaryViewModel_HiltModules {
  private DiaryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DiaryViewModel.class)
    public abstract ViewModel binds(DiaryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DiaryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
