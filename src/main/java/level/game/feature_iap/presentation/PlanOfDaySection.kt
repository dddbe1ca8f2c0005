/*
 * Shows a headed, horizontally scrolling row of plan-of-day cards, with one PlanOfDay card per
 * list entry. Every card gets the same width and height, taken as fractions of the screen size
 * that levelContext reports.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_iap.data.IapPlanOfDay
import unnamed.levelContext

@Composable
internal fun PlanOfDaySection(planOfDay: List<IapPlanOfDay>, typography: Typography) {
    val context = levelContext()
    // Each card is 39% of the screen width and 19% of its height, so a width of 400 gives cards
    // 156 wide.
    val itemWidth = context.screenWidth * 0.39f
    val itemHeight = context.screenHeight * 0.19f

    // The title and the card row are kept 20.dp apart.
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = level.game.level_resources.R.string.plan_of_day),
            color = Color.White,
            style = typography.headlineMedium.copy(
                color = Color.White,
                fontFamily = FontFamily(
                    Font(
                        level.game.level_resources.R.font.semi_bold
                    )
                ),
                fontSize = 20.sp
            ),
            modifier = Modifier.padding(horizontal = 20.dp)
        )

        LazyRow(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(horizontal = 20.dp),
        ) {
            // Cards appear in list order and are keyed by position. An empty list leaves only the
            // title above an empty row.
            items(planOfDay) { item ->
                PlanOfDay(
                    day = item,
                    boxHeight = itemHeight,
                    boxWidth = itemWidth,
                    typography = typography
                )
            }
        }
    }
}
