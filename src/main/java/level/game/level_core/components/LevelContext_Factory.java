/*
 * Factory that creates a LevelContext with its no-argument constructor and then fills four fields:
 * a JwtBuilder, a NotificationEngineApiService, an AppLaunchedTracker and a
 * DataPreferencesManager. The dependencies are set after construction through the static setters
 * in LevelContext_MembersInjector. The object therefore exists briefly with those fields unset.
 */
package level.game.level_core.components;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.room.domain.AppLaunchedTracker;

public final class LevelContext_Factory implements Factory<LevelContext> {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  private final Provider<AppLaunchedTracker> appLaunchedTrackerProvider;

  private final Provider<DataPreferencesManager> dataPreferencesProvider;

  public LevelContext_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
    this.appLaunchedTrackerProvider = appLaunchedTrackerProvider;
    this.dataPreferencesProvider = dataPreferencesProvider;
  }

  @Override
  public LevelContext get() {
    // Construction comes first and the fields are assigned afterwards, so LevelContext's
    // constructor cannot rely on them.
    LevelContext instance = newInstance();
    // Fields are filled in a fixed order, reading each provider once. If a provider throws, the
    // partly filled instance is never returned.
    LevelContext_MembersInjector.injectJwtBuilder(instance, jwtBuilderProvider.get());
    LevelContext_MembersInjector.injectNotificationEngineApiService(instance, notificationEngineApiServiceProvider.get());
    LevelContext_MembersInjector.injectAppLaunchedTracker(instance, appLaunchedTrackerProvider.get());
    LevelContext_MembersInjector.injectDataPreferences(instance, dataPreferencesProvider.get());
    return instance;
  }

  public static LevelContext_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider,
      Provider<AppLaunchedTracker> appLaunchedTrackerProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    return new LevelContext_Factory(jwtBuilderProvider, notificationEngineApiServiceProvider, appLaunchedTrackerProvider, dataPreferencesProvider);
  }

  /**
   * Bare construction with no injection; a caller using it must set the four fields itself, for
   * instance through LevelContext_MembersInjector.
   */
  public static LevelContext newInstance() {
    return new LevelContext();
  }
}
