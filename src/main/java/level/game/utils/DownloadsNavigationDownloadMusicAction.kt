/*
 * Requests a download of whatever music is currently playing. Invoking it reads currentPlayedMusic
 * from the state and sends an OnDownloadMusic event to the music view model. That event carries
 * toast callbacks for the limit-exhausted and first-download cases, plus a no-op for users who are
 * not premium.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationDownloadMusicAction(
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel,
    private val context: android.content.Context,
) : Function0<Unit> {
    override operator fun invoke() {
        var act: ActivityResponse? = musicState.value.currentPlayedMusic
        // When no music is playing, no event is sent.
        act?.let {
            musicViewModel.onEvent(
                MusicScreenEvents.OnDownloadMusic(
                    music = it,
                    context = context,
                    onLimitExhausted = DownloadsNavigationDownloadLimitToast(context = context),
                    onFirstDownload = DownloadsNavigationDownloadingToast(context = context),
                    notAPremiumUser = DownloadsNavigationDownloadDoneNoOp

                )
            )
        }
    }
}
