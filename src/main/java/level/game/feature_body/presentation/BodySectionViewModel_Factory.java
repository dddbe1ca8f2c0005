/*
 * Builds BodySectionViewModel instances for Dagger from nine providers held in final fields. The
 * constructor, or create(), only stores the providers. Each get() then asks every provider for a
 * value and passes the nine results to newInstance, which calls the ViewModel constructor. Callers
 * that already hold the dependencies can call newInstance directly and skip the providers. The set
 * of providers is the only state, and it is fixed once the factory exists.
 */
package level.game.feature_body.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_body.domain.BodyRepo;
import level.game.feature_body.use_cases.GetAllWorkoutsUseCase;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.domain.DndModeChecker;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class BodySectionViewModel_Factory implements Factory<BodySectionViewModel> {
  private final Provider<GetAllWorkoutsUseCase> getAllWorkoutsUseCaseProvider;

  private final Provider<BodyRepo> bodyRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> favoriteUseCaseProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<DndModeChecker> dndModeEnablerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory builds no
   * dependency. No argument is checked for null here; a null provider would surface only when
   * get() calls it.
   */
  public BodySectionViewModel_Factory(
      Provider<GetAllWorkoutsUseCase> getAllWorkoutsUseCaseProvider,
      Provider<BodyRepo> bodyRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> favoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<DndModeChecker> dndModeEnablerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider) {
    this.getAllWorkoutsUseCaseProvider = getAllWorkoutsUseCaseProvider;
    this.bodyRepoProvider = bodyRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.favoriteUseCaseProvider = favoriteUseCaseProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.dndModeEnablerProvider = dndModeEnablerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public BodySectionViewModel get() {
    // Each call asks all nine providers again and builds a new ViewModel, and nothing is cached
    // here. Whether two ViewModels share a dependency depends on how that provider was bound. The
    // values must follow newInstance's parameter order; since all nine types differ, a wrong order
    // fails to compile.
    return newInstance(getAllWorkoutsUseCaseProvider.get(), bodyRepoProvider.get(), jwtBuilderProvider.get(), favoriteUseCaseProvider.get(), downloadHelperProvider.get(), dndModeEnablerProvider.get(), urlShareHelperProvider.get(), eventHelperProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a shared one, because each factory carries its
   * own providers.
   */
  public static BodySectionViewModel_Factory create(
      Provider<GetAllWorkoutsUseCase> getAllWorkoutsUseCaseProvider,
      Provider<BodyRepo> bodyRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> favoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<DndModeChecker> dndModeEnablerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider) {
    return new BodySectionViewModel_Factory(getAllWorkoutsUseCaseProvider, bodyRepoProvider, jwtBuilderProvider, favoriteUseCaseProvider, downloadHelperProvider, dndModeEnablerProvider, urlShareHelperProvider, eventHelperProvider, preferencesManagerProvider);
  }

  /**
   * Calls the constructor directly with no checks on the arguments. get() goes through this method
   * too, so both paths build the ViewModel the same way.
   */
  public static BodySectionViewModel newInstance(GetAllWorkoutsUseCase getAllWorkoutsUseCase,
      BodyRepo bodyRepo, JwtBuilder jwtBuilder, ActivityFavoriteUseCase favoriteUseCase,
      DownloadHelper downloadHelper, DndModeChecker dndModeEnabler, UrlShareHelper urlShareHelper,
      EventHelper eventHelper, DataPreferencesManager preferencesManager) {
    return new BodySectionViewModel(getAllWorkoutsUseCase, bodyRepo, jwtBuilder, favoriteUseCase, downloadHelper, dndModeEnabler, urlShareHelper, eventHelper, preferencesManager);
  }
}
