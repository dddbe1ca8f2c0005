/*
 * Holds a list of Data entries alongside an id and message.
 */
package level.game.level_core.data

data class ActivityWeeklyStats(
    val data: List<Data>,
    val id: Int,
    val message: String
)
