/*
 * Pairs how many times an activity happened with the XP it earned.
 */
package level.game.feature_hall_of_fame.data

data class ActivityTotal(
    val count: Int,
    val xp: Int
)
