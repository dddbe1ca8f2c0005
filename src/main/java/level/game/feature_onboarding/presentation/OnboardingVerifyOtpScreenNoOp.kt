/*
 * Shared no-argument callback whose expression-bodied invoke only returns Unit.
 */
package level.game.feature_onboarding.presentation

internal object OnboardingVerifyOtpScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}
