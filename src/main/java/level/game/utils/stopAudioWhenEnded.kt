/*
 * When AudioViewModel reports playback has ended, stops the meditation service, resets the
 * player's state and pops the back stack to leave the screen. Otherwise it does nothing.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel

suspend fun stopAudioWhenEnded(
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    navController: NavHostController
) {
    if (audioPlayerViewModel.isEnded) {
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
    }
}
