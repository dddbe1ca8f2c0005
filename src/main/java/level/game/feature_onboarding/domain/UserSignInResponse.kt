/*
 * Flat sign-in reply with UserLoginMessage's fields plus an id, not nested.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.User

/**
 * The key onboardingCompleted fills isOnboardingCompleted; every other annotation repeats its
 * property name except the experience flag.
 */
@Keep
data class UserSignInResponse(
    @SerializedName("id")
    val id:Int,
    @SerializedName("user")
    val user:List<User>,
    @SerializedName("onboardingCompleted")
    val isOnboardingCompleted:Boolean,
    @SerializedName("experience_onboardingCompleted")
    val experienceOnboardingCompleted:Boolean,
    @SerializedName("status")
    val status:Boolean
)
