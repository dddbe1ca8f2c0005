package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Default no-op event handler for the user details screen.
 */
internal object UserDetailsEventHandler : (OnboardingEvents) -> Unit {
    /**
     * Every event is dropped, so this suits callers that need a handler but react to nothing.
     */
    override fun invoke(event: OnboardingEvents) = Unit
}
