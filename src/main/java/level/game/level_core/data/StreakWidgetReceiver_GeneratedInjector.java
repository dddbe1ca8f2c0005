/*
 * Declares the hook that the Hilt component implements to fill a StreakWidgetReceiver's injected
 * fields.
 */
package level.game.level_core.data;

public interface StreakWidgetReceiver_GeneratedInjector {
  void injectStreakWidgetReceiver(StreakWidgetReceiver streakWidgetReceiver);
}
