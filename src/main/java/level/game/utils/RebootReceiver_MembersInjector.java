/*
 * Fills a RebootReceiver's series notification scheduler and reminder alarm manager from two
 * providers kept since construction. injectMembers() takes a value from each provider on every
 * call and writes it through the static setter for that field.
 */
package level.game.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.feature_reminder.domain.ReminderAlarmManager;
import level.game.level_core.data.SeriesNotificaitonScheduler;

public final class RebootReceiver_MembersInjector implements MembersInjector<RebootReceiver> {
  private final Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider;

  private final Provider<ReminderAlarmManager> reminderAlarmManagerProvider;

  public RebootReceiver_MembersInjector(
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider) {
    this.seriesNotificaitonSchedulerProvider = seriesNotificaitonSchedulerProvider;
    this.reminderAlarmManagerProvider = reminderAlarmManagerProvider;
  }

  public static MembersInjector<RebootReceiver> create(
      Provider<SeriesNotificaitonScheduler> seriesNotificaitonSchedulerProvider,
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider) {
    return new RebootReceiver_MembersInjector(seriesNotificaitonSchedulerProvider, reminderAlarmManagerProvider);
  }

  @Override
  public void injectMembers(RebootReceiver instance) {
    // The scheduler is fetched and set before the alarm manager, so if a provider throws, the
    // later field keeps its earlier value.
    injectSeriesNotificaitonScheduler(instance, seriesNotificaitonSchedulerProvider.get());
    injectReminderAlarmManager(instance, reminderAlarmManagerProvider.get());
  }

  /**
   * The setters assign the field directly and do no checks, null included. They can also supply a
   * single field without using the providers.
   */
  public static void injectSeriesNotificaitonScheduler(RebootReceiver instance,
      SeriesNotificaitonScheduler seriesNotificaitonScheduler) {
    instance.seriesNotificaitonScheduler = seriesNotificaitonScheduler;
  }

  public static void injectReminderAlarmManager(RebootReceiver instance,
      ReminderAlarmManager reminderAlarmManager) {
    instance.reminderAlarmManager = reminderAlarmManager;
  }
}
