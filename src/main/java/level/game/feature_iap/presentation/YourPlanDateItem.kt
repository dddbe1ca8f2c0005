/*
 * Draws one tappable cell showing a day label above a date label, highlighted when its model
 * equals the selected date. The model is looked up by index, so the index must lie within the
 * list. Tapping the cell reports its model to the selection callback.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_iap.domain.IapDateModel
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.exploreSleepBackground
import level.game.level_core.ui.lightestPurple

@Composable
private fun LazyItemScope.YourPlanDateItem(
    items: List<IapDateModel>,
    index: Int,
    selectedDate: IapDateModel,
    onDateSelected: (IapDateModel) -> Unit,
    typography: Typography
) {
    // Throws if index is outside items, so callers must pass a valid position.
    val item = items[index]
    Box(
        modifier = Modifier
            .then(
                if (item == selectedDate)
                    Modifier
                        .background(lightestPurple, shape = RoundedCornerShape(10.dp))
                else Modifier
            )
            .then(
                if (item == selectedDate) Modifier.border(
                    2.dp,
                    exploreSleepBackground,
                    RoundedCornerShape(10.dp)
                )
                else Modifier
            )
            .clickable {
                onDateSelected(item)
            }
        , contentAlignment = Alignment.TopStart
    ) {

        // The 10dp padding sits inside the highlighted shape, keeping both labels clear of the
        // border.
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = item.day,
                color = Color.White,
                style = typography.bodySmall
            )

            SpacerHeight5()
            Text(
                text = item.date,
                color = Color.White,
                style = typography.bodySmall
            )
        }
    }
}
