/*
 * Supplies the IapDataRepo by collecting an IapApiService, a ResponseHandler and a
 * NewCommonApiService from their providers and passing them to IapModule.INSTANCE.providesIapRepo.
 * The parameter order here (API service, response handler, common service) differs from the
 * history repo factory's, so calls to create and providesIapRepo must follow this signature.
 */
package level.game.feature_iap.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_iap.data.IapApiService;
import level.game.feature_iap.domain.IapDataRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class IapModule_ProvidesIapRepoFactory implements Factory<IapDataRepo> {
  private final Provider<IapApiService> iapApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public IapModule_ProvidesIapRepoFactory(Provider<IapApiService> iapApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.iapApiServiceProvider = iapApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public IapDataRepo get() {
    // All three providers are resolved on every call and forwarded by position to providesIapRepo.
    return providesIapRepo(iapApiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static IapModule_ProvidesIapRepoFactory create(
      Provider<IapApiService> iapApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new IapModule_ProvidesIapRepoFactory(iapApiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  public static IapDataRepo providesIapRepo(IapApiService iapApiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
    // checkNotNullFromProvides throws when the module returns null, so no null repo leaves this
    // factory.
    return Preconditions.checkNotNullFromProvides(IapModule.INSTANCE.providesIapRepo(iapApiService, responseHandler, newCommonApiService));
  }
}
