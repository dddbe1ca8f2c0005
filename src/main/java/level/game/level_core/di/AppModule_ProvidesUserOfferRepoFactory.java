/*
 * Produces the UserOffersRepo binding. get fetches an XPShopApiService and a ResponseHandler from
 * their providers and passes them to AppModule.INSTANCE.providesUserOfferRepo. Resolving the repo
 * therefore also resolves whatever the ResponseHandler provider is bound to.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.XPShopApiService;
import level.game.level_core.domain.UserOffersRepo;
import level.game.level_core.networking.ResponseHandler;

public final class AppModule_ProvidesUserOfferRepoFactory implements Factory<UserOffersRepo> {
  private final Provider<XPShopApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public AppModule_ProvidesUserOfferRepoFactory(Provider<XPShopApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public UserOffersRepo get() {
    // The API service is requested before the response handler, following argument order. A new
    // module call happens on every get.
    return providesUserOfferRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static AppModule_ProvidesUserOfferRepoFactory create(
      Provider<XPShopApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new AppModule_ProvidesUserOfferRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static UserOffersRepo providesUserOfferRepo(XPShopApiService apiService,
      ResponseHandler responseHandler) {
    // A null repo from the module causes a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesUserOfferRepo(apiService, responseHandler));
  }
}
