/*
 * Wraps a string callback in a Function1 class that forwards each call unchanged.
 */
package level.game.utils

import kotlin.Unit

class CourseAdSkippedHandler(
    private val onCourseAdSkipped: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        onCourseAdSkipped(it)
    }

}
