/*
 * Renders the language details screen for one navigation entry. It decodes the language id from
 * the entry's arguments and picks a meditation view model, scoped to the parent graph when that
 * entry can be found. It then collects the view model's UI state and wires the screen's callbacks
 * to navigation, events and that view model. An effect keyed on the language id runs the language
 * selection again whenever the id changes.
 */
package level.game.utils

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import kotlin.jvm.internal.Ref
import level.game.feature_mind.presentation.screens.LanguageDetailsScreen
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

class LanguageDetailsDestination(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A missing arguments bundle becomes an empty one, so decoding always receives a bundle.
        val arguments = entry.arguments ?: Bundle()
        val typeMap = entry.destination.arguments.mapValues { it.value.type }
        // A null language id falls back to an empty string.
        val meditationLanguageId =
            Screens.LanguageDetailsScreen.serializer().decodeArguments(arguments, typeMap)
                .languageId ?: ""
        // Share the view model with the parent graph's entry when it is on the back stack
        val parentRoute = entry.destination.parent?.route
        // Without a parent route, the view model comes from the default view model store owner.
        val viewModel = if (parentRoute == null) {
            hiltViewModel<MeditationViewModel>()
        } else {
            // Remembered per entry, so the back stack lookup is not repeated on each
            // recomposition. If the parent entry is not found, the default owner is used instead.
            val parentEntry = remember(entry) { navController.getSafeBackStackEntry(parentRoute) }
            parentEntry?.let { hiltViewModel<MeditationViewModel>(it) } ?: hiltViewModel()
        }
        val context = levelContext()
        val uiState = viewModel.languageDetailsUiState.collectAsState()
        // Restarts only when the language id changes, not on every recomposition.
        LaunchedEffect(key1 = meditationLanguageId) {
            SelectLanguageEffect(viewModel, Ref.ObjectRef<String>().apply { element = meditationLanguageId }, uiState)(this)
        }
        LanguageDetailsScreen(eventHelper,
            uiState.value,
            ActivityClickHandler(context, eventHelper, navController),
            MeditationEventHandler(viewModel),
            PopBackStackAction(navController),
            uiState.value.allLanguages,
            SearchNavigationAction(eventHelper, navController),

            LanguageDetailsSeeAllAction(context, eventHelper, navController))
    }
}
