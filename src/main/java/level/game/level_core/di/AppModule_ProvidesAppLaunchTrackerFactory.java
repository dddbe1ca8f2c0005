/*
 * Produces an AppLaunchedTracker from an AppLaunchedDao. The DAO provider is queried on each
 * get(), and its result goes to AppModule.providesAppLaunchTracker through the static helper,
 * which refuses a null result. Building a tracker therefore first requires whatever the DAO
 * provider depends on.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.dao.AppLaunchedDao;
import level.game.level_core.room.domain.AppLaunchedTracker;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesAppLaunchTrackerFactory implements Factory<AppLaunchedTracker> {
  private final Provider<AppLaunchedDao> appLaunchedDaoProvider;

  public AppModule_ProvidesAppLaunchTrackerFactory(
      Provider<AppLaunchedDao> appLaunchedDaoProvider) {
    // The provider is stored as given, and it is not called until get().
    this.appLaunchedDaoProvider = appLaunchedDaoProvider;
  }

  @Override
  public AppLaunchedTracker get() {
    // Every call repeats the DAO lookup and the module call; no tracker is cached here.
    return providesAppLaunchTracker(appLaunchedDaoProvider.get());
  }

  public static AppModule_ProvidesAppLaunchTrackerFactory create(
      Provider<AppLaunchedDao> appLaunchedDaoProvider) {
    return new AppModule_ProvidesAppLaunchTrackerFactory(appLaunchedDaoProvider);
  }

  public static AppLaunchedTracker providesAppLaunchTracker(AppLaunchedDao appLaunchedDao) {
    // checkNotNullFromProvides throws NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAppLaunchTracker(appLaunchedDao));
  }
}
