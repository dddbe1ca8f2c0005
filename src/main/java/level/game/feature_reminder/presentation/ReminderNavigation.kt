/*
 * Registers a nested reminder graph whose start destination is a reminder list, plus a screen that
 * creates or edits a reminder. Both destinations try to scope ReminderViewModel to the parent
 * graph's back stack entry, so the list and the editor share one instance and one state flow. The
 * list loads reminders when it enters composition and clears the shared data before opening a new
 * reminder. The editor reads its flags from the typed route and uses them to pick its exit path.
 */
package level.game.feature_reminder.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import level.game.level_core.extensions.safeNavigate

fun NavGraphBuilder.reminderNavigation(eventHelper: EventHelper, navHostController: NavHostController) {
    navigation<Screens.ReminderNavigation>(startDestination = Screens.ReminderListScreen) {
        composable<Screens.ReminderListScreen> { backStackEntry ->
            val parentRoute = backStackEntry.destination.parent?.route // This route's parent route

            // The ViewModel is scoped to this entry when there is no parent route or the parent
            // entry lookup gives null. In that case it does not share state with the editor, so an
            // edit opened from here would not see the list's selection.
            val viewModel: ReminderViewModel =
                if (parentRoute == null) {
                    hiltViewModel()
                } else {
                    // Keyed on backStackEntry, so the lookup runs once per entry rather than on
                    // every recomposition.
                    val parentBackStackEntry = remember(backStackEntry) { navHostController.getSafeBackStackEntry(parentRoute) }
                    if (parentBackStackEntry == null) {
                        hiltViewModel()
                    } else {
                        hiltViewModel(parentBackStackEntry)
                    }
                }
            val remindersUiState by viewModel.setReminderScreenState.collectAsState()

            // Keyed on Unit, so the fetch runs once each time this destination enters composition,
            // including on return from the editor.
            LaunchedEffect(key1 = Unit) {
                viewModel.onEvent(SetReminderEvents.FetchAllReminder)
            }


            // Only the add path sends ResetData before navigating, so the shared state starts
            // blank. The edit path keeps whatever reminder the list events left selected in the
            // shared state.
            ReminderListScreen(remindersUiState,
                navigateToSetAReminderScreen = {
                    eventHelper.buttonClickedEvent(buttonName = "Add Reminder", screenName = "Reminder Lists")
                    eventHelper.pageVisitEvent(pageName = "Set Reminder", sourcePage = "Reminder Lists")
                    viewModel.onEvent(SetReminderEvents.ResetData)
                    navHostController.safeNavigate( Screens.SetAReminderScreen())
                },
                onEvents = viewModel::onEvent,
                navigateToEdit = {
                    navHostController.navigate(Screens.SetAReminderScreen(forEdit = true))
                }, onBack = { navHostController.popBackStack() },
                eventHelper)
        }

        composable<Screens.SetAReminderScreen> { backStackEntry ->
            val setAReminderScreen: Screens.SetAReminderScreen = backStackEntry.toRoute()
            // Decides the exit path in onBack below.
            val isFromDfad = setAReminderScreen.isFromDfad
            val forEdit = setAReminderScreen.forEdit
            val parentRoute = backStackEntry.destination.parent?.route // Route of the parent graph

            val viewModel: ReminderViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentBackStackEntry = remember(backStackEntry) {
                    navHostController.getSafeBackStackEntry(parentRoute)
                }
                if (parentBackStackEntry == null) hiltViewModel() else hiltViewModel(parentBackStackEntry)
            }
            val remindersUiState by viewModel.setReminderScreenState.collectAsState()

            // remindersUiState is read once at launch, so a time already set in the shared state,
            // for example by an edit, stops the default from being applied.
            LaunchedEffect(key1 = Unit) {
                // Apply the default time to a new reminder when no time has been selected yet; an edit
                // keeps the reminder's own
                if (!forEdit && remindersUiState.selectedTime.isEmpty())
                    viewModel.onEvent(SetReminderEvents.SetDefaultTime)
            }

            val weekdaysToNumberMap = viewModel.weekdaysToNumberMap

            SetAReminderScreen(forEdit, eventHelper, weekdaysToNumberMap, onEvent = viewModel::onEvent, remindersUiState,
                onBack = { clickedOnSetYourReminder ->

                    if (clickedOnSetYourReminder) {
                        // The boolean passed to onBack is true only when the user confirmed the
                        // reminder, and only then is the selected habit logged.
                        eventHelper.buttonClickedEvent(buttonName = "Set Reminder", screenName = "Set Reminder", subSection = remindersUiState.selectedHabit)
                    }

                    if (isFromDfad) {
                        eventHelper.pageVisitEvent(pageName = "Payment", sourcePage = "Reminder")
                        // Pops the editor first, then opens Home with isFromActivity = true.
                        // popUpTo the HomeScreen route, inclusive, removes the existing Home entry
                        // so that Home is not stacked twice.
                        navHostController.popBackStack()
                        navHostController.safeNavigate(Screens.HomeScreen(isFromActivity = true), builder = {
                            popUpTo(Screens.HomeScreen()) {
                                inclusive = true
                            }
                        })
                    } else {
                        // Any other caller just returns to the screen that opened the editor.
                        navHostController.popBackStack()
                    }
                })
        }
    }
}
