/*
 * Shared onboarding-event handler with an empty invoke, so every event is dropped.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

internal object OnboardingVerifyOtpUIEventListener : (OnboardingEvents) -> Unit {
    override fun invoke(event: OnboardingEvents) {
    }
}
