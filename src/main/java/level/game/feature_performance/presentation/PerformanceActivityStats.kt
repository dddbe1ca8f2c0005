/*
 * Renders a sideways-scrolling strip of four label-over-value columns from a nullable analytics
 * response. The first two columns show profit and loss totals from the activity history, and the
 * last two show completed and timed-out task counts from the SLA metrics. The whole strip depends
 * only on the activity history being present, so the SLA counts show only alongside it and fall
 * back to zero on their own.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.domain.ProfileAnalyticsResponse

// Activity statistics row of the performance screen: four stat items side by side,
// shown only when activity history exists.
@Composable
fun PerformanceActivityStats(
    onEvent: (PerformanceEvents) -> Unit,
    typography: Typography,
    profileAnalytics: ProfileAnalyticsResponse?
) {
    // A null response or a null activity history both emit nothing, so no empty row takes up
    // space.
    if (profileAnalytics?.activityHistory != null) {
        // The row scrolls sideways when the four columns are wider than the screen, with 20dp
        // padding at each end and 15dp between columns.
        LazyRow(
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            item {
                Column {
                    Text("Sum Profit", fontSize = 10.sp, color = Color.Gray, style = typography.labelSmall)
                    // Two-decimal formatting uses the default locale and no thousands grouping, so
                    // a sumProfit of 1234.5 shows as "+$ 1234.50", or with a comma separator in
                    // locales that use one.
                    Text(
                        text = "+$ ${String.format("%.2f", profileAnalytics.activityHistory?.sumProfit)}",
                        color = Color(0xFF22C55E),
                        fontWeight = FontWeight.Bold,
                        style = typography.bodyLarge
                    )
                }
            }
            item {
                Column {
                    Text("Sum Loss", fontSize = 10.sp, color = Color.Gray, style = typography.labelSmall)
                    // The minus sign is fixed text, not taken from the value: a sumLoss of 30.0
                    // renders as "-$ 30.00".
                    Text(
                        text = "-$ ${String.format("%.2f", profileAnalytics.activityHistory?.sumLoss)}",
                        color = Color(0xFFFF5C5C),
                        fontWeight = FontWeight.Bold,
                        style = typography.bodyLarge
                    )
                }
            }
            item {
                Column {
                    Text("Completed", fontSize = 10.sp, color = Color.Gray, style = typography.labelSmall)
                    // Task counts show as plain integers; a missing slaMetrics or a null count
                    // both display 0.
                    Text(
                        text = "${profileAnalytics.slaMetrics?.completedTasks ?: 0}",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = typography.bodyLarge
                    )
                }
            }
            item {
                Column {
                    Text("Timed Out", fontSize = 10.sp, color = Color.Gray, style = typography.labelSmall)
                    Text(
                        text = "${profileAnalytics.slaMetrics?.timedOutTasks ?: 0}",
                        color = Color(0xFFFF5C5C),
                        fontWeight = FontWeight.Bold,
                        style = typography.bodyLarge
                    )
                }
            }
        }
    }
}
