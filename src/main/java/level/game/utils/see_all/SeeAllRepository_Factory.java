/*
 * Builds SeeAllRepository instances for Dagger by taking an API service and a response handler
 * from the two stored providers and passing them to the repository constructor through
 * newInstance. The static create builds the factory from providers, and newInstance builds a
 * repository directly from ready objects, bypassing the providers.
 */
package level.game.utils.see_all;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SeeAllRepository_Factory implements Factory<SeeAllRepository> {
  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public SeeAllRepository_Factory(Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public SeeAllRepository get() {
    // Both providers are queried on every call and nothing is cached here, so whether repositories
    // share their service and handler rests on how those providers are scoped.
    return newInstance(newCommonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static SeeAllRepository_Factory create(
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new SeeAllRepository_Factory(newCommonApiServiceProvider, responseHandlerProvider);
  }

  // The argument order must match the SeeAllRepository constructor: service first, then handler.
  public static SeeAllRepository newInstance(NewCommonApiService newCommonApiService,
      ResponseHandler responseHandler) {
    return new SeeAllRepository(newCommonApiService, responseHandler);
  }
}
