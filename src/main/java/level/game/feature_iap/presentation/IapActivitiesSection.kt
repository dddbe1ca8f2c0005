/*
 * Renders a vertical list under a localized heading, in which every entry is a SeriesDropDownItem
 * that shares the caller's lazyListState. Individual activities are passed as non-series items
 * with empty activity lists and a minute count taken from their own seconds. Series entries take
 * their name and coach from the series data, and all of them share one duration string from the
 * screen state. The individual list is split with take(1) and takeLast(size - 1), so each activity
 * is drawn exactly once.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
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
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

// Lists the first individual activity, then every series, then the remaining individual activities.
@Composable
internal fun IapActivitiesSection(
    state: IapDescriptionScreenState,
    seriesData: List<IapSeriesCardDetails>?,
    typography: Typography = levelCompactTypography,
    individuals : List<ActivityResponse> = listOf(
        ActivityResponse(
            category = "Meditation",
            name = "Morning Meditation",
            activityType = ActivityConstants.ACTIVITY_MEDITATION,
            coachName = "Kiran"
        ),
        ActivityResponse(
            category = "Sleep",
            name = "Night Sleep",
            activityType = 3,
            coachName = "Dev"
        ),
    ),
    lazyListState : LazyListState
){

    val heading = stringResource(R.string.you_get)

    // The 20 dp spacing applies between the heading and every item, so no spacer is needed between
    // ordinary entries.
    Column(verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.Start) {

        Text(
            text = heading,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color.White,
            style = typography.headlineMedium.copy(
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.semi_bold))
            )
        )

        if(individuals.isNotEmpty()) {
            // Only the head of the list is drawn here. Integer division truncates the duration, so
            // 150 seconds shows as "2 mins", and a null time shows as "0 mins".
            individuals.take(1).forEach { individual ->
                run {
                    SeriesDropDownItem(
                        false,
                        individual.name ?: "",
                        individual.coachName ?: "",
                        individual.timeInSeconds.let { ((it ?: 0) / 60) } .toString() + " mins",
                        individual.category ?: "",
                        individual.activityType ?: 0,
                        emptyList(),
                        typography,
                        lazyListState = lazyListState
                    )
                }

            }
        }

        // A null or empty series list skips this block, leaving the individual activities
        // adjacent.
        if(seriesData?.isNotEmpty() == true) {
            seriesData.forEach { series ->
                run {
                    // Each series reads its category from activities[0], so every series must hold
                    // at least one activity. All series show the same state.totalSeriesDuration
                    // and are always typed as meditation.
                    SeriesDropDownItem(
                        true,
                        series.seriesData.seriesName ?: "",
                        series.seriesData.coachName ?: "",
                        state.totalSeriesDuration,
                        series.activities[0].category ?: "",
                        seriesActivityType = ActivityConstants.ACTIVITY_MEDITATION,
                        series.activities,
                        typography,
                        lazyListState = lazyListState

                    )
                }
            }
        }

        // The guard keeps takeLast from receiving -1 on an empty list, which would throw. With one
        // item, takeLast(0) draws nothing.
        if(individuals.isNotEmpty()) {
            individuals.takeLast(individuals.size - 1).forEach { individual ->
                run {
                    SeriesDropDownItem(
                        false,
                        individual.name ?: "",
                        individual.coachName ?: "",
                        individual.timeInSeconds.let { ((it ?: 0) / 60) } .toString() + " mins",
                        individual.category ?: "",
                        individual.activityType ?: 0,
                        emptyList(),
                        typography,
                        lazyListState = lazyListState
                    )
                    // The 10 dp spacer follows each trailing individual only when series were
                    // shown above it.
                    if(seriesData?.isNotEmpty() == true) {

                        SpacerHeight10()

                    }
                }

            }
        }

    }

}
