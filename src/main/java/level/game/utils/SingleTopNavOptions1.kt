/*
 * Navigation options that reuse the top destination instead of stacking a duplicate.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

val SingleTopNavOptions1: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
