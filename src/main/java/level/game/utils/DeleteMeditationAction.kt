/*
 * Callable that asks the meditation view model to delete one meditation by sending it a
 * DeleteSingleMeditation event built from the stored context and activity.
 */
package level.game.utils

import android.content.Context

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * The activity is fixed at construction, so each instance deletes only the meditation it was built
 * for.
 */
class DeleteMeditationAction(
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val activity: ActivityResponse,
) : () -> Unit {
    override operator fun invoke() {
        meditationViewModel.onEvent(
            MeditationScreenEvents.DeleteSingleMeditation(
                context,
                activity,
            ),
        )
    }
}
