/*
 * Lays out the rewards part of the performance screen as one column whose top spacing is derived
 * from the screen width. The typography and the two callbacks are passed down unchanged to the
 * child composables, which raise events or navigation themselves; this function keeps no state of
 * its own.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.constants.Screens
import level.game.level_core.ui.performanceTabSelectedBg

import unnamed.levelContext

// My Rewards section: the reward cards over the half-circle decoration,
// then the offers list and the refer-and-win section.
@Composable
fun PerformanceMyRewards(
    onEvent: (PerformanceEvents) -> Unit,
    typography: Typography,
    state: PerformanceState,
    onNavigate: (Screens) -> Unit,
) {
    // One eighth of the screen width, as a Dp: a 400.dp wide screen gives 50.dp, so the card
    // column starts 25.dp down.
    val cardTop = (levelContext().screenWidth / 8)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // In a Box later children draw over earlier ones, so the circle row overlays the top of
        // the padded card column.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding comes before background, so the top strip stays unpainted and only the area
            // below gets performanceTabSelectedBg.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = cardTop / 2)
                    .background(performanceTabSelectedBg),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PerformanceRewardCards(onEvent, typography,state)

            }
            // Receives the same cardTop value that set the padding above.
            HalfFullCirclesRow(cardTop)
        }
        Text(
            modifier = Modifier.padding(20.dp),
            text = "Offers for you",
            color = Color.White,
            style = typography.titleMedium,
        )
        // Only the offer list is passed here, while the reward and refer sections take the whole
        // state.
        PerformanceOfferForYouList(typography,state.offerList,onNavigate,onEvent)

        Text(
            modifier = Modifier.padding(start = 20.dp, top = 30.dp),
            text = "Refer and win",
            color = Color.White,
            style = typography.titleMedium,
        )
        PerformanceReferAndWin(onEvent, typography,state)

    }

}
