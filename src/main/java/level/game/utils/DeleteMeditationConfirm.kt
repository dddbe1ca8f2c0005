/*
 * A no-argument callback that asks MeditationViewModel to delete a single meditation. The activity
 * and Context are fixed when it is constructed. So the deletion targets whichever response was
 * captured then, as ToggleDeleteDialog does when it opens its dialog.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

class DeleteMeditationConfirm(
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        meditationViewModel.onEvent(
            MeditationScreenEvents.DeleteSingleMeditation(
                context = context,
                activity = response
            )
        )
    }
}
