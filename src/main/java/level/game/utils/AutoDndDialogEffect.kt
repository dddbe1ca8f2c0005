package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.screens.AutoDndDismissAction
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

/**
 * Shows the app-level auto-DND dialog when the workout state asks for it. Confirm opens the
 * settings page and dismiss goes to the body-section view model.
 */
class AutoDndDialogEffect(
    private val levelContext: LevelContext,
    private val workoutDetailsState: State<SingleWorkoutScreenState>,
    private val bodySectionViewModel: BodySectionViewModel,
    private val context: Context,
    private val meditationViewModel: MeditationViewModel,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This effect never hides the dialog. Hiding is left to the two actions.
        if (workoutDetailsState.value.isAutoDndDialogVisible) {
            levelContext.toggleAutoDndPermissionDialog(true,
                OpenNotificationPolicyAction(levelContext, bodySectionViewModel, context),
                AutoDndDismissAction(bodySectionViewModel, levelContext)
            )
        }
    }
}
