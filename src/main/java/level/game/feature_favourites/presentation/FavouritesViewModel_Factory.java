/*
 * Builds a FavouritesViewModel from a favourites repository, a JWT builder and an activity
 * favourite use case, each held behind its own Provider. get() queries the three providers in that
 * order and passes the values to newInstance, which calls the constructor. As a result, each get()
 * produces a new view model.
 */
package level.game.feature_favourites.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_favourites.data.FavoritesRepo;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class FavouritesViewModel_Factory implements Factory<FavouritesViewModel> {
  private final Provider<FavoritesRepo> favoritesRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  /**
   * Only stores the providers; none of them is queried until get() is called.
   */
  public FavouritesViewModel_Factory(Provider<FavoritesRepo> favoritesRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider) {
    this.favoritesRepoProvider = favoritesRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
  }

  @Override
  public FavouritesViewModel get() {
    return newInstance(favoritesRepoProvider.get(), jwtBuilderProvider.get(), activityFavoriteUseCaseProvider.get());
  }

  public static FavouritesViewModel_Factory create(Provider<FavoritesRepo> favoritesRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider) {
    return new FavouritesViewModel_Factory(favoritesRepoProvider, jwtBuilderProvider, activityFavoriteUseCaseProvider);
  }

  /**
   * Direct path when the three values are already resolved; nothing is cached between calls.
   */
  public static FavouritesViewModel newInstance(FavoritesRepo favoritesRepo, JwtBuilder jwtBuilder,
      ActivityFavoriteUseCase activityFavoriteUseCase) {
    return new FavouritesViewModel(favoritesRepo, jwtBuilder, activityFavoriteUseCase);
  }
}
