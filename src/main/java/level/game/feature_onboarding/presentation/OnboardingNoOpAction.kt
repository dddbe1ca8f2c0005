/*
 * Callback object whose invocation does nothing and returns Unit.
 */
package level.game.feature_onboarding.presentation

private object OnboardingNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
