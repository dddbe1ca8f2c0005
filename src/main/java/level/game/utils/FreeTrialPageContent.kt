/*
 * Renders the free trial page for a route. On first entry it pushes the payment screen once. It
 * then builds two callbacks that log analytics events before navigating, and works out the days
 * left in the trial. The user, navigation controller and event helper are fixed at construction
 * and read on every recomposition.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.extensions.safeNavigate

internal class FreeTrialPageContent(private val userData: User, private val navController: NavHostController, private val eventHelper: EventHelper) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    it: NavBackStackEntry,
  ) {
    var navigated by rememberSaveable { mutableStateOf(false) }
    // Opens the payment screen only once; the saved flag survives recomposition and state restore
    LaunchedEffect(Unit) {
      if (!navigated) {
        navigated = true
        navController.safeNavigate(Screens.PaymentParent(true, "Free Trial Page"))
      }
    }
    // A missing end date reaches the page as an empty string, while the day count below treats it
    // as a full trial.
    val premiumTill = userData.premium_till ?: ""
    val onBeginJourney: () -> Unit = {
      eventHelper.buttonClickedEvent("Begin Free Journey", "Free Trial Page")
      eventHelper.pageVisitEvent("Today", "Free Trial Page")
      navController.popBackStack()
    }
    val onOpenPayment: () -> Unit = {
      eventHelper.pageVisitEvent("Payment", "Free Trial Page")
      navController.safeNavigate(Screens.HomeScreen(false, true)) {
        // Entries above the existing home destination are popped but that destination is kept, so
        // the new home entry is placed directly above it.
        popUpTo(Screens.HomeScreen()) {
          inclusive = false
        }
      }
    }
    // Without a premium end date the full trial length of 7 days is shown
    val remainingDays = if (userData.premium_till.isNullOrEmpty()) {
      7
    } else {
      // Today's date is formatted as yyyy/MM/dd and passed with premium_till to the helper, whose
      // result becomes the remaining day count.
      getDifferenceBetweenDates(startDate = getTodaysDate("yyyy/MM/dd"), endDate = userData.premium_till ?: "")
    }
    FreeTrialPage(Modifier, premiumTill, onBeginJourney, onOpenPayment, remainingDays)
  }
}
