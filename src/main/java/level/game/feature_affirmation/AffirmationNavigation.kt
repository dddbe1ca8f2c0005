/*
 * Builds the affirmation flow as a nested navigation graph with a main screen, a category picker
 * and a scratch screen. Each screen looks up the parent graph's back-stack entry and uses it as
 * the owner of AffirmationViewModel, so categories, the current category and the current
 * affirmation are shared between screens instead of reloaded. Each screen starts a one-time
 * LaunchedEffect that sends LoadAffirmationCategories only when the state it needs is still empty.
 * The main screen may skip itself and go straight to the category or scratch screen, depending on
 * the goToScratchScreen route argument and whether the flow was visited before.
 */
package level.game.feature_affirmation

import android.app.Activity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_affirmation.presentation.AffirmationCategorySelection
import level.game.feature_affirmation.presentation.AffirmationMainScreen
import level.game.feature_affirmation.presentation.AffirmationScratchScreen
import level.game.feature_affirmation.presentation.AffirmationViewModel
import level.game.feature_affirmation.presentation.AffirmationEvents
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Adds the graph under Screens.AffirmationParent, with AffirmationMainScreen as its start
 * destination; eventHelper receives the analytics button and page events fired from the screens'
 * callbacks.
 */
fun NavGraphBuilder.affirmationNavigation(
    eventHelper: EventHelper, navController: NavHostController, refreshTodayTasks: () -> Unit
) {
    navigation<Screens.AffirmationParent>(startDestination = Screens.AffirmationMainScreen) {
        composable<Screens.AffirmationMainScreen> { navBackStackEntry ->
            // The graph's own entry carries the arguments; it may be missing from the back stack
            val affirmationParentEntry = remember(navBackStackEntry) {
                // getBackStackEntry throws when no matching entry is on the back stack, and that
                // is turned into null here so the lookup cannot crash the screen.
                try {
                    navController.getBackStackEntry<Screens.AffirmationParent>()
                } catch (e: Exception) {
                    null
                }
            }
            // A missing entry or argument gives false; for example, a parent route built with
            // goToScratchScreen = true sends this screen to the else branch below.
            val goToScratchScreen =
                affirmationParentEntry?.toRoute<Screens.AffirmationParent>()?.goToScratchScreen ?: false
            val activity = (LocalContext.current as Activity)
            val context = LocalContext.current
            // The lookup runs only when the destination has a parent route, and remember keyed on
            // navBackStackEntry runs it once per entry rather than on every recomposition.
            val parentBackStackEntry = navBackStackEntry.destination.parent?.route?.let {
                remember(navBackStackEntry) { navController.getSafeBackStackEntry(it) }
            }
            // Passing the parent entry as the owner gives all three screens the same instance;
            // when the lookup yields null, the instance is scoped to this screen alone.
            val viewModel = parentBackStackEntry?.let { hiltViewModel<AffirmationViewModel>(it) }
                ?: hiltViewModel<AffirmationViewModel>()
            // The flag is read before affirmationVisited() is called in the effect below, so it
            // holds the value from before this visit.
            val isAffirmationVisited = remember { mutableStateOf(viewModel.isAffirmationVisited()) }
            // LaunchedEffect(Unit) runs once when the screen enters composition; if categories are
            // already loaded in the shared view model, no load or redirect happens.
            LaunchedEffect(Unit) {
                if (viewModel.affirmationCategories.value.isEmpty()) {
                    if (!goToScratchScreen) {
                        viewModel.onEvent(
                            AffirmationEvents.LoadAffirmationCategories(
                                context,
                                {
                                    // The isNotEmpty guard matters because random() throws on an
                                    // empty list; the category is picked at random, not by the
                                    // user.
                                    if (viewModel.affirmationCategories.value.isNotEmpty()) viewModel.onEvent(
                                        AffirmationEvents.OnCategorySelected(
                                            context,
                                            viewModel.affirmationCategories.value.random().category
                                        )
                                    )
                                },
                                selectDefaultAffirmation = false
                            ))
                        // On a repeat visit the main screen is popped and the category screen
                        // opened in its place; a first visit stays here.
                        if (isAffirmationVisited.value) {
                            navController.popBackStack()
                            navController.safeNavigate(Screens.AffirmationCategoryScreen)
                        }
                        // Marking the visit after the check means the first visit shows this
                        // screen and every later visit takes the redirect above.
                        viewModel.affirmationVisited()
                    } else {
                        // Unlike the first branch, selectDefaultAffirmation is true here, because
                        // the flow goes straight to the scratch screen and needs an affirmation
                        // ready.
                        viewModel.onEvent(AffirmationEvents.LoadAffirmationCategories(
                            context,
                            {
                                if (viewModel.affirmationCategories.value.isNotEmpty()) viewModel.onEvent(
                                    AffirmationEvents.OnCategorySelected(
                                        context, viewModel.affirmationCategories.value.random().category
                                    )
                                )
                            },
                            selectDefaultAffirmation = true
                        ))
                        // The main screen is replaced by the scratch screen, so going back from
                        // scratch does not land on it again.
                        navController.popBackStack()
                        navController.safeNavigate(Screens.AffirmationScratchScreen)
                    }
                }
            }
            // goBack finishes the whole activity. The trailing lambda handles the blog link: it
            // logs a page visit and opens the article in the web view screen.
            AffirmationMainScreen(onStartNowClicked = {
                navController.safeNavigate(Screens.AffirmationCategoryScreen)
                eventHelper.buttonClickedEvent("Start", "Affirmation")
                eventHelper.pageVisitEvent("Explore More Affirmations", "Affirmation")
                viewModel.affirmationVisited()
            }, goBack = {
                activity.finish()
            }) {
                eventHelper.pageVisitEvent("Blog", "Affirmation")
                navController.safeNavigate(
                    Screens.WebViewScreen(
                        "https://app.example/blogs/can-writing-affirmations-for-21-days-change-your-life",
                        "21 Days of Affirmation Challenge"
                    )
                )
            }
        }

        composable<Screens.AffirmationCategoryScreen> { navBackStackEntry ->
            val context = LocalContext.current
            val parentBackStackEntry = navBackStackEntry.destination.parent?.route?.let {
                remember(navBackStackEntry) { navController.getSafeBackStackEntry(it) }
            }
            val viewModel = parentBackStackEntry?.let { hiltViewModel<AffirmationViewModel>(it) }
                ?: hiltViewModel<AffirmationViewModel>()
            // collectAsState makes the picker recompose when the view model's category list or
            // current category changes.
            val affirmationCategories = viewModel.affirmationCategories.collectAsState()
            val currentCategory = viewModel.currentCategory.collectAsState()
            LaunchedEffect(Unit) {
                // The load uses a no-op callback and false, so it fills the list without picking a
                // category for the user.
                if (affirmationCategories.value.isEmpty()) viewModel.onEvent(
                    AffirmationEvents.LoadAffirmationCategories(
                        context, {}, false
                    )
                )
            }
            // A selection logs both events with the chosen category, sends OnCategorySelected to
            // the shared view model, then opens the scratch screen, which reads the resulting
            // affirmation.
            AffirmationCategorySelection(categoriesList = affirmationCategories.value, onCategorySelected = {
                eventHelper.buttonClickedEvent("Category", "Affirmation", it)
                eventHelper.pageVisitEvent("Affirmation Scratch", "Affirmation", it)
                viewModel.onEvent(AffirmationEvents.OnCategorySelected(context, it))
                navController.safeNavigate(Screens.AffirmationScratchScreen)
            }, category = currentCategory.value, viewModel::onEvent, goBack = {
                navController.popBackStack()
            })
        }

        composable<Screens.AffirmationScratchScreen> { navBackStackEntry ->
            val levelContext = levelContext()
            val parentBackStackEntry = navBackStackEntry.destination.parent?.route?.let {
                remember(navBackStackEntry) { navController.getSafeBackStackEntry(it) }
            }
            val viewModel = parentBackStackEntry?.let { hiltViewModel<AffirmationViewModel>(it) }
                ?: hiltViewModel<AffirmationViewModel>()
            val currentAffirmation = viewModel.currentAffirmation.collectAsState()
            val context = LocalContext.current
            LaunchedEffect(Unit) {
                // An empty current affirmation triggers a load with a random category and
                // selectDefaultAffirmation set to true, so the screen has text to show.
                if (currentAffirmation.value.isEmpty()) {
                    viewModel.onEvent(AffirmationEvents.LoadAffirmationCategories(
                        context,
                        {
                            if (viewModel.affirmationCategories.value.isNotEmpty()) viewModel.onEvent(
                                AffirmationEvents.OnCategorySelected(
                                    context, viewModel.affirmationCategories.value.random().category
                                )
                            )
                        },
                        selectDefaultAffirmation = true
                    ))
                }
            }
            // onAffirmationCompleted first sets the refresh flag for activities data through
            // levelContext, then tells the view model the affirmation is done.
            AffirmationScratchScreen(
                eventHelper = eventHelper, currentAffirmation = currentAffirmation.value, onBack = {
                    navController.popBackStack()
                    navController.safeNavigate(Screens.AffirmationCategoryScreen) {
                        // After the scratch screen is popped, launchSingleTop reuses a category
                        // screen that is already on top instead of stacking a second one.
                        launchSingleTop = true
                    }
                }, onNavigateToHome = {
                    navController.safeNavigate(Screens.HomeScreen()) {
                        // Popping up to and including the existing home entry, then adding a
                        // single-top home, leaves exactly one home screen, with the affirmation
                        // screens cleared above it.
                        popUpTo(route = Screens.HomeScreen()) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }, onAffirmationCompleted = {
                    levelContext.toggleRefreshActivitiesData(true)
                    viewModel.onEvent(AffirmationEvents.OnAffirmationCompleted)
                })
        }
    }
}
