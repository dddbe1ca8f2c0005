/*
 * Fills seven dependency fields of a MainActivity from Dagger Provider objects. The providers are
 * captured once, through the constructor or the static create factory, and kept in final fields.
 * Each injectMembers call asks every provider for a value and passes it to a matching static
 * method that writes one field of the activity. The static methods can also be called alone to set
 * a single field without the providers.
 */
package level.game;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.feature_media_player.common.LevelPlayerListener;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.domain.NetworkConnectionManager;
import level.game.navigation.Navigation;

/**
 * Implements Dagger's MembersInjector for MainActivity; the target fields are assigned directly,
 * so they must be visible from this package.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * One Provider per injected field; none is asked for a value until injectMembers runs, so
   * building this object creates no dependency.
   */
  private final Provider<LevelContext> levelContextProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<EventHelper> eventHelperProvider;

  private final Provider<LevelPlayerListener> levelPlayerListenerProvider;

  private final Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  /**
   * Stores the providers without checking them; a null provider fails with a NullPointerException
   * only when injectMembers calls get on it.
   */
  public MainActivity_MembersInjector(
      Provider<LevelContext> levelContextProvider, Provider<Navigation> navigationProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    this.levelContextProvider = levelContextProvider;
    this.navigationProvider = navigationProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.eventHelperProvider = eventHelperProvider;
    this.levelPlayerListenerProvider = levelPlayerListenerProvider;
    this.seriesNotificaitonSchedulerProvider = seriesNotificaitonSchedulerProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor and builds an
   * injector from them.
   */
  public static MembersInjector<MainActivity> create(
      Provider<LevelContext> levelContextProvider, Provider<Navigation> navigationProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<EventHelper> eventHelperProvider,
      Provider<LevelPlayerListener> levelPlayerListenerProvider,
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    return new MainActivity_MembersInjector(levelContextProvider, navigationProvider, networkConnectionManagerProvider, eventHelperProvider, levelPlayerListenerProvider, seriesNotificaitonSchedulerProvider, dataPreferencesManagerProvider);
  }

  /**
   * Calls get on each provider once per injection, in the fixed order shown. A provider that
   * builds a new object on each call gives every injected activity its own instance. Whatever get
   * returns, null included, is written unchanged.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectLevelContext(instance, levelContextProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    injectEventHelper(instance, eventHelperProvider.get());
    injectLevelPlayerListener(instance, levelPlayerListenerProvider.get());
    injectSeriesNotificaitonScheduler(instance, seriesNotificaitonSchedulerProvider.get());
    injectDataPreferencesManager(instance, dataPreferencesManagerProvider.get());
  }

  /**
   * Writes the field and returns nothing; the other static inject methods below follow the same
   * pattern for their own field.
   */
  public static void injectLevelContext(MainActivity instance, LevelContext levelContext) {
    instance.levelContext = levelContext;
  }

  public static void injectNavigation(MainActivity instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectNetworkConnectionManager(MainActivity instance,
      NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }

  public static void injectEventHelper(MainActivity instance, EventHelper eventHelper) {
    instance.eventHelper = eventHelper;
  }

  public static void injectLevelPlayerListener(MainActivity instance,
      LevelPlayerListener levelPlayerListener) {
    instance.levelPlayerListener = levelPlayerListener;
  }

  public static void injectSeriesNotificaitonScheduler(MainActivity instance,
      SeriesNotificaitonScheduler seriesNotificaitonScheduler) {
    instance.seriesNotificaitonScheduler = seriesNotificaitonScheduler;
  }

  public static void injectDataPreferencesManager(MainActivity instance,
      DataPreferencesManager dataPreferencesManager) {
    instance.dataPreferencesManager = dataPreferencesManager;
  }
}
