/*
 * Outer login reply pairing an id with the nested UserLoginMessage under the message key.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserLoginResponse(
    val id:Int,
    @SerializedName("message")
    val message: UserLoginMessage
)
