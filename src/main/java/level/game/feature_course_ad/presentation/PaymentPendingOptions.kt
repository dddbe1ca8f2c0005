/*
 * Navigation options that pop any existing pending screen inclusively, then launch it single top.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val PaymentPendingOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.PaymentPendingScreen, InclusivePopUpTo)
    launchSingleTop = true
}
