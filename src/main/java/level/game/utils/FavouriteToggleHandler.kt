/*
 * Handles a favourite toggle from the meditation player by picking a toast and an analytics event
 * from the current favourite state, then forwarding the toggle to the ViewModel. The Boolean
 * argument chooses the scope: true covers the whole series, logged under Audio Controllers, and
 * false covers the single activity, logged under Drop Down. The toast and event describe the state
 * read before the toggle is sent, so a favourite that is already set is reported as removed.
 */
package level.game.utils

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/**
 * Heart toggle for either the loaded series or the given activity. Shows a toast and logs the
 * matching "Add/Remove Favourite" event before forwarding the toggle to the ViewModel.
 */
internal class FavouriteToggleHandler(
    private val context: Context,
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val detailsState: State<MeditationDetailsUiState>,
) : (ActivityResponse, Boolean) -> Unit {

    override fun invoke(activity: ActivityResponse, isNowFavourite: Boolean) {
        // True takes the series path, and the stored series flag decides between the removed and
        // added messages.
        if (isNowFavourite) {
            val alreadyFav = detailsState.value.isMeditationFavorite
            if (alreadyFav) {
                Toast.makeText(context, "Series removed from favourites", Toast.LENGTH_SHORT)
                    .show()
                eventHelper.buttonClickedEvent(
                    "Remove Favourite",
                    "Meditation Player",
                    "Audio Controllers"
                )
            } else {
                Toast.makeText(context, "Series added to favourites", Toast.LENGTH_SHORT).show()
                eventHelper.buttonClickedEvent(
                    "Add Favourite",
                    "Meditation Player",
                    "Audio Controllers"
                )
            }
        } else {
            // Activity path: an id missing from the favorites map counts as not favourite. For
            // example, an empty map for the activity's id gives "Meditation added to favourites"
            // and the Add Favourite event.
            val alreadyFav = detailsState.value.favorites[activity.id] ?: false
            if (alreadyFav) {
                Toast.makeText(context, "Meditation removed from favourites", Toast.LENGTH_SHORT)
                    .show()
                eventHelper.buttonClickedEvent(
                    "Remove Favourite",
                    "Meditation Player",
                    "Drop Down"
                )
            } else {
                Toast.makeText(context, "Meditation added to favourites", Toast.LENGTH_SHORT).show()
                eventHelper.buttonClickedEvent(
                    "Add Favourite",
                    "Meditation Player",
                    "Drop Down"
                )
            }
        }
        // Sent after the toast and event in every branch, with the same Boolean, so the message is
        // chosen from the state before the ViewModel handles the toggle.
        meditationViewModel.onEvent(MeditationScreenEvents.OnFavouriteToggled(activity, isNowFavourite))
    }
}
