/*
 * Builds the lazy-list item that shows the sleep audio player. It forwards the held activity,
 * playback state and callbacks into AudioPlayer and wraps some of them in small action objects. A
 * null name, coach or description becomes an empty string. If no category string can be formatted
 * for the activity, the category falls back to "Sleep Stories". The timer-screen opener and the
 * twenty-minute timer shortcut are built from the held helper, visibility state, service and
 * callbacks, so their behavior follows the instances given at construction.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import coil.compose.AsyncImagePainter

import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioStoppageTime
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/**
 * Implements the lazy item content function type, so an instance can be passed directly as a list
 * item's content. All inputs are fixed at construction, so showing new values needs a new
 * instance.
 */
internal class SleepItemContent(
    private val currentPlayingActivity: ActivityResponse,
    private val thumbnailHeight: Dp,
    private val painterState: AsyncImagePainter,
    private val hasEnded: Boolean,
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
    private val bannerUrl: String,
    private val typography: Typography,
    private val isFavorite: Boolean,
    private val onFavoriteToggled: () -> Unit,
    private val onDownload: () -> Unit,
    private val downloadProgress: DownloadProgress,
    private val isFromDownloads: Boolean,
    private val currentTimer: String,
    private val onShare: () -> Unit,
    private val onDelete: () -> Unit,
    private val onTimerSet: (AudioStoppageTime?) -> Unit,
    private val sleepPlayerService: MediaPlayerService?,
    private val skipSleep: (Boolean) -> Unit,
    private val eventHelper: EventHelper?,
    private val timerScreenVisible: MutableState<Boolean>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // SeekToAction is remembered and rebuilt only when onEvent changes. Both timer actions are
        // created anew on every composition. The main button receives an action that does nothing.
        AudioPlayer(
            onButtonClick = SleepItemEmptyAction,
            activityName = currentPlayingActivity.name.orEmpty(),
            coach = currentPlayingActivity.coachName.orEmpty(),
            image = bannerUrl,
            typography = typography,
            state = state,
            onEvent = onEvent,
            onSeekTo = remember(onEvent) { SeekToAction(onEvent) },
            isFavorite = isFavorite,
            onFavoriteToggled = onFavoriteToggled,
            onDownload = onDownload,
            downloadProgress = downloadProgress,
            isFromDownloads = isFromDownloads,
            openTimerScreen = OpenTimerScreenAction(
                eventHelper = eventHelper,
                timerScreenVisible = timerScreenVisible,
            ),
            currentTimer = currentTimer,
            onShare = onShare,
            onDelete = onDelete,
            description = currentPlayingActivity.description.orEmpty(),
            category = getFormattedCategoryStringForThisActivity(currentPlayingActivity) ?: "Sleep Stories",
            thumbnailHeight = thumbnailHeight,
            painterState = painterState,
            hasEnded = hasEnded,
            currentTimer20MinuteClicked = SleepItemTwentyMinuteAction(
                onTimerSet = onTimerSet,
                sleepPlayerService = sleepPlayerService,
                skipSleep = skipSleep,
            ),
        )
    }
}
