/*
 * Supplies the SeriesNotificaitonScheduler type by combining a Context and a
 * SeriesNotificationSchedulerDao and passing both to
 * AppModules.providesSeriesNotificationScheduler. On every get(), the Context is resolved first
 * and then the DAO. The static method takes both values directly for callers that already hold
 * them.
 */
package level.game.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.SeriesNotificaitonScheduler;
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao;

public final class AppModules_ProvidesSeriesNotificationSchedulerFactory implements Factory<SeriesNotificaitonScheduler> {
  private final Provider<Context> contextProvider;

  /**
   * The DAO provider is held instead of the DAO itself, so the DAO is obtained only when a
   * scheduler is actually requested.
   */
  private final Provider<SeriesNotificationSchedulerDao> seriesNotificationSchedulerDaoProvider;

  public AppModules_ProvidesSeriesNotificationSchedulerFactory(Provider<Context> contextProvider,
      Provider<SeriesNotificationSchedulerDao> seriesNotificationSchedulerDaoProvider) {
    this.contextProvider = contextProvider;
    this.seriesNotificationSchedulerDaoProvider = seriesNotificationSchedulerDaoProvider;
  }

  @Override
  public SeriesNotificaitonScheduler get() {
    return providesSeriesNotificationScheduler(contextProvider.get(), seriesNotificationSchedulerDaoProvider.get());
  }

  public static AppModules_ProvidesSeriesNotificationSchedulerFactory create(
      Provider<Context> contextProvider,
      Provider<SeriesNotificationSchedulerDao> seriesNotificationSchedulerDaoProvider) {
    return new AppModules_ProvidesSeriesNotificationSchedulerFactory(contextProvider, seriesNotificationSchedulerDaoProvider);
  }

  public static SeriesNotificaitonScheduler providesSeriesNotificationScheduler(Context context,
      SeriesNotificationSchedulerDao seriesNotificationSchedulerDao) {
    // If the module returns null, a NullPointerException is thrown here, so no null scheduler
    // reaches dependants.
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.providesSeriesNotificationScheduler(context, seriesNotificationSchedulerDao));
  }
}
