/*
 * Suspends while the failure flow keeps emitting, handing each value to a new failure collector.
 */
package level.game.feature_course_ad.presentation

class CoursePaymentFailureObserver(
    private val viewModel: CourseViewModel
) {
    suspend fun run() {
        viewModel.coursePaymentHandler.hasPaymentFailed().collect(CoursePaymentFailureCollector(viewModel))
    }
}
