/*
 * Forwards the string given for a skipped course ad to the root view model.
 */
package level.game

class CourseAdSkipped(private val activity: MainActivity): (String) -> Unit {
    override fun invoke(p1: String) {
        activity.rootViewModel.onCourseAdSkipped(p1)
    }
}
