/*
 * Navigation options that pop up to and including the HomeScreen() destination, used when the exit
 * action opens home from a DFAD entry.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SingleMeditationDfadPopUpOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(it: NavOptionsBuilder) {
        it.popUpTo(
            Screens.HomeScreen(), SingleMeditationDfadPopUpInclusive
        )
    }
}
