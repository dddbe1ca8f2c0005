/*
 * Produces a PerformanceRepository. Each get() takes an API service and a response handler from
 * their providers and passes them to PerformanceModule.INSTANCE.providePerformanceRepo. The result
 * goes through Preconditions.checkNotNullFromProvides, so a null from the module fails right here
 * instead of spreading further. providePerformanceRepo is static, so callers that already hold
 * both dependencies can use it without the providers.
 */
package level.game.feature_performance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_performance.data.PerformanceAPIService;
import level.game.feature_performance.domain.PerformanceRepository;
import level.game.level_core.networking.ResponseHandler;

public final class PerformanceModule_ProvidePerformanceRepoFactory implements Factory<PerformanceRepository> {
  private final Provider<PerformanceAPIService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public PerformanceModule_ProvidePerformanceRepoFactory(
      Provider<PerformanceAPIService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public PerformanceRepository get() {
    // No result is kept. Each get() resolves both providers again and calls the module method
    // again.
    return providePerformanceRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static PerformanceModule_ProvidePerformanceRepoFactory create(
      Provider<PerformanceAPIService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new PerformanceModule_ProvidePerformanceRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static PerformanceRepository providePerformanceRepo(PerformanceAPIService apiService,
      ResponseHandler responseHandler) {
    // A null return from the module method throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PerformanceModule.INSTANCE.providePerformanceRepo(apiService, responseHandler));
  }
}
