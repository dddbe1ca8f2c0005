/*
 * Sets single-top launch for playlist navigation, the same as PlaylistDetailsNavOptions.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

object PlaylistNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
