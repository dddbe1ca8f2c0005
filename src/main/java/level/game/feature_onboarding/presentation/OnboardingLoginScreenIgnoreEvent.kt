/*
 * Event handler that ignores every onboarding event, for callers that need a do-nothing callback.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

val OnboardingLoginScreenIgnoreEvent: (OnboardingEvents) -> Unit = {}
