/*
 * Navigation options that set launchSingleTop, used for the payment failure route.
 */
package level.game

import androidx.navigation.NavOptionsBuilder

object SingleTopFailureOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
