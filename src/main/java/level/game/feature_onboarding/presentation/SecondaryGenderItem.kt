/*
 * Lays out the gender checkboxes followed by a spacer, passing the current gender and the event
 * callback through unchanged.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.SpacerHeight20

/**
 * Secondary step item for gender selection.
 */
@Composable
internal fun LazyItemScope.SecondaryGenderItem(
    onEvent: (OnboardingEvents) -> Unit,
    gender: String,
) {
    OnboardingGenderCheckBoxes(onEvent = onEvent, gender = gender)
    // The spacing comes after the checkboxes, which separates them from whatever item follows.
    SpacerHeight20()
}
