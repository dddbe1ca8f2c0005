/*
 * Provides one shared onboarding-event handler whose invoke ignores every event passed to it.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

internal object OnboardingInputOTPScreenEventListener : (OnboardingEvents) -> Unit {
    override fun invoke(event: OnboardingEvents) {
        // do nothing
    }
}
