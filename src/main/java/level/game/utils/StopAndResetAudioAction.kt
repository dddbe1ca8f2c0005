/*
 * Back action for the audio player: it stops the meditation service, resets the AudioViewModel's
 * state, and then pops the navigation back stack, in that order.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel

internal class StopAndResetAudioAction(
    private val context: Context,
    private val audioViewModel: AudioViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        stopMeditationService(context)
        audioViewModel.resetStates()
        navController.popBackStack()
    }
}
