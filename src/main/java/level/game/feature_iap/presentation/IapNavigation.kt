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

fun NavGraphBuilder.iapNavigation(
    navHostController: NavHostController,
    eventHelper: EventHelper,
) {
    // Nested graph that opens on IapDetails. Every screen below resolves its view model the same
    // way, so they share one instance only while this graph's entry is on the back stack.
    navigation<Screens.IapNavigation>(startDestination = Screens.IapDetails::class) {
        composable<Screens.IapDetails> {
            val entry = it.toRoute<Screens.IapDetails>()
            val id = entry.id

            // Share the view model with the enclosing graph when its entry is on the back stack
            val parentRoute = it.destination.parent?.route
            val iapViewModel: IapViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                // Keyed on the back stack entry, so the parent lookup runs once per entry rather
                // than on every recomposition.
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }

                // If the parent entry cannot be found, the view model is scoped to this
                // destination alone and shares no state with the other screens.
                if (parentEntry == null) {
                    hiltViewModel()
                } else {
                    hiltViewModel(parentEntry)
                }
            }

            val uiState = iapViewModel.iapDescriptionScreenState.collectAsState()

            // Runs once per entry. The showLoading check stops a shared view model that already
            // holds a description from fetching it again.
            LaunchedEffect(key1 = Unit) {
                if (uiState.value.showLoading) {
                    iapViewModel.getDescription(purchaseId = id)
                }
            }

            // A null purchaseState means no result is pending. True goes to the success screen and
            // any other value goes to the failure screen. Both pop IapDetails, so going back from
            // a result screen skips the details screen.
            LaunchedEffect(key1 = uiState.value.purchaseState) {
                if (uiState.value.purchaseState != null) {
                    if (uiState.value.purchaseState == true) {
                        navHostController.navigate(
                            Screens.IapPurchaseSuccessfulScreen,
                        ) {
                            popUpTo<Screens.IapDetails> {
                                inclusive = true
                            }
                        }
                    } else {
                        navHostController.navigate(Screens.IapPurchaseFailedScreen) {
                            popUpTo<Screens.IapDetails> {
                                inclusive = true
                            }
                        }
                    }
                    // Resetting to null after navigating stops a recreated details screen from
                    // seeing the old result and navigating again.
                    iapViewModel.resetPurchaseState()
                }
            }

            IapDescriptionScreen(
                uiState = uiState.value,
                callback = {
                    when (it) {
                        is IapDescriptionCallback.RequestFreeTrial -> {
                            iapViewModel.purchaseFreeIap(it.id)
                        }

                        is IapDescriptionCallback.PayForIap -> {
                            // Payment is not started until the current user has loaded. Taps
                            // before then do nothing.
                            if (iapViewModel.currentUserState.value != null) {
                                iapViewModel.purchaseIap(it.id)
                            }
                        }

                        is IapDescriptionCallback.Rollback -> {
                            iapViewModel.startUpgradeMembership()
                        }

                        else -> Unit
                    }
                },
                onBack = {
                    navHostController.navigateUp()
                },
                onAction = { route, popUpToRoute ->
                    navHostController.navigate(route) {
                        popUpTo(popUpToRoute) {
                            inclusive = true
                        }
                    }
                },
            )
        }

        composable<Screens.BreathworkIapScreen> { backStackEntry ->
            val xp = backStackEntry.toRoute<Screens.BreathworkIapScreen>().gainedXp
            // A missing gainedXp falls back to the string "10XP".
            val levelCount = xp ?: "10XP"

            IapBreathworkPostActivity(
                onUnlockBreathwork = {
                    navHostController.navigate(
                        route = Screens.TabsNavigation,
                    ) {
                        // Clearing the existing tabs graph and using single top leaves exactly one
                        // tabs graph on the stack.
                        popUpTo(Screens.TabsNavigation) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                    navHostController.currentBackStackEntry?.savedStateHandle?.set("gainedXp", levelCount)
                },
            )
        }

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

            val args = it.toRoute<Screens.IapBadgeScreen>()

            // Badge data comes from the route arguments and is loaded once per entry.
            LaunchedEffect(key1 = Unit) {
                iapViewModel.loadBadge(
                    imageUrl = args.badgeImageUrl,
                    title = args.badgeTitle,
                    description = args.badgeDescription,
                )
            }

            val uiState = iapViewModel.iapBadgeState.collectAsState()

            IapBadgeScreen(
                badgeImageUrl = uiState.value.badgeImageUrl,
                badgeTitle = uiState.value.badgeTitle,
                badgeDescription = uiState.value.badgeDescription,
                onBack = {
                    navHostController.navigate(
                        Screens.IapDetails(
                            id = args.id,
                        ),
                    ) {
                        // Removing the existing details entry for this id keeps back navigation
                        // from showing the same details screen twice.
                        popUpTo(Screens.IapDetails(id = args.id)) {
                            inclusive = true
                        }
                    }
                },
            )
        }

        composable<Screens.IapReviewScreen> {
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

            val context = levelContext()

            LaunchedEffect(key1 = Unit) {
                if (uiState.value.showLoading) {
                    iapViewModel.getProgramInfo(context, iapId)
                }
            }

            IapReviewScreen(
                callback = { review ->
                    iapViewModel.saveReview(review = review)
                },
                uiState = uiState.value,
                onBack = {
                    context.findActivity()?.finish()
                    navHostController.navigateUp()
                },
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

            val uiState = iapViewModel.iapDescriptionScreenState.collectAsState()

            IapPurchaseSuccessfulScreen(
                expiredDate = uiState.value.purchasedIapExpiryDate,
                onAction = {
                    navHostController.navigate(Screens.IapDetails(id = uiState.value.id)) {
                        // Removing the success screen means back from details does not return to
                        // it.
                        popUpTo<Screens.IapPurchaseSuccessfulScreen> {
                            inclusive = true
                        }
                    }
                },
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

            // Passes the current user straight to the failure screen, which may be null while
            // loading.
            val currentUser = iapViewModel.currentUserState.collectAsState()

            IapPurchaseFailedScreen(
                currentUser = currentUser.value,
                onAction = {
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
                // showLoading guard here.
                iapViewModel.loadStarterIaps(context)
            }

            StarterKitsScreen(
                uiState = uiState.value,
                onBack = {
                    navHostController.navigateUp()
                },
                onSelection = {
                    eventHelper.createStarterPackOpenAiEvent()

                    navHostController.navigate(route = Screens.IapDetails(id = it)) {
                        // Removing the starter kits screen means back from details does not reopen
                        // the picker.
                        popUpTo(route = Screens.StarterKitsScreen) {
                            inclusive = true
                        }
                    }
                },
                onDismiss = {
                    navHostController.navigateUp()
                },
            )
        }
    }
}
