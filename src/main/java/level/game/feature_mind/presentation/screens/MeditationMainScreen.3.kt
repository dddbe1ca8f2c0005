package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.data.CoachListResponseItem

// Draws the "browse by coaches" section: a heading row with a "see all" link
// (only when there are coaches), followed by a horizontal list of up to six coaches.
@Composable
private fun BrowseByCoachesSection(
    coachesData: List<CoachListResponseItem>,
    coachCardWidth: Dp,
    coachCardHeight: Dp,
    navigateToCoachDetails: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    typography: Typography,
    navigateToCoachList: () -> Unit
) {
    Box(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {

            // The heading and "see all" link are hidden when there are no coaches.
            if (coachesData.isNotEmpty()) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(text = "Browse by coaches",
                        style = typography.headlineSmall,
                        color = Color.White,
                        modifier = Modifier.alignByBaseline()
                    )
                    // The heading and this link use different text styles. Aligning both by
                    // baseline keeps their text on one line, which the row's top alignment alone
                    // would not do.
                    Text(text = "see all",
                        style = typography.bodySmall,
                        color = Color.White,
                        modifier = Modifier
                            .alignByBaseline()
                            .clickable {
                                navigateToCoachList.invoke()
                            }
                    )
                }
            }
            // The 20dp content padding matches the heading row's padding, so the first card lines
            // up with the heading. Cards can still scroll out to the screen edge.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                contentPadding = PaddingValues(horizontal = 20.dp)
            ) {
                // Only the first six coaches are shown here, and the full list is reached through
                // "see all". With fewer than six, all are shown, and an empty list gives an empty
                // row.
                val coaches = coachesData.take(6)
                items(coaches) { coach ->
                    coachItemContent(
                        coach = coach,
                        coachCardWidth = coachCardWidth,
                        coachCardHeight = coachCardHeight,
                        navigateToCoachDetails = navigateToCoachDetails
                    )
                }
            }
        }
    }
}
