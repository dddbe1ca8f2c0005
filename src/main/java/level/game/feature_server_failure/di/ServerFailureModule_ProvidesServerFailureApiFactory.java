/*
 * Supplies the server-failure API service from ServerFailureModule's no-argument provider method
 * and rejects a null result. The create method always hands out the same stateless factory
 * instance.
 */
package level.game.feature_server_failure.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_server_failure.data.ServerFailureApiService;

public final class ServerFailureModule_ProvidesServerFailureApiFactory implements Factory<ServerFailureApiService> {
  @Override
  public ServerFailureApiService get() {
    return providesServerFailureApi();
  }

  public static ServerFailureModule_ProvidesServerFailureApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module is called again on each request and nothing is cached here, so any reuse of the
   * service comes from the module or from scoping.
   */
  public static ServerFailureApiService providesServerFailureApi() {
    return Preconditions.checkNotNullFromProvides(ServerFailureModule.INSTANCE.providesServerFailureApi());
  }

  private static final class InstanceHolder {
    private static final ServerFailureModule_ProvidesServerFailureApiFactory INSTANCE = new ServerFailureModule_ProvidesServerFailureApiFactory();
  }
}
