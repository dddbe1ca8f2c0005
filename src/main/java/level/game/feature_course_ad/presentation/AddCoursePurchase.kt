/*
 * Registers the purchase token under the fixed "level.game.courses" product, but only when the
 * current course id contains "demo_mentor", ignoring case.
 */
package level.game.feature_course_ad.presentation

import com.android.billingclient.api.Purchase

suspend fun CourseViewModel.addCoursePurchase(purchase: Purchase) {
    if (coursePageState.value.courseId.contains("demo_mentor", true)) {
        coursePaymentHandler.addCourse(
            "level.game.courses",
            purchase.purchaseToken ?: ""
        )
    }
}
