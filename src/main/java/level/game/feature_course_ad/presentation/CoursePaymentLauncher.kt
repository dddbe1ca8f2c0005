/*
 * Launches the annual product purchase with the loaded offer id, or an empty one, then collects
 * distinct purchase updates until that flow ends.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

class CoursePaymentLauncher(
    private val viewModel: CourseViewModel,
    private val event: CoursePageEvents
) {
    suspend fun run() {
        // Only an OnBuyClicked event may be passed here, because any other event makes the cast
        // throw.
        viewModel.coursePaymentHandler.launchPaymentFlow(
            activity = (event as CoursePageEvents.OnBuyClicked).activity,
            productId = "level.game.annual",
            offerId =
            viewModel._coursePageState.value.courseProductDetails?.offerId ?: ""
        )
        viewModel.coursePaymentHandler.getNewPurchaseDetails().distinctUntilChanged()
            .collect(CoursePurchaseCollector(viewModel))
    }
}
