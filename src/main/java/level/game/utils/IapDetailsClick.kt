/*
 * Opens an IAP's details from Today and picks the screen by the isPremium flag. A page visit is
 * logged either way, with "purchased" set to match the flag and the IAP name attached.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class IapDetailsClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : ((Boolean, Int, String) -> Unit) {

    override operator fun invoke(isPremium: Boolean, iapId: Int, iapName: String) {
        // For example, iapId 12 with isPremium true goes to PurchasedIapDetails("12"), and with
        // false goes to IapDetails("12"); the id is always passed as a string.
        if (isPremium) {
            eventHelper.pageVisitEvent("Course Details", "Today", iapName, mapOf("purchased" to true, "name" to iapName))
            navController.safeNavigate(Screens.PurchasedIapDetails(iapId.toString()))
        } else {
            eventHelper.pageVisitEvent("Course Details", "Today", iapName, mapOf("purchased" to false, "name" to iapName))
            navController.safeNavigate(Screens.IapDetails(iapId.toString()))
        }
    }
}
