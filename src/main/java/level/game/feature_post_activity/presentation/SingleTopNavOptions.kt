/*
 * Options that keep one copy when the destination is already on top.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

val SingleTopNavOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
