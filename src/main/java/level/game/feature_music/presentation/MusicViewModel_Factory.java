/*
 * Builds MusicViewModel instances for the dependency injection framework, using eight dependency
 * providers. The providers are handed in once, through the constructor or the static create
 * method, and are kept in final fields. Each call to get() asks every provider for a value and
 * passes the eight values, in a fixed order, to newInstance, which calls the MusicViewModel
 * constructor. Code that already holds the dependencies can call newInstance directly and skip the
 * providers.
 */
package level.game.feature_music.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_music.domain.MusicRepo;
import level.game.level_core.data.ActivityDataRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class MusicViewModel_Factory implements Factory<MusicViewModel> {
  /**
   * Each field keeps the provider for one constructor argument. A value is only fetched when get()
   * runs, not when the factory is built, so the providers must be able to supply a value at that
   * point.
   */
  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<MusicRepo> musicRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<ActivityDataRepository> activityDataRepositoryProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  public MusicViewModel_Factory(Provider<EventHelper> eventHelperProvider,
      Provider<MusicRepo> musicRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityDataRepository> activityDataRepositoryProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    this.eventHelperProvider = eventHelperProvider;
    this.musicRepoProvider = musicRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.activityDataRepositoryProvider = activityDataRepositoryProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
  }

  @Override
  public MusicViewModel get() {
    // Asks all eight providers in constructor-argument order and builds a new MusicViewModel on
    // every call. This factory does no caching, so whether a dependency object is shared between
    // view models depends only on how its provider is scoped.
    return newInstance(eventHelperProvider.get(), musicRepoProvider.get(), jwtBuilderProvider.get(), activityFavoriteUseCaseProvider.get(), downloadHelperProvider.get(), activityDataRepositoryProvider.get(), urlShareHelperProvider.get(), dataPreferencesManagerProvider.get());
  }

  /**
   * A static entry point that does the same as the constructor. The arguments must keep the same
   * order, because each one is stored in the field for its own type.
   */
  public static MusicViewModel_Factory create(Provider<EventHelper> eventHelperProvider,
      Provider<MusicRepo> musicRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<ActivityDataRepository> activityDataRepositoryProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    return new MusicViewModel_Factory(eventHelperProvider, musicRepoProvider, jwtBuilderProvider, activityFavoriteUseCaseProvider, downloadHelperProvider, activityDataRepositoryProvider, urlShareHelperProvider, dataPreferencesManagerProvider);
  }

  /**
   * Builds the view model straight from ready-made dependencies. The argument order here must
   * match the MusicViewModel constructor, since the values are passed through without any checks.
   */
  public static MusicViewModel newInstance(EventHelper eventHelper, MusicRepo musicRepo,
      JwtBuilder jwtBuilder, ActivityFavoriteUseCase activityFavoriteUseCase,
      DownloadHelper downloadHelper, ActivityDataRepository activityDataRepository,
      UrlShareHelper urlShareHelper, DataPreferencesManager dataPreferencesManager) {
    return new MusicViewModel(eventHelper, musicRepo, jwtBuilder, activityFavoriteUseCase, downloadHelper, activityDataRepository, urlShareHelper, dataPreferencesManager);
  }
}
