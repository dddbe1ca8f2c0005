/*
 * A no-argument callback whose invoke does nothing and returns Unit.
 */
package level.game.utils.old_user_onboarding

private object OldUserOnboardingTagNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
