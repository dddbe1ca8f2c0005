/*
 * Yields a DownloadsDao from a LevelDatabase through AppModule.providesDownloadsDao. get()
 * resolves the database via the provider and hands it to the static helper. The helper applies a
 * non-null check to the returned DAO.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.DownloadsDao;
import level.game.level_core.room.LevelDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesDownloadsDaoFactory implements Factory<DownloadsDao> {
  // Resolution of the database is deferred until get() runs.
  private final Provider<LevelDatabase> databaseProvider;

  public AppModule_ProvidesDownloadsDaoFactory(Provider<LevelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DownloadsDao get() {
    // The database provider is consulted again on each call, and no DAO is stored.
    return providesDownloadsDao(databaseProvider.get());
  }

  public static AppModule_ProvidesDownloadsDaoFactory create(
      Provider<LevelDatabase> databaseProvider) {
    return new AppModule_ProvidesDownloadsDaoFactory(databaseProvider);
  }

  public static DownloadsDao providesDownloadsDao(LevelDatabase database) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesDownloadsDao(database));
  }
}
