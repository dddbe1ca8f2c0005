/*
 * A second no-argument callback that does nothing when invoked.
 */
package level.game.utils.old_user_onboarding

private object OnboardingAnswersNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
