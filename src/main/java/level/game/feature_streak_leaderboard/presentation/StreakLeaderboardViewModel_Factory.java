/*
 * Builds StreakLeaderboardViewModel instances for Dagger from five dependencies: a JwtBuilder, the
 * StreakLeaderboardRepo, a UserStreakRepo, the UserDataRepository and an EventHelper. The factory
 * stores one Provider per dependency and resolves them only when get runs, so creating the factory
 * builds none of them. newInstance holds the constructor call itself, and get goes through it,
 * which keeps the argument order in one place.
 */
package level.game.feature_streak_leaderboard.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.UserStreakRepo;

public final class StreakLeaderboardViewModel_Factory implements Factory<StreakLeaderboardViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<StreakLeaderboardRepo> streakLeaderboardRepoProvider;

  private final Provider<UserStreakRepo> userStreakRepoProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public StreakLeaderboardViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<StreakLeaderboardRepo> streakLeaderboardRepoProvider,
      Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.streakLeaderboardRepoProvider = streakLeaderboardRepoProvider;
    this.userStreakRepoProvider = userStreakRepoProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public StreakLeaderboardViewModel get() {
    // Dependencies are resolved in constructor order on each call, and every call returns a new
    // StreakLeaderboardViewModel, so any caching belongs to the caller.
    return newInstance(jwtBuilderProvider.get(), streakLeaderboardRepoProvider.get(), userStreakRepoProvider.get(), userDataRepositoryProvider.get(), eventHelperProvider.get());
  }

  public static StreakLeaderboardViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<StreakLeaderboardRepo> streakLeaderboardRepoProvider,
      Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider) {
    return new StreakLeaderboardViewModel_Factory(jwtBuilderProvider, streakLeaderboardRepoProvider, userStreakRepoProvider, userDataRepositoryProvider, eventHelperProvider);
  }

  /**
   * Passes the dependencies straight through in the order the constructor declares them. A change
   * to the constructor's signature needs matching changes here, in get, in create and in the
   * fields.
   */
  public static StreakLeaderboardViewModel newInstance(JwtBuilder jwtBuilder,
      StreakLeaderboardRepo streakLeaderboardRepo, UserStreakRepo userStreakRepo,
      UserDataRepository userDataRepository, EventHelper eventHelper) {
    return new StreakLeaderboardViewModel(jwtBuilder, streakLeaderboardRepo, userStreakRepo, userDataRepository, eventHelper);
  }
}
