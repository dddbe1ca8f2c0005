/*
 * Groups workout category items under a numeric id for one response.
 */
package level.game.feature_body.data

data class WorkoutCategory(
    val id : Int,
    val data : List<WorkoutCategoryItem>
)
