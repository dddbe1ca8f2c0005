package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.roundToNearestTen
import level.game.level_core.extensions.toKorSame
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

// Clickable card that shows the activity type, name, optional coach details and either
// the monthly plays or the series and time summary.
@Composable
fun RecommendedActivityCard(
    currentRecommendedActivity: ActivityResponse,
    activityType: String,
    typography: Typography,
    coachDetails:(@Composable () -> Unit)? = null,
    onNavigateToDetails: (activityResponse: ActivityResponse) -> Unit = {},
    typeColor: Color,
    backgroundColor:Color,
    isPersonalCoachRecommendation: Boolean = false,
) {

    // Remembered per monthlyPlays value, so the rounding runs again only when that count changes.
    // A null count is treated as 0.
    val monthlyPlays by remember(currentRecommendedActivity.monthlyPlays) {
        mutableStateOf(roundToNearestTen(currentRecommendedActivity.monthlyPlays ?: 0))
    }
    // Keyed on both the callback and the activity, so clickable gets the same lambda across
    // recompositions until either one changes.
    val onClick =
        remember(onNavigateToDetails, currentRecommendedActivity) {
            {
                onNavigateToDetails(currentRecommendedActivity)
                Unit
            }
        }
    BoxWithConstraints(modifier = Modifier.clickable(onClick = onClick)
        .fillMaxSize()
        .background(backgroundColor)) {

        val imageHeight = maxWidth * 0.35f
        Column(
            modifier = Modifier.fillMaxHeight().padding(start = 0.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row (modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.Top){
                Column (modifier = Modifier.fillMaxHeight(),verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = activityType,
                        color = typeColor,
                        style = typography.bodySmall
                    )
                    SpacerHeight10()
                    // Single line with a marquee, so long names scroll instead of wrapping.
                    Text(
                        currentRecommendedActivity.name ?: "",
                        modifier = Modifier.basicMarquee(),
                        color = Color.White,
                        style = typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    SpacerHeight10()
                    // The slot is optional, but both surrounding spacers stay, so a missing slot
                    // still leaves 20dp of gap.
                    coachDetails?.let{ it() }
                    SpacerHeight10()

                    // Tests the raw count rather than the rounded one. A null or zero count shows
                    // the series or time line instead.
                    if ((currentRecommendedActivity.monthlyPlays ?: 0) > 0) {
                        Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                            Icon(painterResource(R.drawable.trending_up),
                                modifier = Modifier.size(15.dp),
                                tint = levelYellow,
                                contentDescription = "")
                            Text(
                                "${toKorSame(monthlyPlays)}+ plays",
                                color = levelYellow,
                                style = typography.bodySmall
                            )
                        }
                    } else {
                        Text(
                            if ((currentRecommendedActivity.seriesId ?: 0) > 0 && !isPersonalCoachRecommendation) {
                                // A null type falls back to 2 before the name lookup.
                                val activityTypeValue = currentRecommendedActivity.activityType ?: 2
                                val size = currentRecommendedActivity.totalActivities ?: 0
                                val activityName = getActivityNameFromType(activityTypeValue)
                                "$size $activityName"
                            } else {
                                " ${(currentRecommendedActivity.timeInSeconds?.div(60)).toString()} mins"
                            },
                            color = Color.White,
                            style = typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}
