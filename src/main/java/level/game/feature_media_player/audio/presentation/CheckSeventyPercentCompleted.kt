/*
 * Marks an audio activity complete once playback passes 70% of its length, and runs the completion
 * path at most once while isCompletedApiCalled stays set. It logs the finished event. Offline, it
 * stores an OfflineCompletedActivity locally; online, it sends a JWT-signed payload to the task or
 * journey completion API, depending on whether a journey id is set. Push events and, for in-app
 * purchases, a progress call follow in launched coroutines. Whether or not the threshold is
 * reached, pending onboarded and activated analytics events are logged and their flags cleared.
 */
package level.game.feature_media_player.audio.presentation

import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Constants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.JourneyCompleteResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.OfflineCompletedActivity

/**
 * Checks if 70% of the activity has been completed and, if conditions are met,
 * triggers completion handling (analytics, offline save, online API, IAP progress).
 */
internal suspend fun AudioViewModel.checkSeventyPercentCompleted(
    scope: CoroutineScope,
    currentProgress : Long,
    totalDuration : Long,
){
    // The comparison is strict: 70,000 ms of 100,000 gives exactly 0.7 and does not fire, while
    // 70,001 ms does.
    if (((currentProgress).toFloat()) / totalDuration > 0.7f && !isCompletedApiCalled){
        // The flag is set before the suspending calls below, so any later call skips this block
        // even while the APIs are still pending.
        isCompletedApiCalled = true
        levelContext.dfadCompleted.value = true
        // More than 30% of the activity was skipped
        val isSevenPercent = totalSkippedDuration.toFloat() / totalDuration > 0.3f
        if (imFrom == "DFAD") {
            revenueMapper.dfadStatus(true)
        }
        // Duration and time played are sent as truncated whole minutes, so 150,000 ms becomes "2".
        eventHelper.activityEvent(
            coachName = currentPlayingCoachName,
            activityType = getActivityNameFromType(currentPlayingActivityType.toIntOrNull() ?: 0),
            action = EventHelper.ActivityAction.Finished,
            imFrom = imFrom,
            subSection = subSection,
            activityId = currentSelectedAudio.trackId,
            activityName = currentSelectedAudio.trackName,
            activityUrl = currentPlayingActivityUrl,
            category = currentPlayingActivityCategory,
            duration = TimeUnit.MILLISECONDS.toMinutes(duration).toString(),
            timePlayed = TimeUnit.MILLISECONDS.toMinutes(currentProgressInLong).toString(),
            progress = progress.toString()
        )

        if (isOfflineActivity) {
            // trackType.toInt() throws NumberFormatException for a non-numeric type, and the catch
            // then rebuilds the same record with the meditation type.
            val offlinePayload = try {
                OfflineCompletedActivity(
                    xpPoints = currentPlayingActivityXpPoints,
                    meditationId = currentPlayingActivityId,
                    activityType = currentSelectedAudio.trackType.toInt(),
                    completedAt = getTodaysDate("yyyy/MM/dd"),
                    isActivitySkipped = isSevenPercent
                )
            } catch (e: NumberFormatException) {
                OfflineCompletedActivity(
                    xpPoints = currentPlayingActivityXpPoints,
                    meditationId = currentPlayingActivityId,
                    activityType = ActivityConstants.ACTIVITY_MEDITATION,
                    completedAt = getTodaysDate("yyyy/MM/dd"),
                    isActivitySkipped = isSevenPercent
                )
            }
                commonOfflineRepo.saveOfflineCompletedActivity(offlinePayload)
            } else {
            // On the online path, coach notification data is refreshed first. An empty journey id
            // then selects the task completion API, and any other value selects the journey
            // completion API.
            levelContext.updateCoachNotificationData()
            if (currentPlayingJourneyId == "") {
                val payload = mapOf(
                    "xp" to currentPlayingActivityXpPoints,
                    "activity_id" to currentPlayingActivityId,
                    "activity_type" to currentPlayingActivityType,
                    "level" to ((userData.value as User).level ?: "0"),
                    "completed_at" to getTodaysDate("yyyy/MM/dd"),
                    "iam_from" to imFrom
                )
                val jwtToken = jwtBuilder.createJwt(payload)
                val resource = mediaRepo.callTaskCompletedApi(jwtToken)
                when (resource.status) {
                    Status.SUCCESS -> {}
                    else -> {}
                }
            } else {
                // Unlike the task payload, this one parses activity_type to an Int and falls back
                // to 2 when it is not numeric. Both payloads cast userData.value to User and send
                // level "0" when it has none.
                val payload = mapOf(
                    "xp" to currentPlayingActivityXpPoints,
                    "activity_id" to currentPlayingActivityId,
                    "activity_type" to (currentPlayingActivityType.toIntOrNull()
                        ?: 2),
                    "level" to ((userData.value as User).level
                        ?: "0"),
                    "completed_at" to getTodaysDate("yyyy/MM/dd"),
                    "journey_id" to currentPlayingJourneyId,
                    "stage" to currentPlayingStage,
                    "series_id" to currentPlayingSeriesId,
                )
                val jwtToken = jwtBuilder.createJwt(payload)
                val resource = mediaRepo.callJourneyCompletedApi(jwtToken)
                when (resource.status) {
                    // On success the journey is flagged as started. Its stage image, text and name
                    // are copied into journey state, each left empty when the data is not a
                    // JourneyCompleteResponse.
                    Status.SUCCESS -> {
                        preferencesDataRepository.journeyStarted = true
                        _journeyState.update { it.copy(
                            stageImgUrl = (resource.data as? JourneyCompleteResponse)?.stageUrl ?: "",
                            stageText = (resource.data as? JourneyCompleteResponse)?.stageText ?: "",
                            journeyName = (resource.data as? JourneyCompleteResponse)?.journeyName ?: ""
                        ) }
                    }

                    else -> {}
                }
            }
        }
        // Both push events fire for offline and online completions alike, on the caller's scope
        // rather than viewModelScope.
        scope.launch {
            levelContext.triggerCustomOneSignalEvent(Constants.OS_COMPLETE)
            levelContext.triggerCustomOneSignalEvent(Constants.OS_SEVENTY)
        }
        // In-app purchase progress is reported only online, for IAP playback with a non-zero
        // purchase id. Null values are dropped from the payload before signing.
        if (!isOfflineActivity && isFromIap && currentlyPlayingIapId != 0) {
            viewModelScope.launch {
                val payload = mapOf(
                    "progress" to progress.toString(),
                    "seconds" to currentProgressInLong.toString(),
                    "purchase_id" to currentlyPlayingIapId.toString(),
                    "activity_type" to currentPlayingActivityType,
                    "activity_id" to currentPlayingActivityId,
                    "user_activity_type" to "2"
                ).filterValues { it != null }
                val jwt = jwtBuilder.createJwt(payload)
                mediaRepo.iapActivityCompleted(jwt)
            }
        }
    }
    // This check runs on every call, whether or not the threshold was reached. Clearing each flag
    // after logging means each event is sent once until its flag is set again.
    if (preferencesDataRepository.callEventOnboarded) {
        eventHelper.logFacebookEvent(name = "lvlmt_android_user_onboarded")
        eventHelper.logFirebaseEvent(name = "lvlana_android_user_onboarded")
        preferencesDataRepository.callEventOnboarded = false
    }
    if (preferencesDataRepository.callEventActivated) {
        eventHelper.logFacebookEvent(name = "lvlmt_android_user_activated")
        eventHelper.logFirebaseEvent(name = "lvlana_android_user_activated")
        preferencesDataRepository.callEventActivated = false
    }
}
