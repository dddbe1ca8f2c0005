/*
 * Pops back to the home screen route and removes that entry too, through popUpToInclusivePayment.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

val paymentPopUpOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(route = Screens.HomeScreen(), popUpToBuilder = popUpToInclusivePayment)
}
