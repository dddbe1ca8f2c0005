/*
 * Stacks the tab content of the purchase description screen in one column: coach details, the plan
 * of the day, then activities and series, each preceded by a 40-height spacer. All lists pass
 * straight through to their sections, and the shared typography styles all three.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.lazy.LazyListState
import level.game.feature_iap.data.IapCoachDetails
import level.game.feature_iap.data.IapPlanOfDay
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.levelCompactTypography

// Reads the current colour held by a series list item's colour state.
private fun seriesListItemColor(stateColor: State<Color>) =
    stateColor.value

/**
 * Only the coach section gets the navigation callback, and only the activities section gets the
 * screen state and the lazy list state.
 */
@Composable
internal fun TabSection(
    typography: Typography = levelCompactTypography,
    coaches: List<IapCoachDetails>,
    planOfDay: List<IapPlanOfDay>,
    seriesData: List<IapSeriesCardDetails>,
    individuals: List<ActivityResponse>,
    state: IapDescriptionScreenState,
    navigateToCoachDetails: (coachId: Int, displayName: String) -> Unit,
    lazyListState: LazyListState
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The spacer also comes before the first section, so coach details start offset from the
        // top of the column.
        SpacerHeight40()

        // Coach details
        CoachDetailsSection(
            coaches = coaches,
            typography = typography,
            navigateToCoachDetails = navigateToCoachDetails
        )

        SpacerHeight40()

        // Plan of day
        PlanOfDaySection(
            planOfDay = planOfDay,
            typography = typography
        )

        // The arguments below are positional, so their order must match the parameter order of
        // IapActivitiesSection.
        SpacerHeight40()

        // Activities & series
        IapActivitiesSection(
            state,
            seriesData,
            typography,
            individuals,
            lazyListState
        )
    }


}
