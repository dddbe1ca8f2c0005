/*
 * Builds MeditationRepository objects for Dagger by pulling an API service, a response handler and
 * a common API service from three providers and passing them to the constructor. The providers are
 * fixed when the factory is built. Each get() call resolves them afresh and creates a new
 * repository, while newInstance lets a caller hand in dependencies it already holds.
 */
package level.game.feature_mind.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

public final class MeditationRepository_Factory implements Factory<MeditationRepository> {
  private final Provider<MeditationApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public MeditationRepository_Factory(Provider<MeditationApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public MeditationRepository get() {
    // Argument order must match the MeditationRepository constructor: the API service, then the
    // response handler, then the common API service.
    return newInstance(apiServiceProvider.get(), responseHandlerProvider.get(), newCommonApiServiceProvider.get());
  }

  public static MeditationRepository_Factory create(Provider<MeditationApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new MeditationRepository_Factory(apiServiceProvider, responseHandlerProvider, newCommonApiServiceProvider);
  }

  /**
   * Skips the providers, so the caller alone chooses each dependency.
   */
  public static MeditationRepository newInstance(MeditationApiService apiService,
      ResponseHandler responseHandler, NewCommonApiService newCommonApiService) {
    return new MeditationRepository(apiService, responseHandler, newCommonApiService);
  }
}
