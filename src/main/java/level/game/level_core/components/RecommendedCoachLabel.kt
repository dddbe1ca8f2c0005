/*
 * Draws the coach row for the recommendation at index: a round 18 dp thumbnail, when a URL exists,
 * then the coach name on one white line. When the activity has no coach, it draws an empty spacer
 * of the same height instead. The index must be valid for recommendations, because every lookup
 * indexes the list directly.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl

@Composable
internal fun RecommendedCoachLabel(
    recommendations: List<ActivityResponse>,
    index: Int,
    typography: Typography
) {
    val coachName = recommendations[index].coachName
    // "0" and "" mean the activity has no coach
    val showCoachSection = coachName != null && coachName != "0" && coachName != ""

    if (showCoachSection) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val coachThumb = recommendations[index].coachThumbnail
            // A missing thumbnail still leaves the spacer and name, so the name then starts at the
            // row edge.
            if (coachThumb != null) {
                coachThumb.loadImageForThisUrl(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color.White),
                    width = 18.dp,
                    height = 18.dp
                )
            }
            SpacerWidth5()
            Text(
                text = recommendations[index].coachName ?: "",
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = typography.bodySmall
            )
        }
    } else {
        // Its 18 dp height matches the thumbnail size, so cards keep the same layout whether or
        // not they have a coach.
        Spacer(modifier = Modifier.height(18.dp))
    }
}
