/*
 * Opens the activity delete dialog for the currently downloaded activity, with its confirm action
 * set to a DeleteMeditationConfirm for that activity. The State is read when the callback runs,
 * not when it is constructed.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class ToggleDeleteDialog(
    private val downloadedActivity: State<ActivityResponse?>,
    private val levelContext: LevelContext,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // If no activity is held, nothing happens and the dialog is not shown. Otherwise the
        // non-null value is captured, so a later change to the State does not change which
        // meditation gets deleted.
        downloadedActivity.value?.let {
            levelContext.toggleActivityDeleteDialog(
                isActive = true,
                onConfirm = DeleteMeditationConfirm(
                    meditationViewModel = meditationViewModel,
                    context = context,
                    response = it
                )
            )
        }
    }
}
