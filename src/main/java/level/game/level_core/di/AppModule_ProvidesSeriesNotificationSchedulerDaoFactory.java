/*
 * Resolves a LevelDatabase from its provider and asks AppModule.INSTANCE for the
 * SeriesNotificationSchedulerDao derived from it. get puts off the database lookup until a DAO is
 * actually requested. The static method lets a caller pass a database directly.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao;

public final class AppModule_ProvidesSeriesNotificationSchedulerDaoFactory implements Factory<SeriesNotificationSchedulerDao> {
  private final Provider<LevelDatabase> databaseProvider;

  public AppModule_ProvidesSeriesNotificationSchedulerDaoFactory(
      Provider<LevelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SeriesNotificationSchedulerDao get() {
    // The database provider is consulted on every call. Whether the same database comes back
    // depends on how that provider is bound.
    return providesSeriesNotificationSchedulerDao(databaseProvider.get());
  }

  public static AppModule_ProvidesSeriesNotificationSchedulerDaoFactory create(
      Provider<LevelDatabase> databaseProvider) {
    return new AppModule_ProvidesSeriesNotificationSchedulerDaoFactory(databaseProvider);
  }

  public static SeriesNotificationSchedulerDao providesSeriesNotificationSchedulerDao(
      LevelDatabase database) {
    // If the module returns null for the DAO, a NullPointerException is raised here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesSeriesNotificationSchedulerDao(database));
  }
}
