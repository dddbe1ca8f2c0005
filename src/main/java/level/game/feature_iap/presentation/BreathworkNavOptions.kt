/*
 * Sets up a navigation so that the entries above BreathworkIapScreen are popped, while
 * BreathworkIapScreen itself stays on the back stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object BreathworkNavOptions: (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.BreathworkIapScreen(), BreathworkPopUpBuilder)
    }
}
