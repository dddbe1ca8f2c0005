/*
 * Sets the single SeriesNotificaitonScheduler field of an existing NotificationObserver.
 * injectMembers takes a value from the provider and writes it through the static helper.
 */
package level.game.level_core.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.level_core.data.SeriesNotificaitonScheduler;

public final class NotificationObserver_MembersInjector implements MembersInjector<NotificationObserver> {
  private final Provider<SeriesNotificaitonScheduler> seriesNotificationSchedulerProvider;

  public NotificationObserver_MembersInjector(
      Provider<SeriesNotificaitonScheduler> seriesNotificationSchedulerProvider) {
    this.seriesNotificationSchedulerProvider = seriesNotificationSchedulerProvider;
  }

  public static MembersInjector<NotificationObserver> create(
      Provider<SeriesNotificaitonScheduler> seriesNotificationSchedulerProvider) {
    return new NotificationObserver_MembersInjector(seriesNotificationSchedulerProvider);
  }

  @Override
  public void injectMembers(NotificationObserver instance) {
    injectSeriesNotificationScheduler(instance, seriesNotificationSchedulerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and visible within this package;
   * a caller that already holds a scheduler can set it without a provider.
   */
  public static void injectSeriesNotificationScheduler(NotificationObserver instance,
      SeriesNotificaitonScheduler seriesNotificationScheduler) {
    instance.seriesNotificationScheduler = seriesNotificationScheduler;
  }
}
