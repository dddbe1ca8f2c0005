/*
 * Packs the current series, activity and purchase identifiers into one token and reports
 * completion through the media repository.
 */
package level.game.feature_media_player.audio.presentation

/**
 * Marks the currently playing in-app-purchase activity as completed
 * */
internal suspend fun AudioViewModel.sendIapActivityCompleted(){
    val params = mapOf(Pair("series_id",currentPlayingSeriesId),
        Pair("activity_id", currentPlayingActivityId),
        Pair("iap_id", currentlyPlayingIapId), )
    val jwt = jwtBuilder.createJwt(params)

    mediaRepo.iapActivityCompleted(jwt);
}
