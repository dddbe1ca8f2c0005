/*
 * Reminder click handler that sends the supplied navigation callback to
 * Screens.ReminderNavigation.
 */
package level.game.feature_performance.presentation

import level.game.level_core.constants.Screens

internal class PerformanceReminderNavigation(
    private val onNavigate: (Screens) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigate(Screens.ReminderNavigation)
    }
}
