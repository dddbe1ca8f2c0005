/*
 * Assembles a UserStreakRepo by fetching a StreakApiService and a ResponseHandler from their
 * providers and passing both to AppModule.INSTANCE.providesUserStreakRepo. Construction through
 * create resolves nothing. Each get resolves both dependencies, and the static method can be
 * called with values already in hand.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.StreakApiService;
import level.game.level_core.domain.UserStreakRepo;
import level.game.level_core.networking.ResponseHandler;

public final class AppModule_ProvidesUserStreakRepoFactory implements Factory<UserStreakRepo> {
  private final Provider<StreakApiService> streakApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public AppModule_ProvidesUserStreakRepoFactory(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.streakApiServiceProvider = streakApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public UserStreakRepo get() {
    // The streak service is fetched before the handler because Java evaluates arguments left to
    // right. This class does not memoize the repo.
    return providesUserStreakRepo(streakApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static AppModule_ProvidesUserStreakRepoFactory create(
      Provider<StreakApiService> streakApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new AppModule_ProvidesUserStreakRepoFactory(streakApiServiceProvider, responseHandlerProvider);
  }

  public static UserStreakRepo providesUserStreakRepo(StreakApiService streakApiService,
      ResponseHandler responseHandler) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesUserStreakRepo(streakApiService, responseHandler));
  }
}
