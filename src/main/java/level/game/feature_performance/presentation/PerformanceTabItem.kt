/*
 * Draws one performance tab as a rounded pill whose background shows whether it is the selected
 * tab. Inside the pill, a Material3 Tab sends TabSelected with its own index on click. The title
 * is drawn by PerformanceTabTitleTwo. Selection state is held by whoever handles onEvent and
 * passes selectedIndex back in, so the pill only restyles after recomposing with the new index.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.ui.diaryUnselectedTabBg
import level.game.level_core.ui.performanceTabSelectedBg

class PerformanceTabItem(
    private val selectedIndex: Int,
    private val index: Int,
    private val onEvent: (PerformanceEvents) -> Unit,
    private val typography: Typography,
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The box has a fixed 35dp height, and the pill sits at its top-left corner.
        Box(modifier = Modifier.height(35.dp), contentAlignment = Alignment.TopStart) {
            // Clipping before the background keeps the fill inside the 25dp rounded corners.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(25.dp))
                    .background(
                        if (selectedIndex == index)
                            performanceTabSelectedBg else
                            diaryUnselectedTabBg
                    ),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Tab(
                    selected = when (selectedIndex == index) {
                        true -> true
                        false -> false
                    },
                    onClick = { onEvent(PerformanceEvents.TabSelected(index)) },
                    text = {
                        PerformanceTabTitleTwo(
                            typography = typography,
                            title = title
                        )()
                    },
                    selectedContentColor = Color.Transparent,
                    unselectedContentColor = Color.Transparent
                )
            }
        }
    }
}
