/*
 * Builds a token from the current series, activity and local timestamp, and passes it to the
 * offline repository to schedule coach notifications.
 */
package level.game.feature_media_player.audio.presentation

import level.game.level_core.extensions.getTodaysDate

/**
 * Send 70% coach notifications once activity is 70% complete
 * */
internal suspend fun AudioViewModel.triggerSeventyPercentCoachNotifications(){
    // With no series selected, nothing is sent.
    if(currentPlayingSeriesId.isEmpty()){
        return;
    }
    // Timestamp goes out as scheduleTime in this exact pattern.
    val todaysDate = getTodaysDate("yyyy-MM-dd HH:mm:ss");
    val jwtParams = mapOf(Pair("series_id", currentPlayingSeriesId),Pair("scheduleTime", todaysDate),Pair("activity_id", currentPlayingActivityId));

    val jwt = jwtBuilder.createJwt(jwtParams);
    commonOfflineRepo.triggerCoachNotifications(jwt);

}
