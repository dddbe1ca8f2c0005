/*
 * Requests a coin reward for the current activity with a JWT-signed payload and records the
 * outcome in savedStateHandle under "activityReward".
 */
package level.game.feature_media_player.audio.presentation

import level.game.level_core.data.ActivityReward
import level.game.level_core.data.CoinsResponse
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status

/**
 * Calls the server API to award coins for the current audio activity,
 * then either sets an ActivityReward.Coins result or falls back to ActivityReward.Xp(10).
 */
internal suspend fun AudioViewModel.rewardCoinsForActivity() {
    // The datestamp here uses dashes, and the activity is always reported as not skipped.
    val payload = mapOf(
        "activity_id" to currentPlayingActivityId,
        "activity_type" to currentPlayingActivityType,
        "datestamp" to getTodaysDate("yyyy-MM-dd"),
        "is_activity_skipped" to false
    )
    val jwtToken = jwtBuilder.createJwt(payload)
    val resource = mediaRepo.getCoins(jwtToken)
    when (resource.status) {
        // Positive coins are added to today's total, update the remaining-coins counter and become
        // the reward. Zero coins or a failed call fall back to 10 XP. A success whose data is not
        // a CoinsResponse sets nothing.
        Status.SUCCESS -> {
            (resource.data as? CoinsResponse)?.let { response ->
                if (response.coins > 0) {
                    dataPreferencesManager.coinsEarnedToday += response.coins
                    eventHelper.incrementOrDecrementValues("Remaining Coins", response.coins, true)
                    savedStateHandle["activityReward"] = ActivityReward.Coins(response.coins)
                } else {
                    savedStateHandle["activityReward"] = ActivityReward.Xp(10)
                }
            }
        }
        else -> {
            savedStateHandle["activityReward"] = ActivityReward.Xp(10)
        }
    }
}
