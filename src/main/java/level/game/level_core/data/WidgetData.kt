/*
 * Holds widget display values: the current streak, boolean flags keyed by date string, and the
 * recovery count.
 */
package level.game.level_core.data

data class WidgetData(val currentStreak: Int, val dates: Map<String, Boolean>, val recoveries: Int)
