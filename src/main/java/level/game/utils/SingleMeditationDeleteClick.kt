/*
 * Click handler for deleting the current meditation: it logs a button event, then opens the
 * delete-confirmation dialog, and only the dialog's confirm action sends DeleteSingleMeditation to
 * the view model.
 */
package level.game.utils

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

@RequiresApi(Build.VERSION_CODES.O)
internal class SingleMeditationDeleteClick(private val eventHelper:EventHelper,private val meditationViewModel:MeditationViewModel,private val levelContext:LevelContext,private val context:Context):()->Unit {
    /**
     * Implementing () -> Unit lets an instance be passed wherever a plain click lambda is
     * expected.
     */
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Delete",
            "Meditation Player",
            "Drop Down"
        )
        // The activity is captured at click time, so confirming deletes that activity even if
        // activityToPlay changes while the dialog is open. With none loaded, only the event is
        // logged.
        val activity = meditationViewModel.activityToPlay.value
        if (activity != null) {
            levelContext.toggleActivityDeleteDialog(
                isActive = true,
                onConfirm = {
                    meditationViewModel.onEvent(
                        MeditationScreenEvents.DeleteSingleMeditation(
                            context = context,
                            activity = activity
                        )
                    )
                }
            )
        }
    }
}
