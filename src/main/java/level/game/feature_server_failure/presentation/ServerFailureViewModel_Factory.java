/*
 * Creates ServerFailureViewModel instances from a token builder and a server-failure repository,
 * fetching each from its provider on every get. The newInstance method is the direct path when
 * both values already exist, and create wraps providers in a new factory.
 */
package level.game.feature_server_failure.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_server_failure.domain.ServerFailureRepo;
import level.game.level_core.data.JwtBuilder;

public final class ServerFailureViewModel_Factory implements Factory<ServerFailureViewModel> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ServerFailureRepo> serverFailureRepoProvider;

  public ServerFailureViewModel_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ServerFailureRepo> serverFailureRepoProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.serverFailureRepoProvider = serverFailureRepoProvider;
  }

  @Override
  public ServerFailureViewModel get() {
    // The token builder comes first and the repository second, which matches the constructor's
    // parameter order in newInstance.
    return newInstance(jwtBuilderProvider.get(), serverFailureRepoProvider.get());
  }

  /**
   * Each call allocates a new factory, unlike the argument-free factories here, which share one
   * instance.
   */
  public static ServerFailureViewModel_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ServerFailureRepo> serverFailureRepoProvider) {
    return new ServerFailureViewModel_Factory(jwtBuilderProvider, serverFailureRepoProvider);
  }

  public static ServerFailureViewModel newInstance(JwtBuilder jwtBuilder,
      ServerFailureRepo serverFailureRepo) {
    return new ServerFailureViewModel(jwtBuilder, serverFailureRepo);
  }
}
