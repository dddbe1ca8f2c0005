/*
 * Click handler for the meditation player's do-not-disturb toggle. It logs the new state, then
 * sends OnDndModeToggled with a callback that opens a permission dialog; the dialog's confirm
 * action launches the system notification-policy access settings.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

@RequiresApi(Build.VERSION_CODES.O)
internal class SingleMeditationDndClick(private val eventHelper:EventHelper,private val meditationViewModel:MeditationViewModel,private val levelContext:LevelContext,private val context:Context): (Boolean)->Unit {
    override fun invoke(enabled: Boolean) {
        // The label is 'On' when enabled and lowercase 'off' otherwise.
        eventHelper.buttonClickedEvent(
            "DND",
            "Meditation Player",
            if (enabled) "On" else "off"
        )
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnDndModeToggled(enabled) {
                levelContext.toggleDndPermissionDialog(
                    visible = true,
                    onConfirm = {
                        val intent = Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
                            // NEW_TASK is required when startActivity is called from a
                            // non-Activity context, which this context may be.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                )
            })
    }
}
