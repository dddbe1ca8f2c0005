/*
 * Supplies a HistoryRepo to Dagger by taking a StreakApiService, a NewCommonApiService and a
 * ResponseHandler from their providers and handing them to
 * HistoryModule.INSTANCE.provideHistoryRepo. The instance path through get() and the static path
 * through provideHistoryRepo end in the same module call, so both apply the same non-null check.
 */
package level.game.feature_history.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_history.data.HistoryRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.StreakApiService;
import level.game.level_core.networking.ResponseHandler;

public final class HistoryModule_ProvideHistoryRepoFactory implements Factory<HistoryRepo> {
  private final Provider<StreakApiService> streakApiServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public HistoryModule_ProvideHistoryRepoFactory(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public HistoryRepo get() {
    // Each call asks all three providers again, so whether the services are shared is decided by
    // how those providers are scoped, not by this factory; the argument order must match
    // provideHistoryRepo's parameters.
    return provideHistoryRepo(streakApiServiceProvider.get(), newCommonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static HistoryModule_ProvideHistoryRepoFactory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new HistoryModule_ProvideHistoryRepoFactory(streakApiServiceProvider, newCommonApiServiceProvider, responseHandlerProvider);
  }

  public static HistoryRepo provideHistoryRepo(StreakApiService streakApiService,
      NewCommonApiService newCommonApiService, ResponseHandler responseHandler) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing repo fails
    // here rather than at a later use site.
    return Preconditions.checkNotNullFromProvides(HistoryModule.INSTANCE.provideHistoryRepo(streakApiService, newCommonApiService, responseHandler));
  }
}
