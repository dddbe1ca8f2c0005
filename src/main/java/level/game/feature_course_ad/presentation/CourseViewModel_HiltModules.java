/*
 * Registers CourseViewModel under its class key in two injector maps. BindsModule puts the view
 * model itself into a ViewModel map, and KeyModule puts true into a boolean map under the same
 * key, marking the class as available.
 */
package level.game.feature_course_ad.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourseViewModel_HiltModules {
  private CourseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CourseViewModel.class)
    public abstract ViewModel binds(CourseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
