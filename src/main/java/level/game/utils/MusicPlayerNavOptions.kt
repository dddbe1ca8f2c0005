/*
 * Makes navigation reuse a matching top back-stack entry instead of pushing a duplicate.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

object MusicPlayerNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
