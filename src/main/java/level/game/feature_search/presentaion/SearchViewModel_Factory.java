/*
 * Builds SearchViewModel instances by asking three providers for a search repository, a token
 * builder and a previous-searches manager, then passing them to the constructor in that order. The
 * get method resolves all three on each call. The static create method wraps providers in a new
 * factory, and newInstance skips providers when the values are already at hand.
 */
package level.game.feature_search.presentaion;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_search.data.PreviousSearchesManager;
import level.game.feature_search.domain.SearchRepo;
import level.game.level_core.data.JwtBuilder;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Providers are kept instead of resolved values, so dependencies are looked up only when get
   * runs, and the providers' scoping decides whether instances are shared.
   */
  private final Provider<SearchRepo> searchRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<PreviousSearchesManager> previousSearchesManagerProvider;

  public SearchViewModel_Factory(Provider<SearchRepo> searchRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<PreviousSearchesManager> previousSearchesManagerProvider) {
    this.searchRepoProvider = searchRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.previousSearchesManagerProvider = previousSearchesManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // Every call builds a new SearchViewModel, and unscoped providers also hand back new
    // collaborators each time.
    return newInstance(searchRepoProvider.get(), jwtBuilderProvider.get(), previousSearchesManagerProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SearchRepo> searchRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<PreviousSearchesManager> previousSearchesManagerProvider) {
    return new SearchViewModel_Factory(searchRepoProvider, jwtBuilderProvider, previousSearchesManagerProvider);
  }

  /**
   * This is the single construction point that get goes through, so a change to the constructor's
   * signature only needs updating here and in get's argument list.
   */
  public static SearchViewModel newInstance(SearchRepo searchRepo, JwtBuilder jwtBuilder,
      PreviousSearchesManager previousSearchesManager) {
    return new SearchViewModel(searchRepo, jwtBuilder, previousSearchesManager);
  }
}
