package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Default no-op event handler for the secondary contact step.
 */
internal object SecondaryContactEventHandler : (OnboardingEvents) -> Unit {
    /**
     * Every event is dropped, so this suits callers that need a handler but react to nothing.
     */
    override fun invoke(event: OnboardingEvents) = Unit
}
