/*
 * A navigation options lambda that sets launchSingleTop, so a matching top destination isn't
 * stacked twice.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

object SingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
