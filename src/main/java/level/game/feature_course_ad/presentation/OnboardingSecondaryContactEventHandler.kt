/*
 * Accepts any CoursePageEvents value and does nothing with it when invoked.
 */
package level.game.feature_course_ad.presentation

object OnboardingSecondaryContactEventHandler: (CoursePageEvents) -> Unit {
    override operator fun invoke(it: CoursePageEvents) {
    }
}
