/*
 * Gson-mapped response with onboarding flags and a user list; the JSON keys Status and status
 * differ only by case, filling status1 and status.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class CommonResponseOTP(
    @SerializedName("Status")
    val status1: String,
    val details: String,
    val onboardingCompleted:Boolean,
    @SerializedName("experience_onboardingCompleted")
    val experienceOnBoardingCompleted:Boolean,
    val user: List<User>,
    @SerializedName("status")
    val status:Boolean
)
