/*
 * Data holder pairing an integer id with a list of Badges.
 */
package level.game.level_core.data

data class BadgeResponse(
    val id:Int,
    val data : List<Badges>
)
