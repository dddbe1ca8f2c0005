/*
 * A thin lazy-list wrapper that hands the current name, typography and event callback straight to
 * the name input screen, adding no layout or logic of its own.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Secondary step item that shows the name input block.
 */
@Composable
internal fun LazyItemScope.SecondaryNameItem(
    onEvent: (OnboardingEvents) -> Unit,
    name: String,
    typography: Typography,
) {
    OnboardingNameInputScreen(
        onEvent = onEvent,
        name = name,
        typography = typography,
    )
}
