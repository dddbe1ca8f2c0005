/*
 * A single-top option block, so repeated navigation to the current top destination adds no entry.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

val SingleTopNavOptions3: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
