/*
 * Draws the performance screen's tabs as rounded pills and keeps no state of its own. The caller
 * passes selectedIndex, and a click sends PerformanceEvents.TabSelected with that tab's index
 * through onEvent. The highlight moves only when the caller recomposes with the new index.
 * TabRow's indicator and divider are empty, so each pill's background and border are the only sign
 * of which tab is selected.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.diaryUnselectedTabBg
import level.game.level_core.ui.performanceTabSelectedBg

// Tab bar of the performance screen with the "League" and "My activity" tabs.
@Composable
fun PerformanceTabs(
    onEvent: (PerformanceEvents) -> Unit,
    typography: Typography,
    selectedIndex: Int
){
    // The list order fixes the index sent in TabSelected and compared with selectedIndex: 0 is
    // "League", 1 is "My activity".
    val tabTitles: List<String> = listOf("League","My activity")
    // The Box has a bare Modifier, so it adds no size or padding. The Column inside places the tab
    // row at the top-start.
    Box(
        modifier = Modifier
    ){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Width is 70% of what is left after 15dp of padding on each side, and TabRow gives
            // the two tabs equal shares of it. The transparent container lets the screen
            // background show between the pills.
            TabRow(
                selectedTabIndex = selectedIndex,
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(0.7f),
                containerColor = Color.Transparent,
                indicator = {},
                divider = {}
            ) {
                // Each title gets a 40dp-tall slot with 5dp of space on each side, so neighbouring
                // pills never touch.
                tabTitles.forEachIndexed { index, title ->
                    Box(
                        Modifier
                            .height(40.dp)
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                    ) {

                        // A selected pill uses performanceTabSelectedBg with a 0dp border. An
                        // unselected one uses diaryUnselectedTabBg with a 2dp activityCardBorder
                        // outline. Clip and border use the same 25dp rounded shape, so the outline
                        // follows the clipped edge.
                        Row(
                            modifier = Modifier
                                .clip(shape = RoundedCornerShape(25.dp))
                                .background(
                                    if (selectedIndex == index) performanceTabSelectedBg else diaryUnselectedTabBg
                                )
                                .border(
                                    width = if (selectedIndex == index) 0.dp else 2.dp,
                                    color = activityCardBorder,
                                    shape = RoundedCornerShape(25.dp)
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // remember is keyed on onEvent and index, so the click lambda is
                            // rebuilt only when one of them changes. Otherwise Tab gets the same
                            // onClick instance on every recomposition.
                            Tab(
                                selected = index == selectedIndex,
                                onClick = remember(onEvent, index) {
                                    { onEvent(PerformanceEvents.TabSelected(index)) }
                                },
                                text = {
                                    Text(
                                        text = title,
                                        style = typography.labelMedium,
                                    )
                                },
                                selectedContentColor = Color.Transparent,
                                unselectedContentColor = Color.Transparent,
                            )
                        }
                    }
                }
            }
        }
    }
}
