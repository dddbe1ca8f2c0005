/*
 * Pairs a count with an XP value, both defaulting to zero.
 */
package level.game.level_core.domain

data class ActivityTotal(
    val count: Int? = 0,
    val xp: Int? = 0
)
