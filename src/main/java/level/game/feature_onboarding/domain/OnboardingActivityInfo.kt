/*
 * Holds an image id together with a title and description.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class OnboardingActivityInfo(val imageId: Int, val title: String, val description: String)
