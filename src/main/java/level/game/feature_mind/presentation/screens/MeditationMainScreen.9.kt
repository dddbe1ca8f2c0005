package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.levelCompactTypography

// TagsRecommendation composable: a title row with an optional "see all" link, then a horizontal
// row of at most four recommended activities.
@Composable
private fun TagsRecommendation(
    recommendations: Pair<String, List<ActivityResponse>>,
    onActivityClicked: (ActivityResponse) -> Unit,
    verticalCardHeight: Float,
    verticalCardWidth: Float,
    typography: Typography,
    navigateToSeeAll: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps "see all" at the far end, opposite the title.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = recommendations.first,
                color = Color.White,
                style = levelCompactTypography.headlineSmall
            )
            // The link appears only when more than four activities exist, the same limit the row
            // applies below. With exactly four, every card is already shown and no link is drawn.
            if (recommendations.second.size > 4) {
                Text(
                    text = "see all",
                    modifier = Modifier.clickable {
                        navigateToSeeAll()
                    },
                    color = Color.White,
                    style = typography.bodySmall
                )
            }
        }
        SpacerHeight20()
        // The 20 dp content padding matches the title row's padding, so the first card lines up
        // with the title.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Keep this cap in step with the size check above. For example, six activities give
            // four cards plus "see all". An empty list leaves only the title and an empty row.
            val list = recommendations.second.take(4)
            items(list) { activity ->
                TagsRecommendationItem(
                    activity, onActivityClicked, verticalCardHeight, verticalCardWidth, typography
                )
            }
        }
        SpacerHeight40()
    }
}
