/*
 * Creates MeditationViewModel instances for Dagger from ten providers, one per constructor
 * argument, from GetMeditationData through SeriesNotificaitonScheduler. The constructor and
 * create() only store the providers, so nothing is resolved until get() runs. Each get() call
 * resolves all ten and builds a new view model through newInstance. Callers that already hold the
 * dependencies can call newInstance directly.
 */
package level.game.feature_mind.presentation.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_mind.use_cases.GetMeditationData;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.DownloadHelper;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.data.StoreOnboardingTagsUseCase;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.DndModeChecker;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.use_cases.ActivityFavoriteUseCase;

public final class MeditationViewModel_Factory implements Factory<MeditationViewModel> {
  /**
   * Each field holds the provider for one constructor argument. The fields are final and set once
   * by the constructor, so the factory's wiring cannot change after creation.
   */
  private final Provider<GetMeditationData> getMeditationDataProvider;

  private final Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<DndModeChecker> dndModeCheckerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<StoreOnboardingTagsUseCase> storeOnboardingTagsUseCaseProvider;

  private final Provider<SeriesNotificaitonScheduler> schedulerProvider;

  public MeditationViewModel_Factory(Provider<GetMeditationData> getMeditationDataProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider,
      Provider<StoreOnboardingTagsUseCase> storeOnboardingTagsUseCaseProvider,
      Provider<SeriesNotificaitonScheduler> schedulerProvider) {
    this.getMeditationDataProvider = getMeditationDataProvider;
    this.activityFavoriteUseCaseProvider = activityFavoriteUseCaseProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.dndModeCheckerProvider = dndModeCheckerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.storeOnboardingTagsUseCaseProvider = storeOnboardingTagsUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MeditationViewModel get() {
    // Providers are resolved left to right in constructor-parameter order, getMeditationData first
    // and scheduler last. Any provider with side effects therefore runs in that order on every
    // call.
    return newInstance(getMeditationDataProvider.get(), activityFavoriteUseCaseProvider.get(), downloadHelperProvider.get(), dndModeCheckerProvider.get(), userDataRepositoryProvider.get(), preferencesManagerProvider.get(), urlShareHelperProvider.get(), eventHelperProvider.get(), storeOnboardingTagsUseCaseProvider.get(), schedulerProvider.get());
  }

  /**
   * The component uses this static entry point to wire the factory. It only wraps the providers
   * and calls none of them, so it can run before any dependency is available.
   */
  public static MeditationViewModel_Factory create(
      Provider<GetMeditationData> getMeditationDataProvider,
      Provider<ActivityFavoriteUseCase> activityFavoriteUseCaseProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<DndModeChecker> dndModeCheckerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<UrlShareHelper> urlShareHelperProvider, Provider<EventHelper> eventHelperProvider,
      Provider<StoreOnboardingTagsUseCase> storeOnboardingTagsUseCaseProvider,
      Provider<SeriesNotificaitonScheduler> schedulerProvider) {
    return new MeditationViewModel_Factory(getMeditationDataProvider, activityFavoriteUseCaseProvider, downloadHelperProvider, dndModeCheckerProvider, userDataRepositoryProvider, preferencesManagerProvider, urlShareHelperProvider, eventHelperProvider, storeOnboardingTagsUseCaseProvider, schedulerProvider);
  }

  /**
   * Takes dependencies that are already resolved and calls the constructor directly, so values
   * passed here skip the providers entirely. A change to MeditationViewModel's constructor
   * signature must be mirrored in this parameter list and in get().
   */
  public static MeditationViewModel newInstance(GetMeditationData getMeditationData,
      ActivityFavoriteUseCase activityFavoriteUseCase, DownloadHelper downloadHelper,
      DndModeChecker dndModeChecker, UserDataRepository userDataRepository,
      DataPreferencesManager preferencesManager, UrlShareHelper urlShareHelper,
      EventHelper eventHelper, StoreOnboardingTagsUseCase storeOnboardingTagsUseCase,
      SeriesNotificaitonScheduler scheduler) {
    return new MeditationViewModel(getMeditationData, activityFavoriteUseCase, downloadHelper, dndModeChecker, userDataRepository, preferencesManager, urlShareHelper, eventHelper, storeOnboardingTagsUseCase, scheduler);
  }
}
