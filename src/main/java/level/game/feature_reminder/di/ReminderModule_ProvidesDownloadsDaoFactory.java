/*
 * Supplies a ReminderAlarmDao: get() takes a LevelDatabase from its provider and passes it to the
 * module's providesDownloadsDao, whose result is checked for null.
 */
package level.game.feature_reminder.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.ReminderAlarmDao;

public final class ReminderModule_ProvidesDownloadsDaoFactory implements Factory<ReminderAlarmDao> {
  private final Provider<LevelDatabase> databaseProvider;

  public ReminderModule_ProvidesDownloadsDaoFactory(Provider<LevelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReminderAlarmDao get() {
    // Each get() does a fresh database lookup and module call; any caching is up to the provider
    // passed in.
    return providesDownloadsDao(databaseProvider.get());
  }

  public static ReminderModule_ProvidesDownloadsDaoFactory create(
      Provider<LevelDatabase> databaseProvider) {
    return new ReminderModule_ProvidesDownloadsDaoFactory(databaseProvider);
  }

  public static ReminderAlarmDao providesDownloadsDao(LevelDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so a missing DAO fails at
    // injection time instead of at first use.
    return Preconditions.checkNotNullFromProvides(ReminderModule.INSTANCE.providesDownloadsDao(database));
  }
}
