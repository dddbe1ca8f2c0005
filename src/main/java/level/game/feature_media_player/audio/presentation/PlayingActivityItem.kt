/*
 * Renders the main audio player as a lazy list item. The player state, callbacks, download and
 * favorite flags, DND state and group users are all fixed at construction. invoke only derives
 * display strings and a seek callback from them, then forwards everything to AudioPlayer. Player
 * actions reach the caller only through onEvent and the other stored lambdas.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import coil.compose.AsyncImagePainter
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioPlayerDisplayedUser

class PlayingActivityItem(
    private val currentPlayingActivity: ActivityResponse,
    private val thumbnailHeight: Float,
    private val painterState: AsyncImagePainter,
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
    private val skipMeditation: () -> Unit,
    private val removeFromGroup: () -> Unit,
    private val bannerUrl: String,
    private val typography: Typography,
    private val groupUsers: List<AudioPlayerDisplayedUser>,
    private val onDownload: () -> Unit,
    private val downloadState: DownloadProgress,
    private val onFavorite: () -> Unit,
    private val isFavorite: Boolean,
    private val isFromDownloads: Boolean,
    private val onShare: () -> Unit,
    private val onDelete: () -> Unit,
    private val isDndOn: Boolean,
    private val onDndToggled: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The name, coach name and coach thumbnail fall back to empty strings when the activity
        // lacks them.
        val name = currentPlayingActivity.name ?: ""
        val coachName = currentPlayingActivity.coachName ?: ""
        val coachThumbnail = currentPlayingActivity.coachThumbnail ?: ""
        // remember keyed on onEvent keeps the same SeekToAction across recompositions and builds a
        // new one only when a different onEvent instance arrives, so AudioPlayer keeps receiving
        // the same seekTo object.
        val seekTo = remember(onEvent) { SeekToAction(onEvent) }

        // currentPlayingActivity itself is not passed on; AudioPlayer gets only the three strings
        // derived from it.
        AudioPlayer(
            thumbnailHeight = thumbnailHeight,
            painterState = painterState,
            state = state,
            onEvent = onEvent,
            skipMeditation = skipMeditation,
            removeFromGroup = removeFromGroup,
            bannerUrl = bannerUrl,
            name = name,
            coachName = coachName,
            typography = typography,
            seekTo = seekTo,
            users = groupUsers,
            onDownload = onDownload,
            downloadState = downloadState,
            onFavorite = onFavorite,
            isFavorite = isFavorite,
            isFromDownloads = isFromDownloads,
            onShare = onShare,
            onDelete = onDelete,
            isDndOn = isDndOn,
            onDndToggled = onDndToggled,
            coachThumbnail = coachThumbnail
        )
    }
}
