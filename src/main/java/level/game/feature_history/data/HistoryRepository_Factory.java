/*
 * Builds HistoryRepository from a StreakApiService, a NewCommonApiService and a ResponseHandler,
 * each held as a provider. create stores the three providers in a new factory. get resolves them
 * and passes them to newInstance, which calls the repository constructor.
 */
package level.game.feature_history.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StreakApiService;
import level.game.level_core.networking.ResponseHandler;

public final class HistoryRepository_Factory implements Factory<HistoryRepository> {
  private final Provider<StreakApiService> streakApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public HistoryRepository_Factory(Provider<StreakApiService> streakApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public HistoryRepository get() {
    // Nothing here caches the result, so each call constructs a new HistoryRepository. Providers
    // are resolved left to right, starting with the streak service.
    return newInstance(streakApiServiceProvider.get(), newCommonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static HistoryRepository_Factory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new HistoryRepository_Factory(streakApiServiceProvider, newCommonApiServiceProvider, responseHandlerProvider);
  }

  /**
   * Takes the dependencies in the same order as the constructor, so a caller that already holds
   * them can build the repository without providers.
   */
  public static HistoryRepository newInstance(StreakApiService streakApiService,
      NewCommonApiService newCommonApiService, ResponseHandler responseHandler) {
    return new HistoryRepository(streakApiService, newCommonApiService, responseHandler);
  }
}
