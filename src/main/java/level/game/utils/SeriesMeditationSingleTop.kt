/*
 * Shared nav options: reuse a destination already on top rather than stack another copy.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

internal val SeriesMeditationSingleTop: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
