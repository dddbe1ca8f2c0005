/*
 * Marks an activity finished once, when raw progress passes 70% of the duration. It sets the
 * completion flags and logs the finish event. It then stores the completion offline when playing
 * from downloads or when the completion API call does not succeed. Finally it fires
 * preference-gated lifecycle events.
 */
package level.game.feature_media_player.video.ui

import java.util.concurrent.TimeUnit
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.OfflineCompletedActivity

internal suspend fun VideoPlayerViewModel.recordCompletion(
    currentProgress: Long,
    totalDuration: Long
) {
    // Unlike rewardCoins, skipped time is not subtracted here, so skipping ahead still counts
    // toward completion.
    val progressPercentage = currentProgress.toFloat() / totalDuration

    if (progressPercentage > 0.7f && !isCompletedApiCalled) {
        // The guard is set first, so repeated progress updates do not record the completion twice.
        isCompletedApiCalled = true
        levelContext.dfadCompleted.value = true
        if (imFrom == "DFAD"){
            revenueMapper.dfadStatus(true)
        }
        // The activity counts as skipped when more than 30% of it was skipped
        val isActivitySkipped = totalSkippedDuration.toFloat() / totalDuration > 0.3f
        eventHelper.activityEvent(
            currentCoachName,
            if (activityType == "1") "Workout" else "Breathwork",
            EventHelper.ActivityAction.Finished,
            imFrom,
            subSection,
            activityId,
            currentWorkoutName,
            currentPlayingVideoUrl.toString(),
            currentWorkoutCategory,
            TimeUnit.MILLISECONDS.toMinutes(player.duration).toString(),
            TimeUnit.MILLISECONDS.toMinutes(player.currentPosition).toString(),
            progress.toString()
        )

        // Downloaded sessions skip the network and go straight to local storage.
        if (isPlayingFromDownloads) {
            val activity = OfflineCompletedActivity(
                xpPoints = activityXp.toInt(),
                meditationId = activityId,
                activityType = activityType.toInt(),
                completedAt = getTodaysDate("yyyy/MM/dd"),
                isActivitySkipped = isActivitySkipped
            )
            commonOfflineRepo.saveOfflineCompletedActivity(activity)
        } else {
            // This needs userData.value to be a User with a non-null level, otherwise the cast or
            // the !! throws.
            val jwtMap: Map<String, Any> = mapOf(
                "xp" to activityXp,
                "activity_id" to activityId,
                "activity_type" to activityType,
                "level" to (userData.value as User).level!!,
                "completed_at" to getTodaysDate("yyyy/MM/dd"),
                "is_activity_skipped" to isActivitySkipped,
                "iam_from" to imFrom
            )
            val jwt = jwtBuilder.createJwt(jwtMap)
            when (mediaRepo.callTaskCompletedApi(jwt).status) {
                Status.SUCCESS -> {
                }

                else -> {
                    commonOfflineRepo.saveOfflineCompletedActivity(
                        OfflineCompletedActivity(
                            xpPoints = activityXp.toInt(),
                            meditationId = activityId,
                            activityType = activityType.toInt(),
                            completedAt = getTodaysDate("yyyy/MM/dd"),
                            isActivitySkipped = isActivitySkipped
                        )
                    )
                }
            }
        }

        // Each flag is cleared after logging, so its event fires only once until the preference is
        // set again.
        if (dataPreferencesManager.callEventOnboarded) {
            eventHelper.logFacebookEvent("lvlmt_android_user_onboarded")
            eventHelper.logFirebaseEvent("lvlana_android_user_onboarded")
            dataPreferencesManager.callEventOnboarded = false
        }

        if (dataPreferencesManager.callEventActivated){
            eventHelper.logFacebookEvent("lvlmt_android_user_activated")
            eventHelper.logFirebaseEvent("lvlana_android_user_activated")
            dataPreferencesManager.callEventActivated = false
        }

        // Only the values 1 and 3 log an event, and the counter is not changed here.
        when(dataPreferencesManager.activitiesAfter28days){
            1 -> {
                eventHelper.logFacebookEvent("lvlmt_android_user_retained")
                eventHelper.logFirebaseEvent("lvlana_android_user_retained")
            }
            3 -> {
                eventHelper.logFacebookEvent("lvlmt_android_user_sustained")
                eventHelper.logFirebaseEvent("lvlana_android_user_sustained")
            }
        }
    }
}
