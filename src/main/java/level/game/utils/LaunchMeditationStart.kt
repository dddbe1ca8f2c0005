/*
 * Runs the start sequence for a meditation. It first loads the chosen activity into the audio
 * player through LoadActivityDataEffect, then calls startService with the same context. The
 * constructor only stores the values LoadActivityDataEffect needs, and run passes them through
 * unchanged.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class LaunchMeditationStart(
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
) {
    /**
     * This must run inside a coroutine, and the given scope is used only to start the loading
     * child.
     */
    suspend fun run(scope: CoroutineScope) {
        // load meditation data
        val job1 =
            scope.async {
                LoadActivityDataEffect(
                    meditationToPlay,
                    eventHelper,
                    imFrom,
                    subSection,
                    levelContext,
                    audioPlayerViewModel,
                    context,
                    journeyId,
                    stageId,
                    meditationScreenState
                ).run()
            }
        // Awaiting makes loading finish before the service starts. If loading throws, await
        // rethrows the exception and startService is never reached.
        job1.await()
        startService(context)
    }
}
