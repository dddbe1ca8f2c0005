/*
 * Holds a reply with a message text and a status flag.
 */
package level.game.level_core.data

data class TodayPage(
    val message: String,
    val status: Boolean
)
