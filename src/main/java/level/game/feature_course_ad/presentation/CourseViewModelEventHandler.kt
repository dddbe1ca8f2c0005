/*
 * Adapts CourseViewModel.onEvent to a plain function type that passes each event straight through.
 */
package level.game.feature_course_ad.presentation

private class CourseViewModelEventHandler(
    private val receiver: CourseViewModel,
) : (CoursePageEvents) -> Unit {
    override fun invoke(event: CoursePageEvents) {
        receiver.onEvent(event)
    }
}
