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
internal fun mainScreenContinueAction(eventHelper: EventHelper, navController: NavHostController) =
    ContinueClick(eventHelper, navController).invoke()

internal fun mainScreenHistoryAction(eventHelper: EventHelper, navController: NavHostController) =
    GiftPurchaseHistoryClick(eventHelper, navController).invoke()

internal fun mainScreenRedeemAction(eventHelper: EventHelper, navController: NavHostController) =
    RedeemCodeClick(eventHelper, navController).invoke()

internal fun mainScreenBackAction(navController: NavHostController) = PopBackStack(navController).invoke()

internal fun mainScreenPartnershipAction(eventHelper: EventHelper, activity: Activity) =
    PartnershipClick(eventHelper, activity).invoke()

internal fun AnimatedContentTransitionScope<NavBackStackEntry>.templateExitTransition(): ExitTransition =
    FadeOutTransition(this)

// Template screen: bought, edit saved, back.
internal fun templatePaymentSuccessAction(navController: NavHostController) = PaymentSuccessClick(navController).invoke()

internal fun templateEditSuccessAction(navController: NavHostController) = PopBackStackSecond(navController).invoke()

internal fun templateBackAction(navController: NavHostController) = PopBackStackThird(navController).invoke()

// Success screen: edit the template, back, home.
internal fun successEditTemplateAction(navController: NavHostController) = OpenTemplateClick(navController).invoke()

internal fun successBackAction(navController: NavHostController) = PopBackStackFourth(navController).invoke()

internal fun successHomeAction(navController: NavHostController) = OpenHomeClick(navController).invoke()

// History screen: open an order's details, back.
internal fun historyOrderDetailsAction(
    viewModel: GiftSubscriptionViewModel,
    context: Context,
    navController: NavHostController,
    historyItem: GiftHistoryItem,
) = OrderHistoryItemClickHandler(viewModel, context, navController).invoke(historyItem)

internal fun historyBackAction(navController: NavHostController) = PopBackStackAction(navController).invoke()

// Redeem screen: back and home, each after clearing the gift state.
internal fun redeemBackAction(viewModel: GiftSubscriptionViewModel, navController: NavHostController) =
    ResetAndPopBackStackAction(viewModel, navController).invoke()

internal fun redeemHomeAction(viewModel: GiftSubscriptionViewModel, navController: NavHostController) =
    ResetAndGoHomeAction(viewModel, navController).invoke()
