/*
 * Decides the follow-up after a successful payment. With a course id in state it leaves this page
 * for that course; otherwise, if FAQs are still null, it asks the view model to load FAQs and UI
 * data.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentPageState
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class PaymentSuccessRedirect(
    private val navController: NavHostController,
    private val viewModel: PaymentsViewModel,
    private val stateDelegate: State<PaymentPageState>,
) {
    operator fun invoke() {
        if (stateDelegate.value.facebookCourseId.isNotEmpty()) {
            // Popping first keeps the payment page off the back stack beneath the course.
            navController.popBackStack()
            navController.safeNavigate(Screens.CourseParent(stateDelegate.value.facebookCourseId))
        } else if (stateDelegate.value.faqs == null) {
            viewModel.onEvent(PaymentPageEvents.LoadFAQs)
            viewModel.onEvent(PaymentPageEvents.LoadUiData)
        }
    }
}
