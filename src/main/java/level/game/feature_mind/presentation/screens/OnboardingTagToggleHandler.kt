/*
 * Wraps the screen event callback so that toggling an onboarding tag sends an
 * OnOnboardingTagsToggled event carrying that tag item.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.MeditationScreenEvents

fun interface OnboardingTagToggleHandler {
    operator fun invoke(item: TagItem)
}

internal fun OnboardingTagToggleHandler(onEvent: (MeditationScreenEvents) -> Unit): OnboardingTagToggleHandler =
    object : OnboardingTagToggleHandler {
        override fun invoke(item: TagItem) = onEvent(MeditationScreenEvents.OnOnboardingTagsToggled(item))
    }
