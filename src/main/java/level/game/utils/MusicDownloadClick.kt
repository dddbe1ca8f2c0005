/*
 * Handles a download tap in the music player as a no-argument callback. It logs a button click,
 * then sends a download event to the music view model, but only if a track is currently playing.
 * The event carries three callbacks, chosen by the view model: one for an exhausted download
 * limit, one for the first download of the month, and one for a user without premium. The premium
 * case fills the shared download dialog text and opens that dialog with a payment navigation
 * action and a dismiss action that closes it again.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

internal class MusicDownloadClick(
    private val eventHelper: EventHelper,
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel,
    private val context: Context,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Download",
            "Music Player"
        )
        // The track is read from the Compose state at click time, so the track playing at the
        // moment of the tap is used; with none playing, nothing is sent.
        val currentMusic = musicState.value.currentPlayedMusic
        currentMusic?.let {
            musicViewModel.onEvent(
                MusicScreenEvents.OnDownloadMusic(
                    music = it,
                    context = context,
                    onLimitExhausted = DownloadExhaustedAction(context, levelContext),
                    onFirstDownload = MonthlyFirstDownloadAction(
                        levelContext,
                        context,
                        musicViewModel,
                        it
                    ),
                    notAPremiumUser = {
                        levelContext.downloadDialogDescriptionText.value =
                            context.getString(R.string.upgradeForFeature2)
                        levelContext.toggleDownloadAvailableForPremiumDialog(
                            true,
                            PaymentNavigationAction(
                                context,
                                audioPlayerViewModel,
                                navHostController,
                                eventHelper,
                                "Music"
                            ),

                            { levelContext.toggleDownloadAvailableForPremiumDialog(false) }
                        )
                    },
                )
            )

        }
    }
}
