/*
 * Groups the count-and-XP totals for meditation, music, workout and sleep into one record.
 */
package level.game.feature_hall_of_fame.data

data class ActivityHistory(
    val meditation: ActivityTotal,
    val music: ActivityTotal,
    val workout: ActivityTotal,
    val sleep: ActivityTotal
)
