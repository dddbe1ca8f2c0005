/*
 * Registers StreakLeaderboardViewModel with Hilt through two Dagger modules that share one class
 * key: BindsModule maps that key to the view model's ViewModel binding, and KeyModule maps the
 * same key to a boolean.
 */
package level.game.feature_streak_leaderboard.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StreakLeaderboardViewModel_HiltModules {
  private StreakLeaderboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StreakLeaderboardViewModel.class)
    public abstract ViewModel binds(StreakLeaderboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StreakLeaderboardViewModel.class)
    public static boolean provide() {
      // The boolean only marks the key as present; its value carries nothing else.
      return true;
    }
  }
}
