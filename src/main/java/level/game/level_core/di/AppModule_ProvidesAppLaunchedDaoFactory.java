/*
 * Obtains an AppLaunchedDao from a LevelDatabase through AppModule.providesAppLaunchedDao. get()
 * first resolves the database from its provider, then passes it to the static helper. The helper
 * rejects a null DAO, so a DAO is available only after the database itself can be provided.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.AppLaunchedDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesAppLaunchedDaoFactory implements Factory<AppLaunchedDao> {
  // The database dependency is deferred: nothing is opened or resolved while the factory is
  // constructed.
  private final Provider<LevelDatabase> levelDatabaseProvider;

  public AppModule_ProvidesAppLaunchedDaoFactory(Provider<LevelDatabase> levelDatabaseProvider) {
    this.levelDatabaseProvider = levelDatabaseProvider;
  }

  @Override
  public AppLaunchedDao get() {
    // Each call resolves the database provider again before asking the module for the DAO.
    return providesAppLaunchedDao(levelDatabaseProvider.get());
  }

  public static AppModule_ProvidesAppLaunchedDaoFactory create(
      Provider<LevelDatabase> levelDatabaseProvider) {
    return new AppModule_ProvidesAppLaunchedDaoFactory(levelDatabaseProvider);
  }

  public static AppLaunchedDao providesAppLaunchedDao(LevelDatabase levelDatabase) {
    // A null DAO from the module method becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAppLaunchedDao(levelDatabase));
  }
}
