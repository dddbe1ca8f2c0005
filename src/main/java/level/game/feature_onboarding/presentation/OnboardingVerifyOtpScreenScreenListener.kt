/*
 * Shared screen callback that takes a Screens value and does nothing with it.
 */
package level.game.feature_onboarding.presentation

import level.game.level_core.constants.Screens

internal object OnboardingVerifyOtpScreenScreenListener : (Screens) -> Unit {
    override fun invoke(screen: Screens) {
        // do nothing
    }
}
