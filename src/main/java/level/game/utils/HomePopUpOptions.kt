/*
 * Navigation options that pop the back stack to the home screen route using popUpToInclusive.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

val homePopUpOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(route = Screens.HomeScreen(), popUpToBuilder = popUpToInclusive)
}
