/*
 * Adapts the onboarding view model into a plain function that hands each event unchanged to its
 * onEvent method.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

/** Onboarding event forwarder. */
private class OnboardingEventForwarder(
    private val viewModel: OnboardingViewModel
) : (OnboardingEvents) -> Unit {
    override operator fun invoke(event: OnboardingEvents) {
        viewModel.onEvent(event)
    }
}
