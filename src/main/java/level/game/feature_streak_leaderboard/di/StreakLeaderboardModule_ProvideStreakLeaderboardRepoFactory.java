/*
 * Supplies a StreakLeaderboardRepo to Dagger by taking a NewCommonApiService and a ResponseHandler
 * from their providers and passing both to StreakLeaderboardModule.INSTANCE. The component can
 * either hold this factory and call get, or call the static provideStreakLeaderboardRepo directly
 * with dependencies it already has.
 */
package level.game.feature_streak_leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class StreakLeaderboardModule_ProvideStreakLeaderboardRepoFactory implements Factory<StreakLeaderboardRepo> {
  private final Provider<NewCommonApiService> commonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public StreakLeaderboardModule_ProvideStreakLeaderboardRepoFactory(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public StreakLeaderboardRepo get() {
    // Each call asks both providers again, so whether the repo and its inputs are shared depends
    // on how those providers are scoped, not on this factory.
    return provideStreakLeaderboardRepo(commonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static StreakLeaderboardModule_ProvideStreakLeaderboardRepoFactory create(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new StreakLeaderboardModule_ProvideStreakLeaderboardRepoFactory(commonApiServiceProvider, responseHandlerProvider);
  }

  public static StreakLeaderboardRepo provideStreakLeaderboardRepo(
      NewCommonApiService commonApiService, ResponseHandler responseHandler) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repo.
    return Preconditions.checkNotNullFromProvides(StreakLeaderboardModule.INSTANCE.provideStreakLeaderboardRepo(commonApiService, responseHandler));
  }
}
