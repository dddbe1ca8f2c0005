/*
 * Wraps the sleep main screen UI as a composable lazy-list item built from values fixed at
 * construction. Each invoke forwards those values unchanged to SleepMainScreenUI, except the
 * overlay flag. That shared MutableState is never passed down: only a remembered lambda that flips
 * it is, so the UI can toggle the overlay without holding the state.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections

/**
 * Header item of the sleep list; renders the main sleep UI and toggles the category overlay.
 */
internal class SleepMainScreenHeaderItem(
    private val headerHeight: androidx.compose.ui.unit.Dp,
    private val typography: Typography,
    private val navigateToSleepMusicScreen: () -> Unit,
    private val navigateToSleepStoriesScreen: () -> Unit,
    private val navigateToSleepMeditationScreen: () -> Unit,
    private val sleepUiState: SleepUiState,
    private val categoryBoxSize: androidx.compose.ui.unit.Dp,
    private val onActivityClicked: (ActivityResponse, String, String) -> Unit,
    private val cardHeight: androidx.compose.ui.unit.Dp,
    private val cardWidth: androidx.compose.ui.unit.Dp,
    private val navigateToSearch: (String) -> Unit,
    private val loadingState: Map<PageSections, Boolean>,
    private val categoryOverlayVisible: MutableState<Boolean>,
    private val navigateToPayment: () -> Unit,
    private val seeAllClicked: (String, List<ActivityResponse>) -> Unit,
    private val navigateToBlogs: (String, String) -> Unit,
    private val blogCardHeight: androidx.compose.ui.unit.Dp,
    private val eventHelper: EventHelper,
    private val onEvent: (SleepEvents) -> Unit,
) {
    /**
     * Must run inside composition. Arguments reach SleepMainScreenUI by position, so any change to
     * that function's parameter order needs the same change here, and sleepUiState fills two of
     * those positions.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Keyed on the state object, so the same lambda survives recomposition and is rebuilt only
        // if a different MutableState is supplied. Each call reads and negates the value: false
        // becomes true, and a second call restores false.
        val onToggleCategoryOverlay = remember(categoryOverlayVisible) {
            { categoryOverlayVisible.value = !categoryOverlayVisible.value }
        }
        SleepMainScreenUI(
            headerHeight,
            typography,
            navigateToSleepMusicScreen,
            navigateToSleepStoriesScreen,
            navigateToSleepMeditationScreen,
            sleepUiState,
            categoryBoxSize,
            onActivityClicked,
            cardHeight,
            cardWidth,
            sleepUiState,
            navigateToSearch,
            loadingState,
            onToggleCategoryOverlay,
            navigateToPayment,
            seeAllClicked,
            navigateToBlogs,
            blogCardHeight,
            eventHelper,
            onEvent,
        )
    }
}
