/*
 * Pops through HomeScreen inclusively, then reuses the new destination if it already sits on top
 * of the stack.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

val PopUpToHomeSingleTopOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.HomeScreen(), InclusivePopUpToHomeOptions)
    launchSingleTop = true
}
