package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import level.game.level_core.domain.ActivityResponse

/**
 * List item showing the audio player for the currently playing meditation.
 */
internal fun MeditationPlayerItemContent(
    currentPlayingActivity: ActivityResponse?,
    thumbnailHeight: Dp,
    hasEnded: Boolean,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    bannerUrl: String,
    coachName: String,
    typography: Typography,
    isFavorite: Boolean,
    isDndOn: Boolean,
    onDndToggled: (Boolean) -> Unit,
    shouldScroll: Boolean,
    coachThumbnail: String,
    onFavorite: (ActivityResponse, Boolean) -> Unit,
    onShare: (ActivityResponse, Boolean) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val activityName = currentPlayingActivity?.name ?: ""
    val thumb = thumbnailHeight
    val ended = hasEnded
    val playerState = state
    val event = onEvent
    val skip = skipMeditation
    val back = EmptyScreenAction
    val imgUrl = bannerUrl
    val coach = coachName
    val seekTo = onEvent
    val onSeekTo = remember(onEvent) { SeekToAction(seekTo) }
    val onFav = FavoriteAction(onFavorite, currentPlayingActivity)
    val fav = isFavorite
    val dnd = isDndOn
    val onDnd = onDndToggled
    val onShr = ShareAction(onShare, currentPlayingActivity)
    val scroll = shouldScroll
    val sk = skipMeditation
    val skipContinue = remember(skipMeditation) { SkipAction(sk) }
    val coachImg = coachThumbnail
    AudioPlayer(
        activityName = activityName,
        thumbnailHeight = thumb,
        hasEnded = ended,
        states = playerState,
        onEvent = event,
        skipMeditation = skip,
        onBack = back,
        bannerUrl = imgUrl,
        coachName = coach,
        typography = typography,
        onProgress = onSeekTo,
        onFavorite = onFav,
        isFavorite = fav,
        isDndOn = dnd,
        onDndModeToggled = onDnd,
        onShare = onShr,
        shouldScroll = scroll,
        onAudioEnded = skipContinue,
        coachThumbnail = coachImg
    )
}
