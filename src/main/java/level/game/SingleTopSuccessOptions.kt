/*
 * Navigation options that set launchSingleTop, used for the payment success route.
 */
package level.game

import androidx.navigation.NavOptionsBuilder

object SingleTopSuccessOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
