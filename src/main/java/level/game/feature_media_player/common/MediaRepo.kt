/*
 * Declares the suspend network calls the media player feature uses. Each takes a JWT token string
 * and returns its response type wrapped in Resource, so they must be called from a coroutine.
 */
package level.game.feature_media_player.common

import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.CoinsResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.JourneyCompleteResponse
import level.game.level_core.networking.Resource

interface MediaRepo {
    suspend fun callJourneyCompletedApi(jwtToken: String): Resource<JourneyCompleteResponse>

    suspend fun callTaskCompletedApi(jwtToken: String): Resource<ActivityCompletedResponse>

    suspend fun callTaskSkippedApi(jwtToken: String): Resource<CommonResponse>

    suspend fun getCoins(jwtToken: String): Resource<CoinsResponse>

    suspend fun iapActivityCompleted(jwtToken: String): Resource<CommonResponse>
}
