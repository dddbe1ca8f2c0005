/*
 * Builds TodayViewModel instances by resolving nine dependencies from providers and passing them
 * by position to the view model constructor. The dependencies cover the TodayRepository, JWT
 * building, user data, preferences, event tracking, saved state, revenue mapping, URL sharing and
 * app-launch tracking. get performs every lookup on each call, so each view model receives
 * whatever its providers return at that moment. newInstance builds a view model from objects
 * already in hand, and create is a static wrapper around the constructor.
 */
package level.game.feature_today.presentation.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_today.data.TodayRepository;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.RevenueMapper;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.extensions.UrlShareHelper;
import level.game.level_core.room.domain.AppLaunchedTracker;

public final class TodayViewModel_Factory implements Factory<TodayViewModel> {
  /**
   * Every field holds a provider rather than an instance, which defers creating that dependency
   * until get is called.
   */
  private final Provider<TodayRepository> todayRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DataPreferencesManager> preferencesDataRepositoryProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RevenueMapper> revenueMapperProvider;

  private final Provider<UrlShareHelper> urlShareHelperProvider;

  private final Provider<AppLaunchedTracker> appLaunchedTrackerProvider;

  /**
   * Only stores the providers and calls none of them, so constructing this factory resolves no
   * dependency.
   */
  public TodayViewModel_Factory(Provider<TodayRepository> todayRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> preferencesDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider) {
    this.todayRepoProvider = todayRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.preferencesDataRepositoryProvider = preferencesDataRepositoryProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.revenueMapperProvider = revenueMapperProvider;
    this.urlShareHelperProvider = urlShareHelperProvider;
    this.appLaunchedTrackerProvider = appLaunchedTrackerProvider;
  }

  @Override
  public TodayViewModel get() {
    // All nine providers are queried in a fixed order that matches the constructor parameters; if
    // any provider throws, no view model is created.
    return newInstance(todayRepoProvider.get(), jwtBuilderProvider.get(), userDataRepositoryProvider.get(), preferencesDataRepositoryProvider.get(), eventHelperProvider.get(), savedStateHandleProvider.get(), revenueMapperProvider.get(), urlShareHelperProvider.get(), appLaunchedTrackerProvider.get());
  }

  /**
   * Same as calling the constructor with the same nine providers in the same order.
   */
  public static TodayViewModel_Factory create(Provider<TodayRepository> todayRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DataPreferencesManager> preferencesDataRepositoryProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RevenueMapper> revenueMapperProvider,
      Provider<UrlShareHelper> urlShareHelperProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider) {
    return new TodayViewModel_Factory(todayRepoProvider, jwtBuilderProvider, userDataRepositoryProvider, preferencesDataRepositoryProvider, eventHelperProvider, savedStateHandleProvider, revenueMapperProvider, urlShareHelperProvider, appLaunchedTrackerProvider);
  }

  /**
   * The parameter order is the contract with TodayViewModel's constructor:
   * preferencesDataRepository is a DataPreferencesManager and sits fourth, between the user data
   * repository and the event helper, so reordering the arguments here would hand the view model
   * the wrong objects.
   */
  public static TodayViewModel newInstance(TodayRepository todayRepo, JwtBuilder jwtBuilder,
      UserDataRepository userDataRepository, DataPreferencesManager preferencesDataRepository,
      EventHelper eventHelper, SavedStateHandle savedStateHandle, RevenueMapper revenueMapper,
      UrlShareHelper urlShareHelper, AppLaunchedTracker appLaunchedTracker) {
    return new TodayViewModel(todayRepo, jwtBuilder, userDataRepository, preferencesDataRepository, eventHelper, savedStateHandle, revenueMapper, urlShareHelper, appLaunchedTracker);
  }
}
