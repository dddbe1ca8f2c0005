/*
 * Navigation options for the purchase-success screen that keep a single copy on top.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavOptionsBuilder

internal val CoursePurchaseSuccessOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
