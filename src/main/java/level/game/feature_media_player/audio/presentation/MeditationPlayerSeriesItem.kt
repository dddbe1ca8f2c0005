/*
 * Renders the series list as one lazy-list item by handing its captured state and callbacks to
 * SeriesItemsSection. The play handler it builds logs an event when the activity changes, starts a
 * scroll of the list back to the top and then passes the activity on to onSeriesItemPlayed.
 * Favorites tapped in this section are always reported with false as the second argument.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class MeditationPlayerSeriesItem(
    private val eventHelper: EventHelper,
    private val favorites: Map<Int, Boolean>,
    private val state: AudioPlayerStates,
    private val seriesItems: List<ActivityResponse>,
    private val seriesActivityCardWidth: Dp,
    private val seriesActivityCardHeight: Dp,
    private val typography: Typography,
    private val downloadMap: Map<Int, DownloadProgress>,
    private val currentPlayingActivity: ActivityResponse?,
    private val onEvent: (UIEvents) -> Unit,
    private val onDownloadClicked: (ActivityResponse) -> Unit,
    private val onDelete: (ActivityResponse) -> Unit,
    private val onFavorite: (ActivityResponse, Boolean) -> Unit,
    private val onShare: (ActivityResponse, Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val onSeriesItemPlayed: (ActivityResponse) -> Unit,
    private val lazyListState: LazyListState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SeriesItemsSection(
            eventHelper,
            favorites,
            state.isPlaying,
            seriesItems,
            { activity ->
                if (activity != currentPlayingActivity) {
                    eventHelper.buttonClickedEvent(
                        "Activity Change",
                        "Meditation Player",
                        activity.name ?: ""
                    )
                }

                // The scroll runs in its own coroutine, so onSeriesItemPlayed runs at once, before
                // the animation ends.
                scope.launch {
                    lazyListState.animateScrollToItem(0)
                }

                onSeriesItemPlayed(activity)
            },
            seriesActivityCardWidth,
            seriesActivityCardHeight,
            typography,
            downloadMap = downloadMap,
            currentPlayingActivity,
            onEvent = onEvent,
            onDownloadClicked = onDownloadClicked,
            onDelete = onDelete,
            onFavoriteClicked = { onFavorite(it, false) },
            onShareClicked = onShare
        )
    }
}
