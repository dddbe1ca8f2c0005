/*
 * Grants coins once, when the watched share, after subtracting skipped time, passes 70%. It builds
 * a JWT, asks mediaRepo for coins, and writes the resulting ActivityReward to saved state. A
 * positive amount becomes a Coins reward, and a zero amount or a non-success status becomes
 * Xp(10).
 */
package level.game.feature_media_player.video.ui

import level.game.level_core.data.ActivityReward
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status

internal suspend fun VideoPlayerViewModel.rewardCoins(
    currentProgress: Long,
    totalDuration: Long
) {
    // For example, 85000 ms of progress with 10000 skipped over 100000 gives 0.75, which rewards,
    // while exactly 0.7 does not.
    val effectiveProgress = currentProgress.toFloat() - totalSkippedDuration
    val percentageWatched = effectiveProgress / totalDuration

    if (percentageWatched > 0.7f && !coinsRewarded) {
        // The flag is set before the network call, so later progress ticks cannot request again,
        // even if the call fails.
        coinsRewarded = true
        val jwtMap: Map<String, Any> = mapOf(
            "activity_id" to activityId,
            "activity_type" to activityType,
            "datestamp" to getTodaysDate("yyyy-MM-dd"),
            "is_activity_skipped" to false
        )

        val jwt = jwtBuilder.createJwt(jwtMap)
        val coinsResource = mediaRepo.getCoins(jwt)
        when(coinsResource.status){
            Status.SUCCESS -> {
                // A success with null data leaves activityReward unset.
                coinsResource.data?.let { response ->
                    if (response.coins > 0 ) {
                        dataPreferencesManager.coinsEarnedToday += response.coins
                        eventHelper.incrementOrDecrementValues("Remaining Coins", response.coins, true)
                        savedStateHandle["activityReward"] = ActivityReward.Coins(response.coins)
                    } else {
                        savedStateHandle["activityReward"] = ActivityReward.Xp(10)
                    }
                }
            }

            else -> savedStateHandle["activityReward"] = ActivityReward.Xp(10)
        }
    }
}
