/*
 * Forwards each CoursePageEvents value straight to the view model's onEvent, unchanged.
 */
package level.game.feature_course_ad.presentation

internal class CourseEventForwarderAlt(private val receiver: CourseViewModel) : (CoursePageEvents) -> Unit {
    override fun invoke(p1: CoursePageEvents) {
        receiver.onEvent(p1)
    }
}
