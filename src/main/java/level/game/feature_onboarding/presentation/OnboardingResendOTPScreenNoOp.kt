/*
 * A shared no-argument callback whose invoke does nothing at all.
 */
package level.game.feature_onboarding.presentation

internal object OnboardingResendOTPScreenNoOp : () -> Unit {
    override fun invoke() {
    }
}
