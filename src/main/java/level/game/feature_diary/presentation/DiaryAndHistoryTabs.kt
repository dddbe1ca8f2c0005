package level.game.feature_diary.presentation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.unit.dp
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryHistoryItemCardBg
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.levelCompactTypography

// Tab bar that switches between the journal and history views, with the selected view shown below it.
@Composable
fun DiaryAndHistoryTabs(
    eventHelper: EventHelper,
    selectedIndex: Int = 0,
    state: DiaryState = DiaryState(),
    typography: Typography = levelCompactTypography,
    onEvent: (DiaryEvents) -> Unit = {},
    onNavigate: (Screens, String) -> Unit = {_,_ ->},
    navigateToBlogs: (category: String, subcategory: String) -> Unit,
) {
    // Position in this list is the tab index, so 0 is the journal and 1 is the history. A new tab
    // needs its own content branch below.
    val tabTitles = listOf("Journal", "History")


    Box (
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The indicator and divider are empty because each tab draws its own pill through the
            // background and border of its Row. Zero edge padding lines the first pill up with the
            // 15dp row padding.
            ScrollableTabRow(
                selectedTabIndex = selectedIndex,
                modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 10.dp, top = 0.dp),
                containerColor = darkBackground,
                edgePadding = 0.dp,
                indicator = {},
                divider = {},
            ) {
                // Each tab gets its own colour animation, so the newly selected pill fades in
                // while the old one fades out.
                tabTitles.forEachIndexed { index, item ->
                    val color by animateColorAsState(
                       if(selectedIndex == index) { diaryIconBgColor }else diaryHistoryItemCardBg, label = "")
                    Box(
                        modifier = Modifier
                            .height(40.dp)
                            .padding(horizontal = 5.dp, vertical = 0.dp),
                    ) {
                        // The clip comes before the background so that the fill stays inside the
                        // 25dp rounded shape. Only unselected tabs get the 1dp dark border.
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(25.dp))
                                .background(color = color)
                                .border(
                                    width = if (selectedIndex == index) 0.dp else 1.dp,
                                    color = if (selectedIndex == index) Transparent else darkBorder,
                                    shape = RoundedCornerShape(25.dp)
                                ),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Both content colours are transparent, so the Tab adds no colour of
                            // its own and the Row shows the selection. A click only sends an
                            // event. The highlight moves only when the caller passes a new
                            // selectedIndex.
                            Tab(
                                selected = index == selectedIndex,
                                onClick = { tabClick(onEvent = onEvent,index = index) },
                                text = { DiaryTabText(item,typography) },
                                modifier = Modifier,
                                selectedContentColor = Transparent,
                                unselectedContentColor = Transparent
                            )
                        }
                    }
                }
            }

            //TAB CONTENT
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(darkBackground),

                ){
                // Any index other than 0 or 1 leaves the content area empty.
                if(selectedIndex == 0) {
                    DiaryBlankAndPromptScreen(
                        prompts = state.diaryPrompts,
                        typography = typography,
                        onNavigate = onNavigate,
                        onEvent = onEvent,
                        highlightedSection = state.diaryHighlightedSection,
                        navigateToBlogs = navigateToBlogs,
                        eventHelper = eventHelper
                    )
                }
                else if (selectedIndex == 1) {
                    // The history tab shows search results in place of the full history while
                    // showSearchData is set, and uses the same screen for both.
                    val diaryData = if(state.showSearchData){
                        state.diarySearchData }
                    else {
                        state.diaryHistoryData
                    }
                    DiaryHistoryScreen(
                        eventHelper = eventHelper,
                        typography = typography,
                        onEvent = onEvent,
                        onNavigate = onNavigate,
                        monthYearText = state.currHistoryMonthYear,
                        monthNum = state.currHistoryMonthNum,
                        year = state.currHistoryYear,
                        tagSelectedIndex = state.selectedDiaryTagIndex,
                        diaryHistoryData = diaryData
                    )
                }
            }
        }
    }
}
