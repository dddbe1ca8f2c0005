/*
 * Click handler for the player's favourite button: it logs the action, then sends
 * OnFavouriteToggled for the current meditation, marked as currently playing.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class SingleMeditationFavouriteClick(private val eventHelper:EventHelper,private val meditationViewModel:MeditationViewModel,private val meditationScreenState: State<MeditationDetailsUiState>,private val meditationToPlay:State<ActivityResponse?>):()->Unit {
    override fun invoke() {
        // The label reflects the state before toggling: with isMeditationFavorite true it logs
        // 'Remove Favourite', otherwise 'Add Favourite'.
        eventHelper.buttonClickedEvent(
            if (meditationScreenState.value.isMeditationFavorite) "Remove Favourite" else "Add Favourite",
            "Meditation Player",
            "Audio Controllers"
        )
        // A null meditation skips the toggle, though the click is still logged.
        meditationToPlay.value?.let { meditation ->
            meditationViewModel.onEvent(
                MeditationScreenEvents.OnFavouriteToggled(activity = meditation, isCurrentPlaying = true)
            )
        }
    }
}
