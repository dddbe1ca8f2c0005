/*
 * Interface the Hilt component is cast to so it can inject NotificationObserver fields.
 */
package level.game.level_core.receivers;

public interface NotificationObserver_GeneratedInjector {
  void injectNotificationObserver(NotificationObserver notificationObserver);
}
