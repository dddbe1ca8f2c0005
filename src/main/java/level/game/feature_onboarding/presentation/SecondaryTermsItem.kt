/*
 * Wraps the terms-and-conditions checkbox for use as a lazy list item. termsAndCondition gives its
 * current value, and the typography and onEvent are passed through unchanged.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Secondary step item for terms acceptance.
 */
@Composable
internal fun LazyItemScope.SecondaryTermsItem(
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    termsAndCondition: Boolean,
) {
    OnboardingTermsAndConditionCheckBox(
        typography = typography,
        onEvent = onEvent,
        termsAndCondition = termsAndCondition,
    )
}
