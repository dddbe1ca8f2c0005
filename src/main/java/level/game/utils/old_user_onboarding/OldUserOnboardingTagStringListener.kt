/*
 * Accepts a string and ignores it, so invoking it has no effect.
 */
package level.game.utils.old_user_onboarding

private object OldUserOnboardingTagStringListener : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
