/*
 * Serves as a zero-argument callback whose invoke has an empty body.
 */
package level.game.feature_course_ad.presentation

object UserDetailsNoOp: () -> Unit {
    override operator fun invoke() {
    }
}
