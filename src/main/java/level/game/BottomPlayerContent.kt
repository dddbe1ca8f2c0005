/*
 * Draws the bottom mini player from the observed CurrentPlayingMusic state; an instance is passed
 * as the content lambda of an AnimatedVisibility, since it implements a composable function of
 * AnimatedVisibilityScope. Placement comes from the outer BoxWithConstraintsScope and the
 * scaffold's padding. Tapping the bar opens the music player through a deep link. The previous,
 * next and play/pause buttons each launch a coroutine that sends a PlayerEvents value to the
 * activity's player listener. Closing clears the live-music flag, stops the meditation service and
 * resets the player, in that order.
 */
package level.game

import android.content.Context
import android.net.Uri

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import level.game.feature_media_player.common.PlayerEvents
import level.game.level_core.components.BottomPlayer
import level.game.level_core.extensions.inverseLerp
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.utils.stopMeditationService

/**
 * Content of the bottom mini player shown inside an AnimatedVisibility.
 * */
class BottomPlayerContent constructor(
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val paddingValues: PaddingValues,
    private val typography: Typography,
    private val observedPlayedMusic: State<CurrentPlayingMusic>,
    private val activity: MainActivity,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val isCurrentlyPlayingLiveMusic: MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit{
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // Entering the box scope makes Modifier.align available, which pins the bar to
        // BottomCenter.
        with(boxWithConstraintsScope) {
            // Reading the position here makes it the remember key, so the progress value is
            // rebuilt on each position change; a change to the duration alone does not rebuild it.
            val musicProgress = observedPlayedMusic.value.musicProgress
            // inverseLerp maps the current position onto the range from 0 to the track's duration,
            // giving the value the progress indicator draws.
            val progress =
                remember(musicProgress) { mutableFloatStateOf(inverseLerp(
                    0f,
                    observedPlayedMusic.value.musicDuration,
                    observedPlayedMusic.value.musicProgress
                )) }
            // Modifier order matters: the bottom padding is applied before background, so only the
            // area above the inset is coloured.
            BottomPlayer(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = paddingValues.calculateBottomPadding())
                    .fillMaxWidth()
                    .background(activityCardBackgroundColor)
                    .clickable {
                        // The deep link is resolved by the activity's NavController, so the player
                        // route must accept this URI.
                        val url = Uri.parse(
                            "level://musicplayer"
                        )
                        // safeNavigate is used instead of navigating directly on the activity's
                        // navController.
                        activity.navController.safeNavigate(url)
                    },
                progress = progress.value,
                imageUrl = observedPlayedMusic.value.musicImage,
                songName = observedPlayedMusic.value.musicName,
                typography = typography,
                artistName = "",
                playing = observedPlayedMusic.value.isPlaying,
                onPreviousClick = {
                    coroutineScope.launch {
                        // The previous button sends Backward.
                        activity.levelPlayerListener.onPlayerEvents(PlayerEvents.Backward)
                    }
                },
                onNextClick = {
                    coroutineScope.launch {
                        // The next button sends SeekToNext.
                        activity.levelPlayerListener.onPlayerEvents(PlayerEvents.SeekToNext)
                    }
                },
                onPlayPauseClick = {
                    coroutineScope.launch {
                        // The play/pause icon follows isPlaying from the observed state, so it
                        // changes only after that state updates.
                        activity.levelPlayerListener.onPlayerEvents(PlayerEvents.PlayPause)
                    }
                },
                onClose = {
                    isCurrentlyPlayingLiveMusic.value = false
                    stopMeditationService(context)
                    activity.levelPlayerListener.resetPlayer()
                },
                loading = false
            )
        }
    }
}
