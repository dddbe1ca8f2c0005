/*
 * Factory that builds an XPShopRepository by passing an XPShopAPIService and a ResponseHandler to
 * XPShopModule's provideOnboardingRepo. get resolves both providers on each call and delegates to
 * the static method, which rejects a null result.
 */
package level.game.feature_xp_shop.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_xp_shop.data.XPShopAPIService;
import level.game.feature_xp_shop.domain.XPShopRepository;
import level.game.level_core.networking.ResponseHandler;

public final class XPShopModule_ProvideOnboardingRepoFactory implements Factory<XPShopRepository> {
  private final Provider<XPShopAPIService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public XPShopModule_ProvideOnboardingRepoFactory(Provider<XPShopAPIService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public XPShopRepository get() {
    // No caching happens here, so every call asks the module for a new repository.
    return provideOnboardingRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static XPShopModule_ProvideOnboardingRepoFactory create(
      Provider<XPShopAPIService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new XPShopModule_ProvideOnboardingRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static XPShopRepository provideOnboardingRepo(XPShopAPIService apiService,
      ResponseHandler responseHandler) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null. A
    // missing repository therefore fails at injection time rather than at first use.
    return Preconditions.checkNotNullFromProvides(XPShopModule.INSTANCE.provideOnboardingRepo(apiService, responseHandler));
  }
}
