/*
 * Event handler for sign-in options that discards every onboarding event it receives.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

val OnboardingSignInOptionsIgnoreEvent: (OnboardingEvents) -> Unit = {}
