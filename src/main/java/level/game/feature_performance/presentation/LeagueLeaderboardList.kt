/*
 * Draws a league leaderboard inside a rounded card with a vertical gradient background. A header
 * row labels the rank, name and XP columns. One LeagueLeaderboardItem is emitted for each entry in
 * leagueLeaderBoardData, in list order. A PromotionBox or DemotionBox is inserted after the row at
 * each league boundary.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_performance.data.UserData
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LeagueLeaderboardBottomBg
import level.game.level_core.ui.LeagueLeaderboardMiddleBg
import level.game.level_core.ui.LeagueLeaderboardTopBg
import level.game.level_resources.R

// League leaderboard list: its header row, the ranked rows built from the league data,
// and the promotion and demotion markers.
@Composable
fun LeagueLeaderboardList(
    userId: String,
    promotionCount: Int = 3,
    demotionCount: Int = 3,
    typography: Typography = LevelCompactTypography,
    leagueLeaderBoardData: List<UserData>,
    onEvent: (Int) -> Unit = {},
    onUserClicked: (String) -> Unit = {},
    onAppraiseClicked: (String, String) -> Unit
) {
    // Padding comes before clip and background, so the 40dp bottom gap stays transparent. The
    // gradient is clipped to the 60dp rounded corners. Of its eight evenly spaced stops, four
    // repeat the middle colour, so the band from 2/7 to 5/7 of the height is solid middle colour.
    Column(
        modifier = Modifier
            .padding(bottom = 40.dp)
            .clip(RoundedCornerShape(60.dp))
            .background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    LeagueLeaderboardTopBg,
                    LeagueLeaderboardTopBg.copy(0.5f),
                    LeagueLeaderboardMiddleBg,
                    LeagueLeaderboardMiddleBg,
                    LeagueLeaderboardMiddleBg,
                    LeagueLeaderboardMiddleBg,
                    LeagueLeaderboardBottomBg.copy(0.5f),
                    LeagueLeaderboardBottomBg,
                )
            )
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // These two spacers form the top gap above the header. The same pair closes the list
            // at the bottom.
            SpacerHeight30()
            SpacerHeight20()

            // The header row uses start arrangement, so Rank and User Name sit side by side on the
            // left and XP Earned takes the rest of the width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // basicMarquee lets a header label scroll horizontally instead of being cut off
                // when it is wider than its space.
                Text(
                    modifier = Modifier.basicMarquee(),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    text = "Rank",
                    overflow = TextOverflow.Ellipsis
                )

                SpacerWidth20()

                Text(
                    modifier = Modifier.basicMarquee(),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    text = "User Name",
                    overflow = TextOverflow.Ellipsis
                )

                // weight(1f) gives this label all the width left after Rank, the spacer and User
                // Name. TextAlign.End pushes the text to the right of that width, and the 40dp end
                // padding keeps it back from the card edge.
                Text(
                    modifier = Modifier
                        .basicMarquee()
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(end = 40.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    text = "XP Earned",
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.End
                )
            }
            SpacerHeight10()

            // A rank is the 1-based list position, not a value computed from score, so the list
            // must arrive already sorted.
            leagueLeaderBoardData.forEachIndexed { index, shortLeaderboard ->
                val rank = index + 1
                // A row is highlighted when its userId matches the viewer's. Null names and images
                // fall back to empty strings. The appraise lambda captures this row's userId and
                // name, so the item's click reports which user was applauded.
                LeagueLeaderboardItem(
                    isCurrent = shortLeaderboard.userId == userId,
                    userId = shortLeaderboard.userId,
                    userRank = rank,
                    userName = shortLeaderboard.name ?: "",
                    score = shortLeaderboard.score.toString(),
                    userImage = shortLeaderboard.imageUrl ?: "",
                    typography = typography,
                    onUserClicked = onUserClicked,
                    applause = shortLeaderboard.applause,
                    isApplauded = shortLeaderboard.isApplauded,
                    onAppraiseClicked = {onAppraiseClicked(shortLeaderboard.userId, shortLeaderboard.name)}
                )
                // Example: with 10 entries and both counts at 3, PromotionBox follows rank 3 and
                // DemotionBox follows rank 7. With 6 entries, rank 3 matches both conditions and
                // the else-if shows only PromotionBox. When the list has demotionCount entries or
                // fewer, the threshold is 0 or below, so no DemotionBox appears.
                if (rank == promotionCount) {
                    // Place PromotionBox here for the rank equal to promotionCount
                    PromotionBox()
                } else if (rank == leagueLeaderBoardData.size - demotionCount) {
                    // Place DemotionBox here, just before the last demotionCount ranks
                    DemotionBox()
                }
            }
            SpacerHeight30()
            SpacerHeight20()
        }
    }
}
