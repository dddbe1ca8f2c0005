/*
 * Click handler that starts a meditation. Invoking it launches a coroutine in the given scope and
 * runs LaunchMeditationStart inside it, so the caller returns at once while loading and the
 * service start happen asynchronously. Because it implements Function0, an instance can be passed
 * wherever a () -> Unit callback is expected.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class MeditationStartClick(
    private val scope: CoroutineScope,
    private val context: Context,
    private val meditationToPlay: State<ActivityResponse?>,
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val journeyId: String,
    private val stageId: String,
    private val meditationScreenState: State<MeditationDetailsUiState>
) : Function0<Unit> {
    override fun invoke() {
        // Each invocation launches its own coroutine, so repeated clicks start the sequence again.
        // The launched coroutine's scope is passed to run, which makes the loading job its child.
        scope.launch {
            LaunchMeditationStart(
                context,
                meditationToPlay,
                eventHelper,
                imFrom,
                subSection,
                levelContext,
                audioPlayerViewModel,
                journeyId,
                stageId,
                meditationScreenState,
            ).run(this)
        }
    }
}
