/*
 * Asks the view model to fetch one workout by sending GetSingleWorkoutData with the given activity
 * id as workoutId.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal fun loadSingleWorkout(
    viewModel: BodySectionViewModel,
    activityId: String,
) {
    viewModel.onEvent(
        BodySectionEvents.GetSingleWorkoutData(
            workoutId = activityId,
        ),
    )
}
