/*
 * Navigation options that pop the back stack up to and including the waiting screen.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

val PopUpToWaitingScreen = { it: NavOptionsBuilder ->
    it.popUpTo(Screens.GroupMeditationWaitingScreen, SetPopUpInclusive)
}
