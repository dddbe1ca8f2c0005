/*
 * Finishes a single meditation once playback has ended. It marks the activity ended, turns
 * do-not-disturb off, requests the post-activity screen for the loaded activity, then stops the
 * meditation service and resets the player. While audioPlayerViewModel.isEnded is false it does
 * nothing, so it can be called repeatedly. The journey and series flags and the journey state pass
 * straight through to navigateConditionallyToPostActivity.
 */
package level.game.utils

import android.content.Context
import android.os.Build
import androidx.annotation.OptIn
import androidx.annotation.RequiresApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.util.UnstableApi
import androidx.navigation.NavHostController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.JourneyState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateConditionallyToPostActivity

/**
 * isLastSeries arrives as a Ref.BooleanRef rather than a copied Boolean, and its element is read
 * only when navigation is requested, so the caller's latest value is used.
 */
@OptIn(UnstableApi::class)
@RequiresApi(Build.VERSION_CODES.O)
internal suspend fun endSingleMeditationIfEnded(audioPlayerViewModel: AudioViewModel,
                                                meditationViewModel: MeditationViewModel,
                                                context: Context,
                                                isLastSeries: Ref.BooleanRef,
                                                isLastStage: Boolean,
                                                isLastJourney: Boolean,
                                                journeyReward: Boolean,
                                                journeyId: String,
                                                imFrom: String,
                                                navController: NavHostController,
                                                levelContext: LevelContext,
                                                eventHelper: EventHelper,
                                                seriesId: String,
                                                journeyState:State<JourneyState>,
                                                rewardEarned: MutableState<String>,){
    if (audioPlayerViewModel.isEnded) {
        // The ended event and the DND switch-off are both sent before activityToPlay is read; the
        // DND event gets an empty callback.
        meditationViewModel.onEvent(MeditationScreenEvents.OnActivityEnded)
        meditationViewModel.onEvent(MeditationScreenEvents.OnDndModeToggled(false){

        })
        val meditationToPlay = meditationViewModel.activityToPlay.value
        // With no loaded activity, navigation is skipped, but the service stop and player reset
        // below still run.
        if (meditationToPlay != null) {
            // activityType falls back to ACTIVITY_MEDITATION when null. The stage image URL is
            // UTF-8 URL-encoded, so 'a/b.png' becomes 'a%2Fb.png'. isSeries is always false here.
            navigateConditionallyToPostActivity(
                activityId = meditationToPlay.id.toString(),
                gainedXp = rewardEarned.value,
                activityType = meditationToPlay.activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
                activityTime = meditationToPlay.timeInSeconds.toString(),
                isLastStage = isLastStage,
                isLastJourney = isLastJourney,
                isLastSeries = isLastSeries.element,
                journeyReward = journeyReward,
                journeyId = journeyId,
                stageUrl = URLEncoder.encode(journeyState.value.stageImgUrl, StandardCharsets.UTF_8.toString()),
                stageText = journeyState.value.stageText,
                journeyName = journeyState.value.journeyName,
                imFrom = imFrom,
                navController=navController,
                levelContext=levelContext,
                eventHelper = eventHelper,
                isSeries = false,
                journeySeriesId = seriesId

            )

        }
        // Stopping the service and resetting the player come last, after every post-activity value
        // has been read.
        stopMeditationService(context = context)
        audioPlayerViewModel.resetStates()
    }
}
