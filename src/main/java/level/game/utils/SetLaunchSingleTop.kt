/*
 * Navigation option that avoids a second copy of a destination already on top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

val SetLaunchSingleTop: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
