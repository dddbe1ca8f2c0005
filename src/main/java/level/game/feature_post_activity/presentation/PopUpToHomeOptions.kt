/*
 * Navigation options that pop every entry down to and including HomeScreen before navigating.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

val PopUpToHomeOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.HomeScreen(), InclusivePopUpToOptions)
}
