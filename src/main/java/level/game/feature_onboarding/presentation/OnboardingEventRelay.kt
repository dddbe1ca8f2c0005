/*
 * Exposes the view model's onEvent as a function value; each invocation forwards one event without
 * changing it.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

/** Onboarding event relay. */
private class OnboardingEventRelay(
    private val viewModel: OnboardingViewModel
) : (OnboardingEvents) -> Unit {
    override operator fun invoke(event: OnboardingEvents) {
        viewModel.onEvent(event)
    }
}
