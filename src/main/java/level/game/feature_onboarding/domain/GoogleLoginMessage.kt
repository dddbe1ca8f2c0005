/*
 * Login payload: the user plus flags for onboarding completion, experience onboarding completion
 * and status.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import level.game.level_core.domain.User

@Keep
data class GoogleLoginMessage(
    val user: User,
    val onboardingCompleted: Boolean,
    val experienceOnboardingCompleted: Boolean,
    val status: Boolean,
)
