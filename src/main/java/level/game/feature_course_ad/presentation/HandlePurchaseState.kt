/*
 * Navigates based on the purchase state. Success and failure replace the course ad details screen,
 * pending opens the pending screen, and any other state does nothing.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavHostController
import level.game.feature_course_ad.data.BannerData
import level.game.level_core.constants.Screens
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate

internal suspend fun handlePurchaseState(
    navController: NavHostController,
    coursePageState: () -> CoursePageState,
    bannerData: () -> BannerData?,
    onCourseAdSkipped: (String) -> Unit,
    currentUser: () -> User,
) {
    when (coursePageState().purchaseState) {
        PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
            // With no banner data, success returns early with no callback and no navigation.
            // Otherwise the skip callback gets an empty course id.
            val banner = bannerData() ?: return
            onCourseAdSkipped("")
            // The inclusive pop removes the ad details screen itself, so going back from the
            // result screen skips it.
            navController.popBackStack<Screens.CourseAdDetailsScreen>(inclusive = true)
            navController.safeNavigate(
                Screens.CoursePurchaseSuccessScreen(
                    currentUser().premium_till,
                    banner.purchaseTitle,
                    banner.purchaseSubTitle,
                ),
                CoursePurchaseSuccessOptions,
            )
        }

        PaymentProcessor.ProductState.PRODUCT_STATE_PENDING -> {
            // PaymentPendingOptions pops any existing pending screen first, so repeated pending
            // states leave only one copy.
            navController.safeNavigate(Screens.PaymentPendingScreen, PaymentPendingOptions)
        }

        PaymentProcessor.ProductState.PAYMENT_FAILED -> {
            navController.popBackStack<Screens.CourseAdDetailsScreen>(inclusive = true)
            navController.safeNavigate(
                Screens.CoursePurchaseFailedScreen,
                CoursePurchaseFailedOptions,
            )
        }

        else -> Unit
    }
}
