/*
 * Supplies the StreakLeaderboardApiService from StreakLeaderboardModule.INSTANCE. The factory
 * takes no inputs, so one shared factory object serves every request.
 */
package level.game.feature_streak_leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_streak_leaderboard.data.StreakLeaderboardApiService;

public final class StreakLeaderboardModule_ProvidesMySubsApiFactory implements Factory<StreakLeaderboardApiService> {
  @Override
  public StreakLeaderboardApiService get() {
    return providesMySubsApi();
  }

  public static StreakLeaderboardModule_ProvidesMySubsApiFactory create() {
    // Returns the single instance built lazily by the holder class instead of a new factory on
    // each call.
    return InstanceHolder.INSTANCE;
  }

  public static StreakLeaderboardApiService providesMySubsApi() {
    // Throws at once if the module returns null.
    return Preconditions.checkNotNullFromProvides(StreakLeaderboardModule.INSTANCE.providesMySubsApi());
  }

  private static final class InstanceHolder {
    private static final StreakLeaderboardModule_ProvidesMySubsApiFactory INSTANCE = new StreakLeaderboardModule_ProvidesMySubsApiFactory();
  }
}
