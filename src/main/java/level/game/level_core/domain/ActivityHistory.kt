/*
 * Each activity's totals default to a zeroed ActivityTotal, while the profit and loss sums default
 * to null.
 */
package level.game.level_core.domain

data class ActivityHistory(
    val meditation: ActivityTotal? = ActivityTotal(),
    val music: ActivityTotal? = ActivityTotal(),
    val workout: ActivityTotal? = ActivityTotal(),
    val sleep: ActivityTotal? = ActivityTotal(),
    val sumProfit: Double? = null,
    val sumLoss: Double? = null
)
