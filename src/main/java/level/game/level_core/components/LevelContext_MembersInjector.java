/*
 * Member injector that assigns four dependencies straight into LevelContext's fields, which must
 * therefore be visible from this package. injectMembers reads each provider once and passes the
 * value to a matching static setter. LevelContext_Factory calls the same setters after
 * constructing an instance, so both paths fill the fields identically. Because injectMembers works
 * on an instance that already exists, it can also fill one created outside the factory.
 */
package level.game.level_core.components;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.room.domain.AppLaunchedTracker;

public final class LevelContext_MembersInjector implements MembersInjector<LevelContext> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  private final Provider<AppLaunchedTracker> appLaunchedTrackerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesProvider;

  public LevelContext_MembersInjector(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
    this.appLaunchedTrackerProvider = appLaunchedTrackerProvider;
    this.dataPreferencesProvider = dataPreferencesProvider;
  }

  /**
   * The injector is returned as MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<LevelContext> create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    return new LevelContext_MembersInjector(jwtBuilderProvider, notificationEngineApiServiceProvider, appLaunchedTrackerProvider, dataPreferencesProvider);
  }

  @Override
  public void injectMembers(LevelContext instance) {
    // Setters run in the same order as in LevelContext_Factory.get. Calling injectMembers again
    // replaces all four fields with whatever the providers yield at that time.
    injectJwtBuilder(instance, jwtBuilderProvider.get());
    injectNotificationEngineApiService(instance, notificationEngineApiServiceProvider.get());
    injectAppLaunchedTracker(instance, appLaunchedTrackerProvider.get());
    injectDataPreferences(instance, dataPreferencesProvider.get());
  }

  /**
   * Each static setter writes its field directly with no null check, so a null value is stored as
   * is.
   */
  public static void injectJwtBuilder(LevelContext instance, JwtBuilder jwtBuilder) {
    instance.jwtBuilder = jwtBuilder;
  }

  public static void injectNotificationEngineApiService(LevelContext instance,
      NotificationEngineApiService notificationEngineApiService) {
    instance.notificationEngineApiService = notificationEngineApiService;
  }

  public static void injectAppLaunchedTracker(LevelContext instance,
      AppLaunchedTracker appLaunchedTracker) {
    instance.appLaunchedTracker = appLaunchedTracker;
  }

  public static void injectDataPreferences(LevelContext instance,
      DataPreferencesManager dataPreferences) {
    instance.dataPreferences = dataPreferences;
  }
}
