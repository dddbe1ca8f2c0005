/*
 * Draws one day cell by index: it reads that day's date, passes it to DayBox, and sets taps to log
 * an analytics click and then dispatch SelectDay.
 */
package level.game.feature_steps_counter.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_steps_counter.data.DailyStepsData
import level.game.level_core.data.EventHelper

private class DaysRowFirstItemContent(
    private val items: List<DailyStepsData>,
    private val state: StepsState,
    private val dayBoxWidth: Dp,
    private val typography: Typography,
    private val dayBoxHeight: Dp,
    private val eventHelper: EventHelper,
    private val onEvent: (StepsScreenEvents) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // isSelected is true only when the selected day's date equals this item's date (selected
        // 5, item 5 gives true). With no selected day, null never equals the Long, so no cell is
        // highlighted.
        DayBox(
            onClick = DaysRowTrackedSelectDay(eventHelper, onEvent),
            date = items[index].date,
            isSelected = state.currentSelectedDayData?.date == items[index].date,
            dayBoxWidth = dayBoxWidth,
            typography = typography,
            dayBoxHeight = dayBoxHeight,
        )
    }
}
