/*
 * Works as a function type, so it can be handed over directly as a banner click callback. Each
 * call logs one page-visit event and then navigates, and both use the banner's iapId as text.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.feature_iap.data.IapBannerState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

// Logs the page visit and opens either the purchased or the purchasable course details.
class IapBannerClick(private val eventHelper: EventHelper, private val navHostController: NavHostController) : (IapBannerState) -> Unit {

    override fun invoke(banner: IapBannerState) {
        // The purchased flag alone decides both the event's "purchased" property and the
        // destination screen; otherwise the two branches are the same.
        if (banner.isPurchased) {
            eventHelper.pageVisitEvent(
                pageName = "Course Details",
                sourcePage = "Courses",
                sectionName = banner.iapId.toString(),
                properties = mapOf("purchased" to true, "name" to banner.bannerTitle)
            )

            // The iapId string used as the event's section name is also the route id.
            navHostController.safeNavigate(
                Screens.PurchasedIapDetails(
                    id = banner.iapId.toString()
                )
            )
        } else {
            eventHelper.pageVisitEvent(
                pageName = "Course Details",
                sourcePage = "Courses",
                sectionName = banner.iapId.toString(),
                properties = mapOf("purchased" to false, "name" to banner.bannerTitle)
            )

            navHostController.safeNavigate(
                Screens.IapDetails(
                    id = banner.iapId.toString()
                )
            )
        }
    }
}
