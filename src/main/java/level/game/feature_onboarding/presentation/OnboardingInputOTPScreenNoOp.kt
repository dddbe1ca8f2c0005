/*
 * A shared no-argument callback whose invoke returns without doing anything.
 */
package level.game.feature_onboarding.presentation

internal object OnboardingInputOTPScreenNoOp : () -> Unit {
    override fun invoke() {
    }
}
