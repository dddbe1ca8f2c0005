/*
 * Chooses the onboarding page composable for a pager index and passes the same typography to each
 * one.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.extensions.isSpecialDay

@Composable
internal fun AnimatedContentScope.OnboardingPageContent(
    page: Int,
    typography: Typography,
) {
    // Indexes outside 0 to 4 fall back to OnbPage1.
    when (page) {
        // At index 0, OnbSpecialPage replaces OnbPage1 whenever isSpecialDay returns true.
        0 -> if (isSpecialDay()) OnbSpecialPage(typography = typography) else OnbPage1(typography = typography)
        1 -> OnbPage2(typography = typography)
        2 -> OnbPage3(typography = typography)
        3 -> OnbPage4(typography = typography)
        4 -> OnbPage5(typography = typography)
        else -> OnbPage1(typography = typography)
    }
}
