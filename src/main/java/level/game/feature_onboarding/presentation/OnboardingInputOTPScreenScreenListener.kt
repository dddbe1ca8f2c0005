/*
 * A shared screen callback that accepts any Screens value and ignores it.
 */
package level.game.feature_onboarding.presentation

import level.game.level_core.constants.Screens

internal object OnboardingInputOTPScreenScreenListener : (Screens) -> Unit {
    override fun invoke(screen: Screens) {
        // do nothing
    }
}
