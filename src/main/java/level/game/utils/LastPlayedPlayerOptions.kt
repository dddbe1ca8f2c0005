/*
 * Single-top navigation options used when opening the last played activity full screen.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

internal object LastPlayedPlayerOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
