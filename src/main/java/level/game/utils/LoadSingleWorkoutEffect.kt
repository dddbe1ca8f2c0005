/*
 * Asks the body-section view model to load one workout by sending it a GetSingleWorkoutData event
 * with the stored id; the coroutine scope is not used.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

class LoadSingleWorkoutEffect(
    private val viewModel: BodySectionViewModel,
    private val workoutId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onEvent(BodySectionEvents.GetSingleWorkoutData(workoutId))
    }
}
