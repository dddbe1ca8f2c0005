/*
 * Shared onboarding-event handler whose invoke leaves each incoming event unhandled and simply
 * returns.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

internal object OnboardingVerifyOtpScreenEventListener : (OnboardingEvents) -> Unit {
    override fun invoke(event: OnboardingEvents) {
        // do nothing
    }
}
