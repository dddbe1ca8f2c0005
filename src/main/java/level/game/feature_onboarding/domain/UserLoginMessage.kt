/*
 * Body of a login reply: the matching users plus onboarding flags and a status.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.User

/**
 * Only the experience flag uses a snake_case JSON key.
 */
@Keep
data class UserLoginMessage(
    val user:List<User>,
    val onboardingCompleted:Boolean,
    @SerializedName("experience_onboardingCompleted")
    val experienceOnboardingCompleted:Boolean,
    val status:Boolean,
)
