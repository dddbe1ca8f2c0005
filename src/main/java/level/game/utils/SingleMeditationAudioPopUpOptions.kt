/*
 * Navigation options that pop the back stack up to AudioPlayerScreen and, through the inclusive
 * lambda, remove that screen too before the new destination is pushed.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SingleMeditationAudioPopUpOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(it: NavOptionsBuilder) {
        it.popUpTo(
            Screens.AudioPlayerScreen,
            SingleMeditationAudioPopUpInclusive
        )
    }
}
