/*
 * Supplies WisdomStoriesRepo by resolving a WisdomStoriesApiService, a ResponseHandler and a
 * SearchApiService from providers and handing them to WisdomStoryModule's provideWisdomStoryRepo.
 * The result is checked, so a null from that module method fails with an error instead of being
 * injected.
 */
package level.game.feature_wisdom_stories.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_wisdom_stories.data.WisdomStoriesApiService;
import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo;
import level.game.level_core.data.SearchApiService;
import level.game.level_core.networking.ResponseHandler;

public final class WisdomStoryModule_ProvideWisdomStoryRepoFactory implements Factory<WisdomStoriesRepo> {
  /**
   * Providers are kept unresolved until get, so building this factory touches none of the three
   * services.
   */
  private final Provider<WisdomStoriesApiService> wisdomStoriesApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  private final Provider<SearchApiService> searchApiServiceProvider;

  public WisdomStoryModule_ProvideWisdomStoryRepoFactory(
      Provider<WisdomStoriesApiService> wisdomStoriesApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SearchApiService> searchApiServiceProvider) {
    this.wisdomStoriesApiServiceProvider = wisdomStoriesApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
    this.searchApiServiceProvider = searchApiServiceProvider;
  }

  @Override
  public WisdomStoriesRepo get() {
    // Resolves all three providers and calls the module method again on every call, so any reuse
    // of a repository has to come from outside this factory.
    return provideWisdomStoryRepo(wisdomStoriesApiServiceProvider.get(), responseHandlerProvider.get(), searchApiServiceProvider.get());
  }

  public static WisdomStoryModule_ProvideWisdomStoryRepoFactory create(
      Provider<WisdomStoriesApiService> wisdomStoriesApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider,
      Provider<SearchApiService> searchApiServiceProvider) {
    return new WisdomStoryModule_ProvideWisdomStoryRepoFactory(wisdomStoriesApiServiceProvider, responseHandlerProvider, searchApiServiceProvider);
  }

  public static WisdomStoriesRepo provideWisdomStoryRepo(
      WisdomStoriesApiService wisdomStoriesApiService, ResponseHandler responseHandler,
      SearchApiService searchApiService) {
    // WisdomStoryModule is reached through its INSTANCE field, one shared module object;
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(WisdomStoryModule.INSTANCE.provideWisdomStoryRepo(wisdomStoriesApiService, responseHandler, searchApiService));
  }
}
