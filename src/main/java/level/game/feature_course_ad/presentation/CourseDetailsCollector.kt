/*
 * Pushes every emitted course product details value, including null, into the view model's course
 * page state and leaves its other fields unchanged.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.feature_course_ad.data.CourseProductDetails

class CourseDetailsCollector(
    private val viewModel: CourseViewModel
) : FlowCollector<CourseProductDetails?> {
    override suspend fun emit(details: CourseProductDetails?) {
        viewModel._coursePageState.update { it.copy(courseProductDetails = details) }
    }
}
