/*
 * Assembles ReferralRepository objects from a ResponseHandler, a NewCommonApiService and a
 * ReferralApiService, each from its own provider. get resolves them in constructor order and
 * passes them to newInstance, the only place here that calls the constructor. create wraps
 * providers, while newInstance accepts ready objects.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.networking.ResponseHandler;

public final class ReferralRepository_Factory implements Factory<ReferralRepository> {
  /**
   * The handler type comes from the networking package and is passed through unchanged.
   */
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ReferralApiService> referralApiServiceProvider;

  public ReferralRepository_Factory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReferralApiService> referralApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.referralApiServiceProvider = referralApiServiceProvider;
  }

  @Override
  public ReferralRepository get() {
    // Every call resolves all three providers afresh and returns a new repository; whether the
    // services are shared between repositories depends only on how their providers are scoped.
    return newInstance(responseHandlerProvider.get(), newCommonApiServiceProvider.get(), referralApiServiceProvider.get());
  }

  public static ReferralRepository_Factory create(Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ReferralApiService> referralApiServiceProvider) {
    return new ReferralRepository_Factory(responseHandlerProvider, newCommonApiServiceProvider, referralApiServiceProvider);
  }

  public static ReferralRepository newInstance(ResponseHandler responseHandler,
      NewCommonApiService newCommonApiService, ReferralApiService referralApiService) {
    return new ReferralRepository(responseHandler, newCommonApiService, referralApiService);
  }
}
