/*
 * Pairs an id with a Boolean result flag named message.
 */
package level.game.level_core.domain

data class ActivityFavResponse(
    val id: String,
    val message: Boolean
)
