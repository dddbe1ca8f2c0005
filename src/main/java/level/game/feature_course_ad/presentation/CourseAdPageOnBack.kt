/*
 * Wraps the given back callback as a callable that forwards to it.
 */
package level.game.feature_course_ad.presentation

class CourseAdPageOnBack(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() = onBack()
}
