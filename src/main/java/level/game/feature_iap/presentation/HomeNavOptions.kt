/*
 * Navigation options that pop the entries above HomeScreen before navigating, leaving HomeScreen
 * on the back stack through HomePopUpBuilder.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object HomeNavOptions: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.HomeScreen(), HomePopUpBuilder)
    }
}
