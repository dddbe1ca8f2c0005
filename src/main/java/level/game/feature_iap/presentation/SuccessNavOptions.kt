/*
 * Navigation options for the purchase success screen; launchSingleTop keeps a second copy from
 * stacking when that screen is already on top.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder

internal object SuccessNavOptions: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
