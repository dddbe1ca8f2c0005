/*
 * Starts a workout by passing the loaded workout's fields and the current video URL to the
 * startWorkout callback, with the origin fixed to "Workout Details".
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.MutableState
import level.game.feature_body.presentation.states.SingleWorkoutScreenState

internal class StartWorkoutAction(
    private val startWorkout: (
        name: String,
        iframe: String,
        origin: String,
        coinsPerHour: String,
        category: String,
        timeInSeconds: String,
        coachName: String
    ) -> Unit,
    private val singleWorkoutScreenState: SingleWorkoutScreenState,
    private val videoUrl: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Name and video URL fall back to empty strings. The other fields call toString on a
        // nullable value, so a missing workout or field becomes the text "null".
        startWorkout(
            singleWorkoutScreenState.singleWorkoutData?.workout?.name ?: "",
            videoUrl.value ?: "",
            "Workout Details",
            singleWorkoutScreenState.singleWorkoutData?.workout?.xp.toString(),
            singleWorkoutScreenState.singleWorkoutData?.workout?.category.toString(),
            singleWorkoutScreenState.singleWorkoutData?.workout?.timeInSeconds.toString(),
            singleWorkoutScreenState.singleWorkoutData?.workout?.coachName.toString()
        )
    }
}
