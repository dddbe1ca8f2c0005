/*
 * Obtains an OfflineActivitiesDao from a LevelDatabase via AppModule.providesOfflineActivitiesDao.
 * get() resolves the database, then calls the static helper, which enforces a non-null DAO. The
 * DAO is therefore only available once the database provider can supply a database.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.OfflineActivitiesDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesOfflineActivitiesDaoFactory implements Factory<OfflineActivitiesDao> {
  // The database is held as a provider, so nothing is resolved until get() runs.
  private final Provider<LevelDatabase> databaseProvider;

  public AppModule_ProvidesOfflineActivitiesDaoFactory(Provider<LevelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfflineActivitiesDao get() {
    // Each call looks up the database again and asks the module for a DAO; nothing is stored.
    return providesOfflineActivitiesDao(databaseProvider.get());
  }

  public static AppModule_ProvidesOfflineActivitiesDaoFactory create(
      Provider<LevelDatabase> databaseProvider) {
    return new AppModule_ProvidesOfflineActivitiesDaoFactory(databaseProvider);
  }

  public static OfflineActivitiesDao providesOfflineActivitiesDao(LevelDatabase database) {
    // A null DAO returned by the module causes NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesOfflineActivitiesDao(database));
  }
}
