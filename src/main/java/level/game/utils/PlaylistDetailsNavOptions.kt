/*
 * Keeps a repeated open of playlist details from stacking a second copy.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

object PlaylistDetailsNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
