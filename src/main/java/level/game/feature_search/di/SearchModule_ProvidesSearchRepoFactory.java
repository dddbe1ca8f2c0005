/*
 * Builds a SearchRepo from a ResponseHandler and two API services. get() resolves each provider in
 * turn and hands the values to the search module, whose result must not be null. The constructor
 * and create only store the providers, so nothing is built until get() runs.
 */
package level.game.feature_search.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_search.domain.SearchRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.SearchApiService;
import level.game.level_core.networking.ResponseHandler;

public final class SearchModule_ProvidesSearchRepoFactory implements Factory<SearchRepo> {
  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<SearchApiService> searchServiceProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  public SearchModule_ProvidesSearchRepoFactory(Provider<ResponseHandler> responseHandlerProvider,
      Provider<SearchApiService> searchServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    this.responseHandlerProvider = responseHandlerProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
  }

  @Override
  public SearchRepo get() {
    // Providers are resolved left to right in the module method's parameter order; if any of them
    // throws, the module is never called and no repo is built.
    return providesSearchRepo(responseHandlerProvider.get(), searchServiceProvider.get(), newCommonApiServiceProvider.get());
  }

  public static SearchModule_ProvidesSearchRepoFactory create(
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SearchApiService> searchServiceProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider) {
    return new SearchModule_ProvidesSearchRepoFactory(responseHandlerProvider, searchServiceProvider, newCommonApiServiceProvider);
  }

  public static SearchRepo providesSearchRepo(ResponseHandler responseHandler,
      SearchApiService searchService, NewCommonApiService newCommonApiService) {
    // A null return from the module raises a NullPointerException here, so callers never receive a
    // null SearchRepo.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.providesSearchRepo(responseHandler, searchService, newCommonApiService));
  }
}
