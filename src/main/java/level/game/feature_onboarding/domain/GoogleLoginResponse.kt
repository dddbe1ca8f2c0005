/*
 * Top-level login reply: an id and the message object read from JSON key message.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoogleLoginResponse(
    val id: Int,
    @SerializedName("message")
    val message: GoogleLoginMessage,
)
