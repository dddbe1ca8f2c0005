/*
 * Produces a ServerFailureRepo by resolving the API service and the response handler from their
 * providers and passing them to the provider method on ServerFailureModule's INSTANCE. The result
 * goes through a not-null check, so a module method that returns null fails here instead of
 * handing null to the code that injected it.
 */
package level.game.feature_server_failure.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_server_failure.data.ServerFailureApiService;
import level.game.feature_server_failure.domain.ServerFailureRepo;
import level.game.level_core.networking.ResponseHandler;

public final class ServerFailureModule_ProvideServerFailureRepoFactory implements Factory<ServerFailureRepo> {
  private final Provider<ServerFailureApiService> apiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public ServerFailureModule_ProvideServerFailureRepoFactory(
      Provider<ServerFailureApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public ServerFailureRepo get() {
    // Both providers are queried on every get, so whether the repository is shared depends on
    // scoping outside this factory.
    return provideServerFailureRepo(apiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static ServerFailureModule_ProvideServerFailureRepoFactory create(
      Provider<ServerFailureApiService> apiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new ServerFailureModule_ProvideServerFailureRepoFactory(apiServiceProvider, responseHandlerProvider);
  }

  public static ServerFailureRepo provideServerFailureRepo(ServerFailureApiService apiService,
      ResponseHandler responseHandler) {
    // checkNotNullFromProvides throws if the module returns null and otherwise returns the
    // repository unchanged.
    return Preconditions.checkNotNullFromProvides(ServerFailureModule.INSTANCE.provideServerFailureRepo(apiService, responseHandler));
  }
}
