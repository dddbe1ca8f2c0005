/*
 * Sets the reminder receiver's alarm-manager field. injectMembers takes one value from the
 * provider for each call and passes it to the static setter, which can also be used directly with
 * a ready instance.
 */
package level.game.feature_reminder.data;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.feature_reminder.domain.ReminderAlarmManager;

public final class ReminderNotificationBroadcastReceiver_MembersInjector implements MembersInjector<ReminderNotificationBroadcastReceiver> {
  private final Provider<ReminderAlarmManager> reminderAlarmManagerProvider;

  public ReminderNotificationBroadcastReceiver_MembersInjector(
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider) {
    this.reminderAlarmManagerProvider = reminderAlarmManagerProvider;
  }

  public static MembersInjector<ReminderNotificationBroadcastReceiver> create(
      Provider<ReminderAlarmManager> reminderAlarmManagerProvider) {
    return new ReminderNotificationBroadcastReceiver_MembersInjector(reminderAlarmManagerProvider);
  }

  @Override
  public void injectMembers(ReminderNotificationBroadcastReceiver instance) {
    // The provider is asked again on every injection, so whether receivers share one manager
    // depends on how that provider is scoped.
    injectReminderAlarmManager(instance, reminderAlarmManagerProvider.get());
  }

  public static void injectReminderAlarmManager(ReminderNotificationBroadcastReceiver instance,
      ReminderAlarmManager reminderAlarmManager) {
    // Writes the field directly, so the field must stay non-private and visible within this
    // package.
    instance.reminderAlarmManager = reminderAlarmManager;
  }
}
