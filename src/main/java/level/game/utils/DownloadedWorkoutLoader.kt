/*
 * Suspend callback that asks the BodySectionViewModel to load a single workout's data offline,
 * using the activity held in the given State.
 */
package level.game.utils

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.domain.ActivityResponse

internal class DownloadedWorkoutLoader(
    private val downloadedActivity: State<ActivityResponse?>,
    private val workoutViewModel: BodySectionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The State is read at call time; a null activity means no event is sent.
        downloadedActivity.value?.let { activity ->
            workoutViewModel.onEvent(
                BodySectionEvents.LoadSingleWorkoutDataOffline(activity)
            )
        }
    }
}
