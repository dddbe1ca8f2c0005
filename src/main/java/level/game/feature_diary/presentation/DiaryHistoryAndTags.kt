/*
 * Draws the diary's tag tabs above the history list for the selected tag. Each key of
 * diaryHistoryData becomes one tab, in the map's iteration order. The same tagSelectedIndex picks
 * both the highlighted tab and the list passed to DiaryHistoryUI, so the tab and the list stay in
 * step. A tab click only sends DiaryEvents.OnDiaryTagChange through onEvent, and the caller must
 * pass the new index back in. The index has to fall within the number of keys.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryHistoryItemCardBg
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.paymentPageBackgroundColor

// Tab header and history list of the diary main screen:
// a scrollable row of tabs keyed by tag, a divider, and the history list for the selected tag.
@Composable
fun DiaryHistoryAndTags(
    eventHelper: EventHelper,
    typography: Typography,
    onNavigate: (Screens, String) -> Unit,
    tagSelectedIndex: Int = 0,
    onEvent: (DiaryEvents) -> Unit,
    diaryHistoryData: Map<String, List<DiaryEditData>>
) {


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // edgePadding of 0.dp lets the first tab start flush with the row's left edge, and the row
        // scrolls sideways when the tags don't fit.
        ScrollableTabRow(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(),
            selectedTabIndex = tagSelectedIndex,
            containerColor = darkBackground,
            edgePadding = 0.dp,
            indicator = { tabPos ->
                val shape = RoundedCornerShape(20.dp)
                Box(
                    modifier = with(TabRowDefaults) {
                        // The indicator follows the position of the selected tab, and the 20.dp
                        // padding makes the 3.dp bar narrower than the tab. An index at or past
                        // the tab count throws here.
                        Modifier.tabIndicatorOffset(tabPos[tagSelectedIndex])
                    }
                        .padding(horizontal = 20.dp)
                        .height(3.dp)
                        .clip(shape = shape)
                        .background(diaryIconBgColor, shape = shape)
                )

            },
            divider = {},
            tabs = {
                diaryHistoryData.keys.forEachIndexed { index, tabName ->
                    //row for configure width for every tab
                    Row(
                        Modifier.wrapContentWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The selected and unselected content colours are the same, so the
                        // selection shows only through the indicator and through TabItem, which
                        // gets both tagSelectedIndex and its own index.
                        val selected = index == tagSelectedIndex
                        Tab(
                            selected = selected,
                            onClick = { onEvent(DiaryEvents.OnDiaryTagChange(index)) },
                            text = {
                                TabItem(
                                    tabName,
                                    tagSelectedIndex,
                                    index = index,
                                    typography = typography
                                )
                            },

                            selectedContentColor = paymentPageBackgroundColor,
                            unselectedContentColor = paymentPageBackgroundColor

                        )
                    }
                }
            }

        )

        // The tab row's own divider is set to empty, and this full-width line is drawn below the
        // row in its place.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp, color = diaryHistoryItemCardBg
        )

        SpacerHeight20()


        // The list is found by position: with keys "All" and "Work" and index 1, elementAt gives
        // "Work" and that list is shown. An empty map or an out-of-range index throws
        // IndexOutOfBoundsException.
        DiaryHistoryUI(
            eventHelper,
            typography,
            onNavigate,
            onEvent,
            diaryHistoryData[diaryHistoryData.keys.elementAt(tagSelectedIndex)]!!
        )
    }
}
