/*
 * Suspending effect that keeps the music screen's current track in step with the track the audio
 * player has selected. It compares ids as strings and looks the player's track up among the loaded
 * category activities. On a match it forwards that activity to the music view-model. For a paid
 * track and a non-premium user, it first logs a payment page visit, opens the payment screen and
 * stops the meditation service.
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
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Syncs the music screen with the track selected in the audio player, sending non-premium users
 * to the payment screen when that track is paid.
 */
suspend fun autoSelectTrackEffect(
    audioPlayerViewModel: AudioViewModel,
    musicState: State<MusicScreenState>,
    levelContext: LevelContext,
    eventHelper: EventHelper,
    navHostController: NavHostController,
    context: Context,
    musicViewModel: MusicViewModel
) {
    // An empty track name means the player has nothing selected, so the effect does nothing.
    if (audioPlayerViewModel.currentSelectedAudio.trackName.isNotEmpty()) {
        val currentPlayedMusic = musicState.value.currentPlayedMusic
        // A null current music turns into the string "null" here, so the lookup still runs on a
        // fresh screen unless the trackId is literally "null".
        val ifAudioIsTheSameAsMusicState = currentPlayedMusic?.id.toString() ==
                audioPlayerViewModel.currentSelectedAudio.trackId
        if (!ifAudioIsTheSameAsMusicState) {
            // If no activity in the loaded category matches, the state stays unchanged.
            musicState.value.categoryActivities
                .find { it.id.toString() == audioPlayerViewModel.currentSelectedAudio.trackId }
                ?.also { response ->
                    if (response.isPaid == 1) {
                        if (!levelContext.isCurrentUserPremium.value) {
                            eventHelper.pageVisitEvent("Payment", "Music")
                            navHostController.safeNavigate(
                                Screens.PaymentParent(
                                    imFrom = "Music"
                                )
                            )
                            context.stopMeditationService()
                        }
                    }
                    // This runs for paid tracks too, so the music state follows the player even
                    // after the redirect to payment.
                    musicViewModel.onEvent(
                        MusicScreenEvents.UpdateCurrentPlayingMusic(
                            response
                        )
                    )
                }
        }
    }
}
