/*
 * Shared no-argument callback whose empty invoke has no effect.
 */
package level.game.feature_onboarding.presentation

internal object OnboardingVerifyOtpUINoOp : () -> Unit {
    override fun invoke() {
    }
}
