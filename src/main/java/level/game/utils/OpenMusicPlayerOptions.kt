package level.game.utils

import androidx.navigation.NavOptionsBuilder

/**
 * Opens the player without stacking a second copy when it is already the top destination.
 */
internal object OpenMusicPlayerOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
