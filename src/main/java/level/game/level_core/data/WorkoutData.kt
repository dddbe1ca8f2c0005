/*
 * Pairs a numeric id with one workout response.
 */
package level.game.level_core.data

data class WorkoutData(
    val id: Int,
    val data: WorkoutResponse,
)
