/*
 * A shared onboarding-event handler that discards every event it is given.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

internal object OnboardingUserDetailsUIEventListener : (OnboardingEvents) -> Unit {
    override fun invoke(event: OnboardingEvents) {
        // ignore
    }
}
