/*
 * Serves as a zero-argument callback whose invoke does nothing when called.
 */
package level.game.feature_course_ad.presentation

object OnboardingSecondaryContactNoOp: () -> Unit {
    override operator fun invoke() {
    }
}
