/*
 * Home navigation options: pop back to and including the home entry, and launch single top so home
 * is not stacked twice.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object SafeHomeNavOptionsAlt : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screens.HomeScreen(), PopUpToInclusiveAlt)
        builder.launchSingleTop = true
    }
}
