/*
 * Builds the referral section of the lazy list. It shows a spaced, full-width heading loaded from
 * string resources, then the referral code input, which receives the current referralCode and the
 * shared onEvent callback.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.SpacerHeight20
import level.game.level_resources.R

/**
 * Secondary step item for referral code input.
 */
@Composable
internal fun LazyItemScope.SecondaryReferralItem(
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    referralCode: String,
) {
    SpacerHeight20()
    // The heading uses the theme's bodyMedium style but a fixed white color, so its color does not
    // follow the theme's text color.
    Text(
        text = stringResource(R.string.onboarding_referral_code_head),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        style = typography.bodyMedium,
    )
    SpacerHeight20()
    OnboardingReferralCodeScreen(
        typography = typography,
        onEvent = onEvent,
        referralCode = referralCode,
    )
}
