/*
 * Callback that opens the premium upsell screen. It first records a page visit to the upsell page
 * from the upsell bottom sheet. It then flips the upsell banner's visibility and navigates through
 * safeNavigate, so the event is logged before either of those steps runs.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

@Suppress("FunctionName")
fun UpsellPremiumNavigation(activity: MainActivity) =
    object : () -> Unit {
        override fun invoke() {
            activity.run {
                eventHelper.pageVisitEvent(
                    pageName = "Upsell Page",
                    sourcePage = "Upsell Bottom Sheet"
                )
                rootViewModel.toggleUpsellBannerVisibility()
                navController.safeNavigate(route = Screens.UpsellPremiumScreen)
            }
        }
    }
