/*
 * Registers a nested navigation graph of in-app purchase screens that opens on the details screen.
 * Six of its seven destinations resolve an IapViewModel scoped to the parent graph's back stack
 * entry when that entry can be found, so these screens read different state flows of one shared
 * instance. Each of those screens collects one flow, starts its loading work in a LaunchedEffect
 * keyed to Unit, and hands navigator objects to its UI for outgoing routes. A purchase result
 * observed on the details screen drives navigation to the success or failure screen, which then
 * read the same shared state.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

/**
 * The eventHelper parameter is used only by the starter kits screen's banner click handler.
 */
fun NavGraphBuilder.iapNavigation(
    navHostController: NavHostController,
    eventHelper: EventHelper,
) {
    // Navigating to Screens.IapNavigation lands on IapDetails first, so the shared view model is
    // normally created while that screen is shown.
    navigation<Screens.IapNavigation>(startDestination = Screens.IapDetails::class) {
        composable<Screens.IapDetails> {
            val entry = it.toRoute<Screens.IapDetails>()
            val id = entry.id

            // Share the view model with the enclosing graph when its entry is on the back stack
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute == null) {
                // With no parent route the view model is scoped to this entry alone, so sibling
                // screens would not see its state.
                hiltViewModel()
            } else {
                // Keyed on the entry so the back stack is searched once per entry rather than on
                // every recomposition; the lookup can yield null, which falls back below.
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }

                if (parentEntry == null) {
                    hiltViewModel()
                } else {
                    hiltViewModel(parentEntry)
                }
            }

            val uiState = iapViewModel.iapDescriptionScreenState.collectAsState()

            // Runs once per entry. A shared view model that already holds this course's details does
            // not fetch them again.
            LaunchedEffect(key1 = Unit) {
                // The State holder is passed rather than its value, so the helper reads the state
                // current at the time it runs.
                loadIapDataIfNeeded(id, iapViewModel, uiState)
            }

            // A purchased state goes to the success screen and a failed payment to the failure
            // screen; any other state stays here.
            LaunchedEffect(key1 = uiState.value.purchaseState) {
                handlePurchaseState(navHostController, iapViewModel, uiState)
            }

            IapDescriptionScreen(
                state = uiState.value,
                onEvent = IapEventForwarder(iapViewModel),
                onBack = {
                    navHostController.navigateUp()
                },
                navigateToCoachDetails = CoachDetailsNavigator(navHostController),
            )
        }

        composable<Screens.BreathworkIapScreen> { backStackEntry ->
            val xp = backStackEntry.toRoute<Screens.BreathworkIapScreen>().gainedXp
            // A missing gainedXp falls back to the fixed text, e.g. a null argument sends "10XP"
            // to the reward navigator.
            val levelCount = xp ?: "10XP"

            IapBreathworkPostActivity(
                navigateToXpReward = XpRewardNavigator(navHostController, levelCount),
            )
        }

        // Badge data is loaded into the shared instance, so it outlives this entry while the
        // parent graph's entry stays on the back stack.
        composable<Screens.IapBadgeScreen> {
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }

                if (parentEntry == null) {
                    hiltViewModel()
                } else {
                    hiltViewModel(parentEntry)
                }
            }

            // The same route arguments feed both the badge request and the navigator that opens
            // the review screen.
            val args = it.toRoute<Screens.IapBadgeScreen>()

            // The badge of the route's course is requested once per entry.
            LaunchedEffect(key1 = Unit) {
                sendIapBadgeRequest(iapViewModel, args)
            }

            val uiState = iapViewModel.iapBadgeState.collectAsState()

            IapBadgeScreen(
                badgeImageUrl = uiState.value.badgeImageUrl,
                badgeTitle = uiState.value.badgeTitle,
                badgeDescription = uiState.value.badgeDescription,
                onContinueClicked = IapReviewNavigator(navHostController, args),
            )
        }

        composable<Screens.IapReviewScreen> {
            // The review is tied to the purchase id carried in this screen's route.
            val iapId = it.toRoute<Screens.IapReviewScreen>().iapId

            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }

                if (parentEntry == null) {
                    hiltViewModel()
                } else {
                    hiltViewModel(parentEntry)
                }
            }

            val uiState = iapViewModel.purchasesIapScreenState.collectAsState()

            // Read during composition and captured by the effect below, which passes it to the
            // fetch.
            val context = levelContext()

            LaunchedEffect(key1 = Unit) {
                fetchPurchasedIapDetails(iapViewModel, iapId, context, uiState)
            }

            IapReviewScreen(
                onReviewSubmit = {
                    iapViewModel.onEvent(IapSectionEvents.SaveIapReview)
                },
                state = uiState.value,
                onEvents = IapEventForwarder(iapViewModel),
            )
        }

        composable<Screens.IapPurchaseSuccessfulScreen> {
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }

                if (parentEntry == null) {
                    hiltViewModel()
                } else {
                    hiltViewModel(parentEntry)
                }
            }

            // Reads the details screen's flow, so the expiry date shown here is whatever the
            // shared instance holds for the course just bought; with an unshared instance this
            // flow starts unloaded.
            val uiState = iapViewModel.iapDescriptionScreenState.collectAsState()

            IapPurchaseSuccessfulScreen(
                date = uiState.value.purchasedIapExpiryDate,
                onStartCourse = NavigateToPurchasedIap(navHostController, uiState),
            )
        }

        composable<Screens.IapPurchaseFailedScreen> {
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }

                if (parentEntry == null) {
                    hiltViewModel()
                } else {
                    hiltViewModel(parentEntry)
                }
            }

            // Passes the current user straight to the failure screen.
            val currentUser = iapViewModel.currentUserState.collectAsState()

            IapPurchaseFailedScreen(
                user = currentUser.value,
                goBack = {
                    navHostController.navigateUp()
                },
            )
        }

        composable<Screens.StarterKitsScreen> {
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }

                if (parentEntry == null) {
                    hiltViewModel()
                } else {
                    hiltViewModel(parentEntry)
                }
            }

            val uiState = iapViewModel.starterScreenState.collectAsState()

            val context = levelContext()

            LaunchedEffect(key1 = Unit) {
                // Reloads on every new entry. Unlike the details and review screens, there is no
                // already-loaded guard here.
                iapViewModel.onEvent(IapSectionEvents.LoadStarterScreenData(context.userPremiumStatus.value))
            }

            StarterKitsScreen(
                state = uiState.value,
                onBack = {
                    navHostController.navigateUp()
                },
                navigateToIapDetails = IapBannerClick(eventHelper, navHostController),
                navigateToPaymentPage = PaymentParentNavigation(navHostController),
            )
        }
    }
}
