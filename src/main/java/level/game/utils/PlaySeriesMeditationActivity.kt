/*
 * Runs loadSeriesMeditationActivity in an async child of the receiver scope, waits for it to
 * finish, and then calls startService. A failure inside the loading step is rethrown by await, and
 * the service call is skipped.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal suspend fun CoroutineScope.playSeriesMeditationActivity(
    context: Context,
    levelContext: LevelContext,
    meditationToPlay: State<ActivityResponse?>,
    audioPlayerViewModel: AudioViewModel,
    imFrom: String,
    subSection: String,
    isFirstPlay: MutableState<Boolean>
) {
    val job = async {
        loadSeriesMeditationActivity(
            levelContext = levelContext,
            meditationToPlay = meditationToPlay,
            audioPlayerViewModel = audioPlayerViewModel,
            context = context,
            imFrom = imFrom,
            subSection = subSection,
            isFirstPlay = isFirstPlay
        )
    }
    job.await()
    // Runs even when loading did nothing because meditationToPlay held null at that moment.
    startService(context = context)
}
