/*
 * Groups workout playlist entries under a single type string.
 */
package level.game.level_core.data

data class WorkoutPlayListData(
    val data: List<WorkoutPlayListDetails>,
    val type: String,
)
