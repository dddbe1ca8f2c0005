/*
 * Callable that closes the auto Do Not Disturb permission dialog, reports the dismissal to the
 * meditation view model, then opens the system notification policy access settings screen.
 */
package level.game.utils

import android.content.Context
import android.content.Intent

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class DismissAutoDndAndOpenSettings(
    private val levelContext: LevelContext,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
): () -> Unit {
    override operator fun invoke() {
        levelContext.toggleAutoDndPermissionDialog(false)
        // The checkbox value is read when invoked, so the event carries whatever the user ticked
        // before pressing the button.
        meditationViewModel.onEvent(
            MeditationScreenEvents.DismissAutoDndDialog(
                levelContext.autoDndCheckBoxState.value,
            ),
        )
        val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
        // NEW_TASK is set because the stored Context may not be an Activity, and Android requires
        // this flag to start an activity from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
