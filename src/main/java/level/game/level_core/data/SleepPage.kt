/*
 * Holds a text message and a boolean status flag for the sleep page.
 */
package level.game.level_core.data

data class SleepPage(val message: String, val status: Boolean)
