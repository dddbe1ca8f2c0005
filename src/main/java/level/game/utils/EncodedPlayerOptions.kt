/*
 * Navigation options for EncodedMusicPlayerNavigator that turn on single-top launching.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

internal object EncodedPlayerOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        // If the destination is already on top of the back stack, it is reused instead of a second
        // copy being pushed.
        options.launchSingleTop = true
    }
}
