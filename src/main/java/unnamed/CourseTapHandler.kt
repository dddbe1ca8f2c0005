/*
 * Adapts the course-page callback to accept a course id, which it ignores.
 */
package unnamed

internal class CourseTapHandler(private val navigateToCoursePage: () -> Unit) : Function1<Int, Unit> {
    override fun invoke(courseId: Int) {
        navigateToCoursePage()
    }
}
