/*
 * A shared no-argument callback with an empty invoke body.
 */
package level.game.feature_onboarding.presentation

internal object OnboardingUserDetailsScreenNoOp : () -> Unit {
    override fun invoke() {}
}
