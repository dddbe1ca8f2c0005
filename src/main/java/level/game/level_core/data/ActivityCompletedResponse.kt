/*
 * Plain holder of an id, message, series number and coin count.
 */
package level.game.level_core.data

data class ActivityCompletedResponse(
    val id: Int,
    val message: String,
    val series: Int,
    val coins: Int
)
