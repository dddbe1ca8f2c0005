/*
 * Registers the diary's nested navigation graph, whose seven destinations open on the main screen.
 * Every destination resolves a DiaryViewModel through Hilt, bound to the parent graph's back stack
 * entry when that lookup yields one, so the screens read and update one shared diaryState. Each
 * screen collects that state and gets callbacks from small factory functions that wrap
 * navController, eventHelper or the view model. The edit screen also loads a prompt once on entry,
 * either straight from its route arguments or from values delivered through eventHelper.
 */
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
 * Extension on NavGraphBuilder, so it is called inside a NavHost builder; navController serves
 * both the parent-entry lookup and the navigation callbacks.
 */
fun NavGraphBuilder.diaryNavigation(
    navController: NavHostController,
    eventHelper: EventHelper
){
    // The start destination is given as a class, so navigating to Screens.DiaryParent shows
    // DiaryMainScreen first.
    navigation<Screens.DiaryParent>(
        startDestination = Screens.DiaryMainScreen::class
    ){
        composable<Screens.DiaryMainScreen> {backstackEntry ->
            val args = backstackEntry.toRoute<Screens.DiaryMainScreen>()
            val showHistory = args.showHistory
            val imFrom = args.imFrom

            // All diary screens share one view model, scoped to the parent graph entry when it is on the back stack
            val parentRoute = backstackEntry.destination.parent?.route
            // Keying remember on backstackEntry runs the lookup once per entry instead of on every
            // recomposition; a null parent route leaves parentEntry null.
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            // When neither a parent entry nor a composition-provided owner exists, requireNotNull
            // throws IllegalArgumentException with this message.
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            // Passing the same owner returns the same instance, which is how state survives moving
            // between diary screens.
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            // The screen recomposes on each new diaryState value.
            val state by viewModel.diaryState.collectAsState()

            DiaryMainScreen(
                showHistory = showHistory,
                eventHelper = eventHelper,
                onBack = DiaryNavigation11PopBack(navController),
                onNavigate = DiaryNavigation11PageVisit(navController, eventHelper),
                state = state,
                onEvent = DiaryNavigation11OnEvent(viewModel),
                navigateToBlogs = DiaryNavigation11BlogClick(eventHelper, navController)
            )
        }
        // promptId, promptName and imFrom come from the typed route and drive how the prompt is
        // loaded below.
        composable<Screens.DiaryEditScreen> {backstackEntry ->
            val routeArgs = backstackEntry.toRoute<Screens.DiaryEditScreen>()
            val promptId = routeArgs.promptId
            val promptName = routeArgs.promptName
            val imFrom = routeArgs.imFrom

            // Same owner resolution as the main screen, so edits land in the shared view model.
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)

            // With Unit as key the block starts once when this destination enters composition and
            // is cancelled when it leaves, not rerun on recomposition.
            LaunchedEffect(Unit) {
                // The direct path needs both imFrom and promptId non-empty; if either is empty the
                // prompt comes from an event request instead.
                if (imFrom.isNotEmpty() && promptId != "") {
                    diaryNavigation12LoadQuestion(promptId, promptName, eventHelper, imFrom, viewModel)
                } else {
                    // The route's promptId and promptName are passed as the snapshot under the
                    // DIARY_EDIT_PROMPT_DATA id.
                    eventHelper.eventRequest<Pair<String, String>>(
                        requestId = EventHelper.DIARY_EDIT_PROMPT_DATA,
                        snapshot = Pair(promptId, promptName)
                    ).onEach {
                        // Each emitted pair loads the question with its first element as the
                        // prompt id and its second as the prompt name.
                        diaryNavigation12LoadQuestion(it.first, it.second, eventHelper, imFrom, viewModel)
                    }.launchIn(this)
                }
            }

            // State is collected independently of the effect, so the screen shows current
            // diaryState while the load runs.
            val state by viewModel.diaryState.collectAsState()
            DiaryEditScreen(
                onNavigate = DiaryNavigation12Screen(eventHelper, navController),
                state = state,
                onEvent = DiaryNavigation12OnEvent(viewModel),
                onBack = DiaryNavigation12PopBack(navController),
                eventHelper = eventHelper
            )
        }
        // Uses the same owner resolution, so tag changes are visible to the edit and main screens.
        composable<Screens.DiaryTagScreen> {backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)

            val state by viewModel.diaryState.collectAsState()
            // onBack comes from DiaryNavigation13PopToTag rather than a plain pop factory.
            DiaryTagScreen(
                onNavigate = DiaryNavigation13ButtonClick(eventHelper, navController),
                state = state,
                onEvent = DiaryNavigation13OnEvent(viewModel),
                onBack = DiaryNavigation13PopToTag(navController)
            )
        }
        // Resolves the same shared view model, so categories added here are seen by the other
        // diary screens.
        composable<Screens.DiaryAddCategory> {backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()

            // Back handling comes from DiaryNavigation14PopToAddCategory rather than a plain pop
            // factory.
            DiaryAddCategoryScreen(
                onNavigate = DiaryNavigation14Navigate(navController),
                state = state,
                onEvent = DiaryNavigation14OnEvent(viewModel),
                onBack = DiaryNavigation14PopToAddCategory(navController)
            )
        }
        // The share screen receives eventHelper directly, and its onNavigate factory is built from
        // navController alone.
        composable<Screens.DiaryShareScreen>{ backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()

            DiaryShareScreen(
                eventHelper = eventHelper,
                onNavigate = DiaryNavigation15Edit(navController),
                state = state,
                onEvent = DiaryNavigation15OnEvent(viewModel),
                onBack = DiaryNavigation15PopBack(navController)
            )
        }
        // The display screen gets no eventHelper; its onNavigate comes from
        // DiaryNavigation16PopAndEdit.
        composable<Screens.DiaryDisplayScreen> {backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()

            DiaryDisplayScreen(
                onBack = DiaryNavigation16PopBack(navController),
                onNavigate = DiaryNavigation16PopAndEdit(navController),
                state = state,
                onEvent = DiaryNavigation16OnEvent(viewModel)
            )
        }
        // Same shared view model resolution as the other diary destinations.
        composable<Screens.DiarySyncScreen> {backstackEntry ->
            val parentRoute = backstackEntry.destination.parent?.route
            val parentEntry = parentRoute?.let { remember(backstackEntry) { navController.getSafeBackStackEntry(it) } }
            val viewModelStoreOwner = parentEntry ?: requireNotNull(LocalViewModelStoreOwner.current) {"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"}
            val viewModel = hiltViewModel<DiaryViewModel>(viewModelStoreOwner)
            val state by viewModel.diaryState.collectAsState()
            // Unlike the other screens, events go straight to viewModel::onEvent, and onNavigate
            // pushes another DiarySyncScreen entry onto the back stack.
            DiarySyncScreen(
                onBack = DiaryNavigation17PopBack(navController),
                onNavigate = {
                    navController.navigate(Screens.DiarySyncScreen)
                },
                state = state,
                onEvent = viewModel::onEvent
            )
        }
    }
}
