/*
 * Login reply body holding a user list, two onboarding flags and a status; one flag reads the
 * experience_onboardingCompleted key.
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.User

data class UserLoginMessage(
    val user:List<User>,
    val onboardingCompleted:Boolean,
    @SerializedName("experience_onboardingCompleted")
    val experienceOnboardingCompleted:Boolean,
    val status:Boolean
)
