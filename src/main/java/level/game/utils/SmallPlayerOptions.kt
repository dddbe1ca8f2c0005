/*
 * Single-top navigation options used when opening the small music player.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

internal object SmallPlayerOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
