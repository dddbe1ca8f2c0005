package level.game.feature_gift_a_subscription

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.data.GiftHistoryItem
import level.game.level_core.data.EventHelper

// The actions of the gift graph (giftSubscriptionNavigation), each run through its click class.

// Loads the templates once the main screen opens, unless they are already held.
internal fun giftSubscriptionEffect(
    viewModel: GiftSubscriptionViewModel,
    activity: Activity,
    screenState: State<GiftASubscriptionState>,
) = LoadTemplatesIfEmpty(viewModel, activity, screenState).invoke()

// Main screen: Continue, My Purchases, Redeem Code, back, Partnership.
internal fun mainScreenAction2(eventHelper: EventHelper, navController: NavHostController) =
    ContinueClick(eventHelper, navController).invoke()

internal fun mainScreenAction3(eventHelper: EventHelper, navController: NavHostController) =
    GiftPurchaseHistoryClick(eventHelper, navController).invoke()

internal fun mainScreenAction4(eventHelper: EventHelper, navController: NavHostController) =
    RedeemCodeClick(eventHelper, navController).invoke()

internal fun mainScreenAction5(navController: NavHostController) = PopBackStack(navController).invoke()

internal fun mainScreenAction6(eventHelper: EventHelper, activity: Activity) =
    PartnershipClick(eventHelper, activity).invoke()

internal fun AnimatedContentTransitionScope<NavBackStackEntry>.templateExitTransition(): ExitTransition =
    FadeOutTransition(this)

// Template screen: bought, edit saved, back.
internal fun templateAction2(navController: NavHostController) = PaymentSuccessClick(navController).invoke()

internal fun templateAction3(navController: NavHostController) = PopBackStackSecond(navController).invoke()

internal fun templateAction4(navController: NavHostController) = PopBackStackThird(navController).invoke()

// Success screen: edit the template, back, home.
internal fun successAction2(navController: NavHostController) = OpenTemplateClick(navController).invoke()

internal fun successAction3(navController: NavHostController) = PopBackStackFourth(navController).invoke()

internal fun successAction4(navController: NavHostController) = OpenHomeClick(navController).invoke()

// History screen: open an order's details, back.
internal fun historyAction2(
    viewModel: GiftSubscriptionViewModel,
    context: Context,
    navController: NavHostController,
    historyItem: GiftHistoryItem,
) = OrderHistoryItemClickHandler(viewModel, context, navController).invoke(historyItem)

internal fun historyAction3(navController: NavHostController) = PopBackStackAction(navController).invoke()

// Redeem screen: back and home, each after clearing the gift state.
internal fun redeemAction2(viewModel: GiftSubscriptionViewModel, navController: NavHostController) =
    ResetAndPopBackStackAction(viewModel, navController).invoke()

internal fun redeemAction3(viewModel: GiftSubscriptionViewModel, navController: NavHostController) =
    ResetAndGoHomeAction(viewModel, navController).invoke()
