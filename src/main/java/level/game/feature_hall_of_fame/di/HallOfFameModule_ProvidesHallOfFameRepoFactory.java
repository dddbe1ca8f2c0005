/*
 * Produces a HallOfFameRepo by resolving an API service and a response handler from their
 * providers and passing both to HallOfFameModule.INSTANCE.providesHallOfFameRepo. create wraps the
 * two providers. get resolves them on each call, so every call invokes the module method again.
 */
package level.game.feature_hall_of_fame.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_hall_of_fame.data.HallOfFameApiService;
import level.game.feature_hall_of_fame.domain.HallOfFameRepo;
import level.game.level_core.networking.ResponseHandler;

public final class HallOfFameModule_ProvidesHallOfFameRepoFactory implements Factory<HallOfFameRepo> {
  private final Provider<HallOfFameApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public HallOfFameModule_ProvidesHallOfFameRepoFactory(
      Provider<HallOfFameApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public HallOfFameRepo get() {
    // The API service is resolved before the response handler because Java evaluates arguments
    // left to right.
    return providesHallOfFameRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static HallOfFameModule_ProvidesHallOfFameRepoFactory create(
      Provider<HallOfFameApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new HallOfFameModule_ProvidesHallOfFameRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static HallOfFameRepo providesHallOfFameRepo(HallOfFameApiService apiService,
      ResponseHandler responseHandler) {
    // If the module method returns null, an exception is thrown here instead of the null reaching
    // injection sites.
    return Preconditions.checkNotNullFromProvides(HallOfFameModule.INSTANCE.providesHallOfFameRepo(apiService, responseHandler));
  }
}
