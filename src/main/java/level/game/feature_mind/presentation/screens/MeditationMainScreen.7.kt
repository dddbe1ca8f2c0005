package level.game.feature_mind.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.CategorySelectionOverlay
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.TopMenu
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

@Composable
fun MeditationMainScreen(
    musicPadding: Dp,
    eventHelper: EventHelper,
    navigateToDetails: (ActivityResponse, String) -> Unit,
    navigateToCoachDetails: (String, String) -> Unit,
    navigateToSearch: (String) -> Unit,
    navigateToFavorites: () -> Unit,
    navigateToCategoryDetails: (String, String, String) -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToLanguageDetails: (String, String) -> Unit,
    navigateToCoachList: () -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    previousSectionFavoritesMap: Map<String, Boolean>,
    state: MeditationMainScreenStates,
    onEvent: (MeditationScreenEvents) -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    navigateToHistory: () -> Unit,
    sectionsLoadingMap: Map<PageSections, Boolean>,
    bottomPadding: Dp,
    navigateToSeriesDetailsFromPreviousSessions: (ActivityResponse, String, String) -> Unit,
    navigateToPaymentsPage: () -> Unit,
    shareBlog: (HighlightedData) -> Unit,
) {
    val levelContext = levelContext()
    // Falls back to the compact typography when the context provides none.
    val typography = levelContext.typography ?: levelCompactTypography

    val headerHeight = getHeaderHeight(levelContext.screenHeight)
    // A quarter of the screen width, e.g. 400dp gives 100dp.
    val languageBoxWidth = levelContext.screenWidth * 0.25f

    // 90% of a vertical card's height, e.g. 200dp gives 180dp, paired with the full vertical card
    // width.
    val continueCardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.VERTICAL_CARD) * 0.9f
    val continueCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.VERTICAL_CARD)

    // An eighth of the screen width, e.g. 400dp gives 50dp.
    val circleDiameter = levelContext.screenWidth / 8
    val categoryCardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.CATEGORY_CARD)
    val categoryCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.CATEGORY_CARD)

    val verticalCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.VERTICAL_CARD)
    val verticalCardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.VERTICAL_CARD)

    // Saveable, so the edit-preferences overlay stays open across configuration changes; the
    // category selector below uses plain remember and closes on such a change.
    val editPreferencesVisibleState = rememberSaveable { mutableStateOf(false) }
    val categorySelectorVisibleState = remember { mutableStateOf(false) }
    // Hoisted here so the scaffold's list and the save handler share one scroll position.
    val lazyListState = rememberLazyListState()
    // Tied to this composition, so anything launched from it, such as work started on save, is
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Load the meditations once if the coaches have not been fetched yet.
    LaunchedEffect(Unit) {
        // This reads the state from the first composition only. The effect is keyed on Unit, so
        // later state changes never re-run it, but coming back to the screen does, and then a
        // non-empty coach list skips the reload.
        if (state.coaches.isEmpty()) {
            onEvent(MeditationScreenEvents.LoadAllMeditations("1"))
        }
    }

    // Enabled only while the overlay is shown, so at all other times back presses reach the next
    // handler and leave the screen normally.
    BackHandler(enabled = editPreferencesVisibleState.value) {
        if (editPreferencesVisibleState.value) {
            editPreferencesVisibleState.value = false
        }
    }

    // Later children draw on top, so both overlays cover the scaffold when visible.
    Box() {
        LevelScaffold(
            toolbarColor = Color.Transparent,
            backgroundColor = darkBackground,
            backButtonColor = darkBackground.copy(alpha = 0.9f),
            onBack = {},
            actions = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    SpacerWidth10()
                    TopMenu(
                        navigateToDownloads = { navigateToDownloads() },
                        navigateToFavorites = { navigateToFavorites() }
                    )
                    SpacerWidth10()
                }
            },
            title = {
                Text(
                    text = "Meditations",
                    style = typography.titleMedium,
                    color = Color.White
                )
            },
            content = {
                val isCurrentUserPremium = levelContext.isCurrentUserPremium().value
                mindMainScreenContent(
                    state,
                    typography,
                    headerHeight,
                    verticalCardWidth,
                    verticalCardHeight,
                    circleDiameter,
                    categoryCardWidth,
                    categoryCardHeight,
                    continueCardWidth,
                    continueCardHeight,
                    previousSectionFavoritesMap,
                    navigateToDetails,
                    navigateToCoachDetails,
                    navigateToCategoryDetails,
                    navigateToSearch,
                    navigateToDownloads,
                    navigateToFavorites,
                    navigateToLanguageDetails,
                    navigateToPaymentsPage,
                    languageBoxWidth,
                    { activityId, isFavorite ->
                        onEvent(MeditationScreenEvents.OnFavoriteClick(activityId, isFavorite))
                    },
                    isCurrentUserPremium,
                    { openCategorySelector(eventHelper, categorySelectorVisibleState) },
                    navigateToCoachList,
                    navigateToSeeAll,
                    navigateToBlogs,
                    navigateToHistory,
                    sectionsLoadingMap,
                    navigateToSeriesDetailsFromPreviousSessions,
                    eventHelper,
                    shareBlog
                )
            },
            bottomPadding = bottomPadding,
            lazyState = lazyListState,
        )

        // Edit preferences overlay
        AnimatedVisibility(
            visible = editPreferencesVisibleState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Leaves musicPadding clear at the bottom so the overlay stops short of that band.
            Box(modifier = Modifier.padding(bottom = musicPadding)) {
                // Closing goes through onEvent, and canClose comes from the state, so the overlay
                // does not simply hide itself on close.
                EditPreferencesScreen(
                    selectedTags = state.selectedTags,
                    allTags = state.onboardingTags,
                    onTagClick = { tag -> onEvent(MeditationScreenEvents.OnEditPreferenceTagClick(tag)) },
                    areTagsChanged = state.areTagsChanged,
                    onSave = {
                        saveEditPreferencesChanges(
                            onEvent,
                            coroutineScope,
                            editPreferencesVisibleState,
                            lazyListState,
                            categoryCardHeight
                        )
                    },
                    onClose = { requestCloseEditPreferencesScreen(onEvent, editPreferencesVisibleState) },
                    canClose = state.canCloseEditPreferenceScreen
                )
            }

        }

        // Category selector overlay
        AnimatedVisibility(
            visible = categorySelectorVisibleState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Only tag names are passed, and dismissing just hides the overlay without emitting an
            // event.
            CategorySelectionOverlay(
                onDismiss = { categorySelectorVisibleState.value = false },
                onSearch = { text -> navigateToSearch(text) },
                allTags = state.onboardingTags.map { it.name },
                typography = typography
            )
        }
    }
}
