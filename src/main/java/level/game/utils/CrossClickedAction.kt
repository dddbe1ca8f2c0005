/*
 * Handles a close click on the DFAD flow: it logs two analytics events and opens a skip dialog
 * through LevelContext, and that dialog's two callbacks decide where navigation goes next.
 * Dismissing the dialog leaves for the activity details of the loaded DFAD activity, if there is
 * one. The dialog's call to action instead records the skip in TodayViewModel, logs the click and
 * a payment page visit, and goes home.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate

class CrossClickedAction(
    private val todayScreenState: State<TodayScreenState>,
    private val navController: NavHostController,
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val todayViewModel: TodayViewModel,
) {
    operator fun invoke() {
        eventHelper.logFacebookEvent("lvlmt_android_onb_cross_clicked")
        eventHelper.logFirebaseEvent("lvlana_android_onb_cross_clicked")
        // todayScreenState is read inside onDismiss, at dismissal time, so a response loaded after
        // invoke ran is still used; while it is null, dismissing neither pops nor navigates.
        levelContext.toggleDfadSkippkingDialog(
            show = true,
            onDismiss = {
                val dfadActivityResponse = todayScreenState.value.dfadActivityResponse
                dfadActivityResponse?.let { response ->
                    navController.popBackStack()
                    navigateToActivityDetails(
                        eventHelper = eventHelper,
                        imFrom = "DFAD",
                        subSection = "DFAD",
                        navController = navController,
                        activityResponse = response,
                        isCurrentUserPremium = levelContext.isCurrentUserPremium.value
                    )
                }
            },
            onCtaClicked = {
                todayViewModel.onDfadSkipped()
                eventHelper.buttonClickedEvent("DFAD Skip", "DFAD")
                eventHelper.pageVisitEvent("Payment", "DFAD Skip")
                navController.popBackStack()
                navController.safeNavigate(
                    Screens.HomeScreen(isSkipped = true),
                ) {
                    // inclusive = false keeps the HomeScreen entry itself when popping up to it,
                    // and launchSingleTop avoids stacking a second copy when home is already on
                    // top.
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = false
                    }
                    launchSingleTop = true
                }
            }
        )
    }
}
