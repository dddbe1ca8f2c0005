/*
 * Forwards every onboarding event it is invoked with to the view model's onEvent, unchanged.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

class OnboardingViewModelEventForwarder(private val receiver: OnboardingViewModel) : (OnboardingEvents) -> Unit {
    override fun invoke(event: OnboardingEvents) {
        receiver.onEvent(event)
    }
}
