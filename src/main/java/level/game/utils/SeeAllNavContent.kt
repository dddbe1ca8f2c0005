/*
 * Renders the See All screen from the item stored in the shared level context, which maps a
 * category name to its courses. Only the first map entry is read. Its courses are split into
 * series and standalone lists. The view model supplies the language list and the selected
 * language. Click, back and language callbacks are built from the injected event helper and
 * navigation controller.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_mind.presentation.screens.SeeAllScreen
import level.game.level_core.data.EventHelper
import level.game.utils.see_all.SeeAllViewModel
import unnamed.levelContext

// SeeAllScreen
class SeeAllNavContent(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val viewModel: SeeAllViewModel = hiltViewModel()
        val uiState by viewModel.seeAllState.collectAsState()

        val levelContext = levelContext()

        // remember keeps the first key across recompositions, and an empty map gives an empty
        // title.
        val categoryName = remember {
            mutableStateOf(
                if (levelContext.currentSeeAllItem.values.isNotEmpty()) levelContext.currentSeeAllItem.keys.toList()[0] else ""
            )
        }
        // Held as mutable state and handed to loadLanguagesEffect; an empty map gives an empty
        // list.
        val allCourses = remember {
            mutableStateOf(
                if (levelContext.currentSeeAllItem.values.isNotEmpty()) levelContext.currentSeeAllItem.values.toList()[0] else listOf()
            )
        }
        // Keyed on Unit, so the language load runs once when this content enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            loadLanguagesEffect(viewModel, allCourses)
        }
        // Items belonging to a series first, standalone items second
        val filteredCourses = allCourses.value.partition { (it.seriesId ?: 0) > 0 }

        // A null or zero seriesId counts as standalone, so seriesIds 3, null and 0 give one series
        // course and two single courses.
        SeeAllScreen(
            title = categoryName.value,
            onActivityClicked = ActivityClickAction(eventHelper, navController, levelContext, categoryName),
            onBack = SeeAllCloseAction(levelContext, navController),
            distinctLanguages = uiState.languageList,
            series = filteredCourses.first,
            single = filteredCourses.second,
            selectedId = uiState.selectedLanguageId,
            eventHelper = eventHelper,
            onLanguageSelected = LanguageSelectedAction(viewModel)
        )
    }
}
