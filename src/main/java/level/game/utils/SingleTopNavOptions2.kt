/*
 * Options that skip adding a new copy when the target is already on top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

val SingleTopNavOptions2: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
