/*
 * Declares the single call that fills a NotificationService's injected fields.
 */
package level.game.utils;

public interface NotificationService_GeneratedInjector {
  void injectNotificationService(NotificationService notificationService);
}
