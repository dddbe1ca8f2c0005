/*
 * Builds PerformanceViewModel instances from eight dependencies. These cover preferences, JWT
 * building, streak, user data, offers, profile, event and performance repositories. The
 * constructor stores one Provider per dependency. Each get() resolves all eight and forwards them
 * to newInstance, which calls the view-model constructor directly. create only wraps the
 * constructor. No instance or resolved dependency is cached, so sharing between view models
 * depends entirely on what each Provider returns.
 */
package level.game.feature_performance.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_performance.domain.PerformanceRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.domain.UserOffersRepo;
import level.game.level_core.domain.UserProfileRepo;
import level.game.level_core.domain.UserStreakRepo;

public final class PerformanceViewModel_Factory implements Factory<PerformanceViewModel> {
  /**
   * The providers are held unresolved, so dependency creation is deferred until get() is called.
   */
  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserStreakRepo> userStreakRepoProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UserOffersRepo> userOffersRepoProvider;

  private final Provider<UserProfileRepo> userProfileRepoProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<PerformanceRepository> performanceRepositoryProvider;

  public PerformanceViewModel_Factory(Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserOffersRepo> userOffersRepoProvider,
      Provider<UserProfileRepo> userProfileRepoProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<PerformanceRepository> performanceRepositoryProvider) {
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userStreakRepoProvider = userStreakRepoProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userOffersRepoProvider = userOffersRepoProvider;
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.performanceRepositoryProvider = performanceRepositoryProvider;
  }

  /**
   * Every call yields a distinct PerformanceViewModel.
   */
  @Override
  public PerformanceViewModel get() {
    // The providers are resolved left to right in parameter order. If one throws, the rest are
    // skipped and no view model is built.
    return newInstance(dataPreferencesManagerProvider.get(), jwtBuilderProvider.get(), userStreakRepoProvider.get(), userDataRepositoryProvider.get(), userOffersRepoProvider.get(), userProfileRepoProvider.get(), eventHelperProvider.get(), performanceRepositoryProvider.get());
  }

  public static PerformanceViewModel_Factory create(
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<UserStreakRepo> userStreakRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserOffersRepo> userOffersRepoProvider,
      Provider<UserProfileRepo> userProfileRepoProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<PerformanceRepository> performanceRepositoryProvider) {
    // This is a plain forward to the constructor, with no null checks. A missing provider only
    // fails when get() dereferences it.
    return new PerformanceViewModel_Factory(dataPreferencesManagerProvider, jwtBuilderProvider, userStreakRepoProvider, userDataRepositoryProvider, userOffersRepoProvider, userProfileRepoProvider, eventHelperProvider, performanceRepositoryProvider);
  }

  public static PerformanceViewModel newInstance(DataPreferencesManager dataPreferencesManager,
      JwtBuilder jwtBuilder, UserStreakRepo userStreakRepo, UserDataRepository userDataRepository,
      UserOffersRepo userOffersRepo, UserProfileRepo userProfileRepo, EventHelper eventHelper,
      PerformanceRepository performanceRepository) {
    // Takes already built dependencies and bypasses every provider. The argument order matches the
    // PerformanceViewModel constructor.
    return new PerformanceViewModel(dataPreferencesManager, jwtBuilder, userStreakRepo, userDataRepository, userOffersRepo, userProfileRepo, eventHelper, performanceRepository);
  }
}
