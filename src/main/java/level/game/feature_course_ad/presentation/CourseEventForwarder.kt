/*
 * Forwards each CoursePageEvents value unchanged to the view model's onEvent.
 */
package level.game.feature_course_ad.presentation

internal class CourseEventForwarder(private val receiver: CourseViewModel) : (CoursePageEvents) -> Unit {
    override fun invoke(p1: CoursePageEvents) {
        receiver.onEvent(p1)
    }
}
