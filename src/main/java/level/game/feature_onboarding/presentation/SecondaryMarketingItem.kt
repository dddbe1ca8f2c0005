/*
 * Renders the marketing opt-in checkbox inside a lazy list item, with a small spacer first.
 * marketingApproved supplies its current value, and onEvent is handed through unchanged.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.SpacerHeight5

/**
 * Secondary step item for marketing opt-in.
 */
@Composable
internal fun LazyItemScope.SecondaryMarketingItem(
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    marketingApproved: Boolean,
) {
    // Here the gap sits above the checkbox rather than below it.
    SpacerHeight5()
    OnboardingMarketingCheckBox(
        typography = typography,
        onEvent = onEvent,
        marketingApproved = marketingApproved,
    )
}
