/*
 * Settings action of the auto DND dialog. It hides the dialog, reports the dismissal to
 * MeditationViewModel along with the current checkbox state, then opens the system screen that
 * grants notification policy access.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class OpenNotificationPolicySettings(
    private val levelContext: LevelContext,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // action: open settings
        levelContext.toggleAutoDndPermissionDialog(false)
        meditationViewModel.onEvent(
            MeditationScreenEvents.DismissAutoDndDialog(
                levelContext.autoDndCheckBoxState.value
            )
        )
        val intent = Intent(
            Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS
        )
        // The context need not be an Activity, and starting an activity from a non-Activity
        // context requires NEW_TASK.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        context.startActivity(intent)
    }
}
