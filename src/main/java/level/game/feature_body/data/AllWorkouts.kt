/*
 * Pairs a category name with its workouts; getAllWorkouts returns a list of these.
 */
package level.game.feature_body.data

import level.game.level_core.domain.ActivityResponse

data class AllWorkouts(
    val workouts:List<ActivityResponse>,
    val category:String,
)
