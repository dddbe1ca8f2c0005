/*
 * Finishes a series meditation once playback has ended and does nothing otherwise, so callers may
 * invoke it repeatedly. When ended, it sends OnActivityEnded and then works on the current
 * activityToPlay: it logs a post-activity page visit, may save the coach reminder data, turns
 * do-not-disturb off and hands off to navigateConditionallyToPostActivity with isSeries set.
 * Stopping the meditation service and resetting the audio view model follow in every ended case.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateConditionallyToPostActivity
import level.game.level_core.extensions.shouldAskForNotificationPermissions

/**
 * Once the audio has ended, marks the activity as finished, stores the coach reminder data
 * when notifications may be asked for, and moves on to the post-activity flow.
 */
internal suspend fun seriesMeditationPostActivity(
    audioPlayerViewModel: AudioViewModel,
    meditationViewModel: MeditationViewModel,
    context: Context,
    eventHelper: EventHelper,
    levelContext: LevelContext,
    imFrom: String,
    navController: NavHostController,
    rewardEarnedState: MutableState<String>,
) {
    if (audioPlayerViewModel.isEnded) {
        meditationViewModel.onEvent(MeditationScreenEvents.OnActivityEnded)
        // A null activity skips logging, the reminder and navigation, but the cleanup at the end
        // still runs.
        val activityToPlay = meditationViewModel.activityToPlay.value
        activityToPlay?.let {
            eventHelper.pageVisitEvent(
                "Post Activity",
                "Mind",
            )
            if (shouldAskForNotificationPermissions(context)) {
                // Both coach fields must be non-null and non-empty; a missing thumbnail or an
                // empty name means no reminder is stored.
                if (it.coachThumbnail != null &&
                    it.coachName != null &&
                    it.coachName != "" &&
                    it.coachThumbnail != ""
                        ) {
                    levelContext.updateCoachReminderNotificationData(
                        coachImage = it.coachThumbnail!!,
                        coachName = it.coachName!!
                    )
                }
            }
            meditationViewModel.onEvent(
                MeditationScreenEvents.OnDndModeToggled(
                    toggledTo = false,
                ) {}
            )
            // The id and time are passed as strings, a null activityType falls back to the
            // meditation constant, and gainedXp is the current text of rewardEarnedState.
            navigateConditionallyToPostActivity(
                activityId = it.id.toString(),
                gainedXp = rewardEarnedState.component1(),
                activityType = it.activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
                imFrom = imFrom,
                activityTime = it.timeInSeconds.toString(),
                navController = navController,
                levelContext = levelContext,
                eventHelper = eventHelper,
                isSeries = true,
            )
        }
        stopMeditationService(context)
        audioPlayerViewModel.resetStates()
    }
}
