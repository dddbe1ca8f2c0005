package level.game.feature_diary.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

/**
 * Registers the diary destinations. Data between them travels through eventHelper rather than
 * route arguments, except for the main and edit screens.
 */
fun NavGraphBuilder.diaryNavigation(
    navController: NavHostController,
    eventHelper: EventHelper
){
    // Nested graph whose route is DiaryParent; every destination below resolves that parent route
    // to scope the shared view model, and the graph opens on DiaryMainScreen.
    navigation<Screens.DiaryParent>(
        startDestination = Screens.DiaryMainScreen::class
    ){
        composable<Screens.DiaryMainScreen> {backstackEntry ->
            val args = backstackEntry.toRoute<Screens.DiaryMainScreen>()
            val showHistory = args.showHistory
            val imFrom = args.imFrom

            // All diary screens share one view model, scoped to the parent graph entry when it is on the back stack
            val parentRoute = backstackEntry.destination.parent?.route
            // remember is keyed on the back stack entry, so the parent lookup runs once per entry.
            // When parentRoute or the lookup is null, the fallback owner is used and this screen
            // gets its own DiaryViewModel instead of the shared one.
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            // requireNotNull throws IllegalArgumentException with this message when neither the
            // parent entry nor a local owner exists.
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()

            DiaryMainScreen(
                isHistoryEnabled = showHistory,
                submitGoal = eventHelper,
                goToTagScreen = {
                    navController.navigate(Screens.DiaryTagScreen)
                },
                goToDisplayScreen = { promptId, promptName ->
                    eventHelper.navEventRequest(
                        requestId = EventHelper.DIARY_EDIT_PROMPT_DATA,
                        snapshot = Pair(promptId, promptName)
                    )
                    navController.navigate(Screens.DiaryDisplayScreen)
                },
                state = state,
                modelFunction = viewModel::modelFunction,
                effect = { requestId, snapshot ->
                    eventHelper.navEventRequest(
                        requestId = requestId,
                        snapshot = snapshot
                    )
                    navController.navigate(Screens.DiaryShareScreen)
                }
            )
        }
        composable<Screens.DiaryEditScreen> {backstackEntry ->
            val routeArgs = backstackEntry.toRoute<Screens.DiaryEditScreen>()
            val promptId = routeArgs.promptId
            val promptName = routeArgs.promptName
            val imFrom = routeArgs.imFrom

            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)

            // Keyed on Unit, this runs once each time the entry enters composition, not on
            // recomposition, so the prompt info is not reloaded while the screen stays shown.
            LaunchedEffect(Unit) {
                // Route arguments are used directly only when both imFrom and promptId are
                // non-empty; otherwise the prompt id and name arrive later through eventHelper
                // under DIARY_EDIT_PROMPT_DATA, the key the main screen posts before opening the
                // display screen.
                if (imFrom.isNotEmpty() && promptId != "") {
                    viewModel.transferPromptInfo(promptId, promptName)
                } else {
                    eventHelper.eventRequest<Pair<String, String>>(
                        requestId = EventHelper.DIARY_EDIT_PROMPT_DATA,
                        snapshot = Pair(promptId, promptName)
                    ).onEach {
                        viewModel.transferPromptInfo(it.first, it.second)
                    }.launchIn(this)
                }
            }

            val state by viewModel.diaryState.collectAsState()
            DiaryEditScreen(
                goToTagScreen = {
                    eventHelper.navEventRequest(
                        requestId = EventHelper.DIARY_EDIT_TAG_SCREEN,
                        snapshot = it
                    )
                    navController.navigate(Screens.DiaryTagScreen)
                },
                state = state,
                modelFunction = viewModel::modelFunction,
                onBack = {
                    navController.popBackStack()
                },
                eventHelper = eventHelper
            )
        }
        composable<Screens.DiaryTagScreen> {backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)

            val state by viewModel.diaryState.collectAsState()
            DiaryTagScreen(
                onTagSelected = { tagId, tagName ->
                    eventHelper.navEventRequest(
                        requestId = EventHelper.DIARY_EDIT_ON_BACK_TAG_SCREEN,
                        snapshot = Pair(tagId, tagName)
                    )
                    navController.popBackStack()
                },
                state = state,
                modelFunction = viewModel::modelFunction,
                addCategory = {
                    navController.navigate(Screens.DiaryAddCategory)
                }
            )
        }
        composable<Screens.DiaryAddCategory> {backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()

            DiaryAddCategoryScreen(
                goBackToClubInfo = {
                    navController.navigate(Screens.DiaryTagScreen)
                },
                state = state,
                modelFunction = viewModel::modelFunction,
                onBack = {
                    navController.popBackStack()
                }
            )
        }
        composable<Screens.DiaryShareScreen>{ backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()

            DiaryShareScreen(
                snapshot = eventHelper,
                backToMainScreen = {
                    navController.popBackStack()
                },
                state = state,
                modelFunction = viewModel::modelFunction,
                onBackToDisplay = {
                    navController.navigate(Screens.DiaryDisplayScreen)
                }
            )
        }
        composable<Screens.DiaryDisplayScreen> {backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()

            DiaryDisplayScreen(
                goBackToMainScreen = {
                    navController.popBackStack()
                },
                goToSyncScreen = {
                    navController.navigate(Screens.DiarySyncScreen)
                },
                state = state,
                modelFunction = viewModel::modelFunction
            )
        }
        composable<Screens.DiarySyncScreen> {backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()
            DiarySyncScreen(
                goBackToMainScreen = {
                    navController.popBackStack()
                },
                openClubDetailScreen = {
                    navController.navigate(Screens.DiarySyncScreen)
                },
                state = state,
                modelFunction = viewModel::modelFunction
            )
        }
    }
}
