/*
 * Supplies a FavoritesRepo by delegating to providesFavoriteRepo on the FavoritesModule singleton,
 * passing it an API service and a response handler taken from providers. The module method, not a
 * constructor, chooses what repository is returned. Its result passes through a null check before
 * it reaches the caller.
 */
package level.game.feature_favourites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_favourites.data.FavoritesApiService;
import level.game.feature_favourites.data.FavoritesRepo;
import level.game.level_core.networking.ResponseHandler;

public final class FavoritesModule_ProvidesFavoriteRepoFactory implements Factory<FavoritesRepo> {
  private final Provider<FavoritesApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public FavoritesModule_ProvidesFavoriteRepoFactory(
      Provider<FavoritesApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public FavoritesRepo get() {
    return providesFavoriteRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static FavoritesModule_ProvidesFavoriteRepoFactory create(
      Provider<FavoritesApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new FavoritesModule_ProvidesFavoriteRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static FavoritesRepo providesFavoriteRepo(FavoritesApiService apiService,
      ResponseHandler responseHanlder) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no null is ever handed out as a FavoritesRepo.
    return Preconditions.checkNotNullFromProvides(FavoritesModule.INSTANCE.providesFavoriteRepo(apiService, responseHanlder));
  }
}
