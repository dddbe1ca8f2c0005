/*
 * A message with a true or false status, for the mind page.
 */
package level.game.level_core.data

data class MindPage(
    val message: String,
    val status: Boolean
)
