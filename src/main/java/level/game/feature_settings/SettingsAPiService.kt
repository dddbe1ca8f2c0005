/*
 * Declares the Retrofit call that sends the promotion preference inside an authorization-header
 * token.
 */
package level.game.feature_settings

import retrofit2.http.GET
import retrofit2.http.Header

interface SettingsAPiService {
    @GET("v1/notificationToggle")
    suspend fun togglePromotionPreference(
        @Header("authorization") jwtToken: String
    ): String
}
