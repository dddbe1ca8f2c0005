/*
 * Click handler for the player's share button: it logs the click, then sends ShareMeditation for
 * the current meditation, flagged as coming from the controller.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class SingleMeditationShareClick(private val eventHelper:EventHelper,private val meditationViewModel:MeditationViewModel,private val meditationToPlay:State<ActivityResponse?>):()->Unit {
    /**
     * meditationToPlay.value is read on each click, so the latest meditation is the one shared.
     */
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Share",
            "Meditation Player",
            "Audio Controllers"
        )
        // When no meditation is loaded, only the analytics event is sent.
        meditationToPlay.value?.let { meditation ->
            meditationViewModel.onEvent(
                MeditationScreenEvents.ShareMeditation(activity = meditation, isFromController = true)
            )
        }
    }
}
