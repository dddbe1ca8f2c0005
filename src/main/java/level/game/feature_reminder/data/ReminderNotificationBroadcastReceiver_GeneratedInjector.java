/*
 * Declares the one call that fills a reminder receiver's injected fields from a component.
 */
package level.game.feature_reminder.data;

public interface ReminderNotificationBroadcastReceiver_GeneratedInjector {
  void injectReminderNotificationBroadcastReceiver(ReminderNotificationBroadcastReceiver reminderNotificationBroadcastReceiver);
}
