/*
 * Gson-mapped response with active screens, optional users, onboarding tags and optional update.
 * The JSON keys screens_active and onboarding map to renamed fields.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.OnboardingTags
import level.game.level_core.domain.User

data class AppActivityResponse(
    val id:Int,
    @SerializedName("screens_active") val screensActive: ScreensActive,
    val user: List<User>? = listOf(),
    @SerializedName("onboarding") val onboardingTags: OnboardingTags?,
    val update: UpdateType? = null
)
