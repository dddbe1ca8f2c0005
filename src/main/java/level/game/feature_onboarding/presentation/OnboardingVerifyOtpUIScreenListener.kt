/*
 * Shared screen callback that ignores whichever Screens value it receives.
 */
package level.game.feature_onboarding.presentation

import level.game.level_core.constants.Screens

internal object OnboardingVerifyOtpUIScreenListener : (Screens) -> Unit {
    override fun invoke(screen: Screens) {
    }

}
