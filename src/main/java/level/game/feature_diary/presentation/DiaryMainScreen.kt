/*
 * Renders the journal screen from a caller-owned DiaryState and reports every action back through
 * onEvent. A one-time effect fires the initial load events, so the screen never mutates state
 * directly. The body is a LevelScaffold whose lazy list holds a single header item,
 * DiaryMainScreenHeaderContent, which receives the same state, callbacks and typography. Outside
 * the list, a bordered button appears only when the history tab has nothing to show.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import unnamed.levelContext

// Journal screen: loads the diary data once, then lays out the scaffold with its
// title, the header list item and the write-journal button.
@Composable
fun DiaryMainScreen(
    showHistory: Boolean = false,
    eventHelper: EventHelper,
    onBack: () -> Unit,
    onNavigate: (Screens, String) -> Unit = { _, _ -> },
    state: DiaryState = DiaryState(),
    onEvent: (DiaryEvents) -> Unit = { event -> },
    navigateToBlogs: (String, String) -> Unit,
) {
    // Initially load the data,
    // if showHistory is set change the tab to history
    val configuration = levelContext()
    val context = LocalContext.current
    // This local name shadows the imported levelCompactTypography, so every later use gets the
    // configuration's typography when it is non-null and the default otherwise.
    val levelCompactTypography = configuration.typography ?: levelCompactTypography
    // Keyed on Unit, this runs only when the screen enters composition, not on later state
    // changes, so the month and year sent below are the ones in state at that first composition.
    LaunchedEffect(key1 = Unit) {
        onEvent(DiaryEvents.LoadDiaryPrompts)
        // The Android context is read once at composition and captured here so the event handler
        // can use it.
        onEvent(DiaryEvents.OnMonthChange(context, state.currHistoryMonthNum, state.currHistoryYear))
        onEvent(DiaryEvents.LoadPreviousData)
        onEvent(DiaryEvents.SyncAllData)
        onEvent(DiaryEvents.LoadBlog)
        // This is dispatched after the load events, so the tab change follows them in order.
        if (showHistory) onEvent(DiaryEvents.OnDiaryHistoryTabChange(1,true)) // If show history true, switch to history tab
    }

    // Remembered across recompositions and handed to the scaffold as lazyState, so the list keeps
    // its scroll position.
    val state2 = rememberLazyListState()

    val headerHeight = getHeaderHeight(screenHeight = configuration.screenHeight)

    // This is the same background at 90% opacity, giving the toolbar a slightly see-through tint
    // over the page.
    val darkishBack = darkBackground.copy(alpha = 0.9f)

    LevelScaffold(
        title = {
            Text(
                text = "Journal",
                color = Color.White,
                style = configuration.typography?.titleMedium ?: levelCompactTypography.titleMedium
            )
        },
        backButtonColor = Color.White,
        toolbarColor = darkishBack,
        backgroundColor = darkBackground,
        onBack = onBack,
        fadingEffect = false,
        bottomPadding = 0.dp,
        content = {
            item {
                DiaryMainScreenHeaderContent(
                    headerImageHeight = headerHeight,
                    onBack = onBack,
                    onNavigate = onNavigate,
                    typography = levelCompactTypography,
                    state = state,
                    onEvent = onEvent,
                    eventHelper = eventHelper,
                    navigateToBlogs = navigateToBlogs
                )
            }
        },
        lazyState = state2,
        extraContent = {
            if(state.selectedTabIndex==1 && if(state.showSearchData) state.diarySearchData.isEmpty() else state.diaryHistoryData.isEmpty()) {
                // This is reached only on tab index 1 when the list on screen is empty: the search
                // results while searching, otherwise the history. For example, an empty search
                // shows the button even if history has entries.
                LevelButton(modifier = it.fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp)
                    .navigationBarsPadding(),
                    text = "Write a journal now",
                    textStyle = levelCompactTypography.titleSmall, containerColor = Color.Transparent, border = BorderStroke(1.5.dp,
                        lightPurple),
                    onClick = remember(onEvent, onNavigate) {
                        // The remember keys mean the click handler is rebuilt only when onEvent or
                        // onNavigate change.
                        DiaryMainScreenBlankPageAction(onEvent, onNavigate)
                    })
            }
        }
    )
}
