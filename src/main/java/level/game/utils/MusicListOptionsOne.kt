/*
 * Navigation options that turn on single-top launching, so the destination on top of the back
 * stack is reused.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

internal object MusicListOptionsOne : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
