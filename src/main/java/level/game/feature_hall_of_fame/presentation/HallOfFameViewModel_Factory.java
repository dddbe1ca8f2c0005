/*
 * Creates HallOfFameViewModel instances from three providers: the repository, a JwtBuilder and the
 * UserDataRepository. get resolves all three on every call and hands them to newInstance, which
 * invokes the constructor, so each call returns a new view model. create just stores the providers
 * in a new factory.
 */
package level.game.feature_hall_of_fame.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_hall_of_fame.domain.HallOfFameRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;

public final class HallOfFameViewModel_Factory implements Factory<HallOfFameViewModel> {
  private final Provider<HallOfFameRepo> repoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public HallOfFameViewModel_Factory(Provider<HallOfFameRepo> repoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.repoProvider = repoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public HallOfFameViewModel get() {
    // Providers are queried in argument order, repository first. An exception from any of them
    // aborts construction.
    return newInstance(repoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get());
  }

  public static HallOfFameViewModel_Factory create(Provider<HallOfFameRepo> repoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new HallOfFameViewModel_Factory(repoProvider, jwtBuilderProvider, userDataRepositoryProvider);
  }

  /**
   * This is static so the view model can be built from dependencies that are already resolved.
   */
  public static HallOfFameViewModel newInstance(HallOfFameRepo repo, JwtBuilder jwtBuilder,
      UserDataRepository userDataRepository) {
    return new HallOfFameViewModel(repo, jwtBuilder, userDataRepository);
  }
}
