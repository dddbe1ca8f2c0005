/*
 * Declares two Dagger modules that register GroupMeditationViewModel in class-keyed maps. One maps
 * the class to the view model binding, and the other maps the same class to true.
 */
package level.game.feature_group_meditation.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A Hilt module which binds {@link GroupMeditationViewModel} to a {@link
 * androidx.lifecycle.ViewModel}.
 */
public final class GroupMeditationViewModel_HiltModules {
  private GroupMeditationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupMeditationViewModel.class)
    public abstract ViewModel binds(GroupMeditationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true. What the map records is that an entry exists under this key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(GroupMeditationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
