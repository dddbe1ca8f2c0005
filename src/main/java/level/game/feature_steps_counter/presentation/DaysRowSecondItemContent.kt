/*
 * Draws one day cell by index. Tapping dispatches SelectDay without the analytics event that the
 * tracked variant logs.
 */
package level.game.feature_steps_counter.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_steps_counter.data.DailyStepsData

private class DaysRowSecondItemContent(
    private val items: List<DailyStepsData>,
    private val onEvent: (StepsScreenEvents) -> Unit,
    private val state: StepsState,
    private val dayBoxWidth: Dp,
    private val typography: Typography,
    private val dayBoxHeight: Dp,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // remember keeps one DaysRowSelectDay across recompositions while onEvent stays the same
        // instance, and builds a new one when onEvent changes.
        DayBox(
            onClick = remember(onEvent) { DaysRowSelectDay(onEvent) },
            date = items[index].date,
            isSelected = state.currentSelectedDayData?.date == items[index].date,
            dayBoxWidth = dayBoxWidth,
            typography = typography,
            dayBoxHeight = dayBoxHeight,
        )
    }
}
