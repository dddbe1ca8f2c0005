/*
 * Adapts onEvent into a no-argument click callback, so every call emits the same customise-screen
 * change with index 2.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Switches to customise screen 2.
 */
internal class OnboardingSecondaryCustomiseClick(
    private val onEvent: (OnboardingEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(OnboardingEvents.OnCustomiseScreenChange(2))
    }
}
