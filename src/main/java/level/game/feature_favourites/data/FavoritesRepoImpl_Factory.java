/*
 * Builds a FavoritesRepoImpl from an API service and a response handler, each taken from its
 * provider. get() resolves the API service first and the response handler second, then passes both
 * to newInstance, which calls the constructor. create is a static equivalent of the public
 * constructor.
 */
package level.game.feature_favourites.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.networking.ResponseHandler;

public final class FavoritesRepoImpl_Factory implements Factory<FavoritesRepoImpl> {
  private final Provider<FavoritesApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public FavoritesRepoImpl_Factory(Provider<FavoritesApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public FavoritesRepoImpl get() {
    return newInstance(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static FavoritesRepoImpl_Factory create(Provider<FavoritesApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new FavoritesRepoImpl_Factory(apiServiceProvider, responseHandlerProvider);
  }

  /**
   * Direct path for callers that already hold both dependencies; each call constructs a new
   * repository.
   */
  public static FavoritesRepoImpl newInstance(FavoritesApiService apiService,
      ResponseHandler responseHandler) {
    return new FavoritesRepoImpl(apiService, responseHandler);
  }
}
