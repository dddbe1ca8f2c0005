/*
 * Click handler that turns one option's index into a login-type selection event.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

class OnLoginTypeAction(
    onEvent: (OnboardingEvents) -> Unit,
    index: Int,
) : () -> Unit {

    private val onEvent = onEvent
    private val index = index

    override fun invoke() {
        // Index 0 maps to email and every other index, such as 1 or 2, maps to phone.
        onEvent(
            OnboardingEvents.OnLoginTypeSelected(
                if (index == 0) "email" else "phone"
            )
        )
    }
}
