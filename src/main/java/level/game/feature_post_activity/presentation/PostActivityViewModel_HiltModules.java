/*
 * Registers PostActivityViewModel with Hilt through two Dagger modules. BindsModule puts the
 * ViewModel into a map of ViewModels keyed by class, and KeyModule puts a true flag under that
 * same class key.
 */
package level.game.feature_post_activity.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PostActivityViewModel_HiltModules {
  private PostActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This method is only declared, never called. Dagger reads it to route the
     * PostActivityViewModel binding into the ViewModel map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PostActivityViewModel.class)
    public abstract ViewModel binds(PostActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so the class key is the only information this entry carries.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PostActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
