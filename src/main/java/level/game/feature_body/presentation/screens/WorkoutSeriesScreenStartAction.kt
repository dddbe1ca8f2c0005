/*
 * Starts the workout with the first item of the series in the held state, reading the list when
 * the action is invoked.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.domain.ActivityResponse

internal class WorkoutSeriesScreenStartAction(
    private val workoutSeriesScreenState: WorkoutSeriesScreenState,
    private val startWorkout: (ActivityResponse) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // An empty list makes the call do nothing, which avoids an index error on seriesItems[0].
        if (workoutSeriesScreenState.seriesItems.isNotEmpty()) {
            startWorkout.invoke(workoutSeriesScreenState.seriesItems[0])
        }
    }
}
