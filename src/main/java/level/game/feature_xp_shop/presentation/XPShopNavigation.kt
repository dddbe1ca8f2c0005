/*
 * Builds the XP shop's nested navigation graph, rooted at Screens.XpShop and starting on the main
 * screen. Each of the four destinations looks up the parent graph's back stack entry and scopes
 * XPShopViewModel to it, so the main, redeem, info and coupons screens share one view model and
 * one state. If that entry can't be found, a destination falls back to a view model scoped to
 * itself. The main screen reads imFrom from the XpShop route to decide how back behaves. On a
 * first visit it opens the info screen, which sends XpShopVisited to the view model. Page-visit
 * analytics go through eventHelper next to the navigation calls.
 */
package level.game.feature_xp_shop.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * Extension on NavGraphBuilder, so it is called inside a NavHost builder; the same navController
 * and eventHelper are captured by every destination's callbacks.
 */
fun NavGraphBuilder.xpShopNavigation(
    navController: NavHostController,
    eventHelper: EventHelper
) {
    navigation<Screens.XpShop>(
        startDestination = Screens.XpShopMainScreen
    ) {
        composable<Screens.XpShopMainScreen> {
            // The view model is shared through the parent graph's back stack entry when there is one
            val parentRoute = it.destination.parent?.route
            val viewModel = if (parentRoute == null) {
                hiltViewModel<XPShopViewModel>()
            } else {
                // remember(it) ties the lookup to this back stack entry, so it runs once per entry
                // rather than on every recomposition; a null result sends the elvis below to the
                // destination-scoped view model.
                val xpShopParent = remember(it) { navController.getSafeBackStackEntry(parentRoute) }
                xpShopParent?.let { hiltViewModel<XPShopViewModel>(it) } ?: hiltViewModel<XPShopViewModel>()
            }
            // getBackStackEntry throws when no XpShop entry is on the back stack; catching it
            // gives null, and imFrom then becomes the empty string.
            val xpShopEntry = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.XpShop>()
                } catch (e: Exception) {
                    null
                }
            }
            val imFrom = xpShopEntry?.toRoute<Screens.XpShop>()?.imFrom ?: ""
            val state = viewModel.xpShopState.collectAsState()
            // Keyed on Unit, so this runs once each time the destination enters composition, using
            // isFirstVisit as it is at that moment; a first visit opens the info screen and logs
            // no page visit.
            LaunchedEffect(Unit) {
                if (state.value.isFirstVisit) {
                    navController.safeNavigate(Screens.LsmShopInfoScreen)
                } else {
                    eventHelper.pageVisitEvent(
                        "LSM shop",
                        imFrom
                    )
                }
            }
            // System back is only intercepted when the shop was opened from "XP Scratch Card": the
            // shop entry is popped and HomeScreen is pushed. Any other imFrom, including "", keeps
            // the default pop.
            BackHandler(enabled = imFrom == "XP Scratch Card") {
                navController.popBackStack()
                navController.safeNavigate(Screens.HomeScreen())

            }

            XPShopMainScreen(
                onBack = {
                    if (imFrom == "XP Scratch Card") {
                        // Same rule as the BackHandler above, applied to the screen's own back
                        // action.
                        navController.popBackStack()
                        navController.safeNavigate(Screens.HomeScreen())

                    } else {
                        navController.popBackStack()
                    }
                },
                onNavigate = {
                    navController.safeNavigate(it)
                    if (it is Screens.LSMShopCouponsScreen) {
                        // The cart visit is logged after navigating, with "LSM shop" as the source
                        // page.
                        eventHelper.pageVisitEvent(
                            "LSM Shop Cart",
                            "LSM shop"
                        )
                    }

                },
                state = state.value,
                onEvent = viewModel::onEvent,
                eventHelper = eventHelper,
                navigateToPaymentPage = {
                    eventHelper.pageVisitEvent(
                        "Payment",
                        "LSM Shop Premium Sheet"
                    )
                    navController.safeNavigate(Screens.PaymentParent(false, "LSM Shop Premium Sheet"))
                }
            )
        }
        // Shares the parent-scoped view model with the main screen, so redemption reads the same
        // state; it logs nothing itself.
        composable<Screens.XpShopRedeemScreen> {
            val parentRoute = it.destination.parent?.route
            val viewModel = if (parentRoute == null) {
                hiltViewModel<XPShopViewModel>()
            } else {
                val xpShopParent = remember(it) { navController.getSafeBackStackEntry(parentRoute) }
                xpShopParent?.let { hiltViewModel<XPShopViewModel>(it) } ?: hiltViewModel<XPShopViewModel>()
            }
            val state = viewModel.xpShopState.collectAsState()
            XPShopRedemptionScreen(
                onBack = {
                navController.popBackStack()
            },
                onNavigate = {
                    navController.safeNavigate(it)
                },
                state = state.value,
                onEvent = viewModel::onEvent,
                eventHelper = eventHelper
                )
        }
        composable<Screens.LsmShopInfoScreen> {
            val parentRoute = it.destination.parent?.route
            val viewModel = if (parentRoute == null) {
                hiltViewModel<XPShopViewModel>()
            } else {
                val xpShopParent = remember(it) { navController.getSafeBackStackEntry(parentRoute) }
                xpShopParent?.let { hiltViewModel<XPShopViewModel>(it) } ?: hiltViewModel<XPShopViewModel>()
            }
            // Sends XpShopVisited to the shared view model once when the intro enters composition.
            LaunchedEffect(Unit) {
                viewModel.onEvent(XPShopEvents.XpShopVisited)
            }
            // Popping returns to the screen underneath, which is the main screen when the intro
            // was opened by the first-visit check.
            XpShopIntro(eventHelper) {
                navController.popBackStack()
            }
        }
        composable<Screens.LSMShopCouponsScreen> {
            val parentRoute = it.destination.parent?.route
            val viewModel = if (parentRoute == null) {
                hiltViewModel<XPShopViewModel>()
            } else {
                val xpShopParent = remember(it) { navController.getSafeBackStackEntry(parentRoute) }
                xpShopParent?.let { hiltViewModel<XPShopViewModel>(it) } ?: hiltViewModel<XPShopViewModel>()
            }
            val state = viewModel.xpShopState.collectAsState()
            XPShopCoupons(
                onBack = {
                navController.popBackStack()
            },
                onNavigate = {
                    navController.safeNavigate(it)
                    if (it is Screens.XpShopRedeemScreen) {
                        // Logs "Redeem Code" with "LSM Shop Cart" as the source page, only when
                        // the coupons screen navigates to redeem.
                        eventHelper.pageVisitEvent(
                            "Redeem Code",
                            "LSM Shop Cart"
                        )
                    }
                },
                state = state.value,
                onEvent = viewModel::onEvent

            )
        }
    }
}
