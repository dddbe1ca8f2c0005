/*
 * Turns a playback position into a whole-number percentage of the content length and reports it,
 * together with the raw millisecond values and current activity, through the media repository.
 */
package level.game.feature_media_player.audio.presentation

import kotlin.math.roundToInt

/**
 * Reports the activity as skipped, with the share of it that was played
 * */
internal suspend fun AudioViewModel.sendFifteenPercentCompleted(
    currentProgress: Long,
    totalDuration: Long
) {
    val timeDoneMillis = currentProgress
    val totalProgressMillis = totalDuration
    // E.g. 15000 of 60000 ms gives 0.25 × 100 = 25; a zero totalDuration yields NaN or infinity,
    // and roundToInt throws on NaN.
    val stoppedAtPercentage = ((timeDoneMillis / totalProgressMillis.toDouble()) * 100).roundToInt()

    // time_done carries the percentage, while stopped_at and content_length stay in milliseconds.
    val jwtParams = mapOf(Pair("activity_id", currentPlayingActivityId),Pair("activity_type", currentPlayingActivityType),
        Pair("time_done", stoppedAtPercentage),Pair("stopped_at", timeDoneMillis),Pair("content_length", totalProgressMillis));

    val jwt = jwtBuilder.createJwt(jwtParams);

    mediaRepo.callTaskSkippedApi(jwt);
}
