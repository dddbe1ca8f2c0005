/*
 * Exposes the audio view model's resetStates call as a suspending function value that takes a
 * CoroutineScope argument.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope
import level.game.feature_media_player.audio.presentation.AudioViewModel

internal class LevelNavGraphAudioResetLambda(
    private val audioPlayerViewModel: AudioViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        audioPlayerViewModel.resetStates()
    }
}
