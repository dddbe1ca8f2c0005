/*
 * Navigation options for the purchase-failed screen that keep a single copy on top.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavOptionsBuilder

internal val CoursePurchaseFailedOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
