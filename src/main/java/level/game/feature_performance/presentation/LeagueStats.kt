/*
 * Draws the league summary card: a cropped header image with a content column stacked over it in
 * one Box. The content holds two equal cards, one showing the league badge and name from the
 * nullable Stats, the other showing the rank with a promoted or demoted badge. That badge is
 * chosen by comparing rank, lastRank and lastShownLeagueRank. Below the cards come a countdown
 * shown when remainingTimeInMillis is not zero and a button that reports an event and then
 * scrolls. Nothing is remembered here; every value comes from the parameters on each
 * recomposition.
 */
package level.game.feature_performance.presentation

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_performance.data.Stats
import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.ActivityCardBackgroundColor
import level.game.level_core.ui.CrossIconBg
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.DarkBorder
import level.game.level_core.ui.LeagueDemotedBadgeBorder
import level.game.level_core.ui.LeaguePromotedBadgeBorder
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.PerformanceHighestStreakTextColor
import level.game.level_core.ui.PurpleIconColor
import level.game.level_resources.R as LevelR

/**
 * onEvent is called only from the button's click handler. A null currentLeagueData is allowed and
 * falls back to the bundled badge and the plain "League" label.
 */
@Composable
fun LeagueStats(
    currentLeagueData: Stats?,
    lastRank: Int,
    lastShownLeagueRank: Int,
    rank: Int,
    remainingTimeInMillis: Long,
    onEvent: (PerformanceEvents) -> Unit,
    scrollToTop: () -> Unit
) {
    // Padding comes before clip and background, so the 20dp side margins stay outside the rounded
    // dark card instead of being painted.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(shape = RoundedCornerShape(20.dp))
            .background(color = DarkBackground),
        contentAlignment = Alignment.TopCenter
    ) {
        // The header image is the first child, so the Column below draws over it. Crop fills the
        // width without letterboxing.
        Image(
            painter = painterResource(id = LevelR.drawable.league_background_header),
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
            contentDescription = ""
        )
        // No bottom padding is set, so the button, as the last child, sits on the bottom edge of
        // the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                // Both cards use weight(1f), so they split the width left after the 20dp spacing
                // equally. Clip comes before background so the fill takes the rounded corners.
                Column(modifier = Modifier
                    .weight(1f)
                    .clip(shape = RoundedCornerShape(20.dp))
                    .border(
                        BorderStroke(1.5.dp, DarkBorder),
                        RoundedCornerShape(20.dp)
                    )
                    .background(color = ActivityCardBackgroundColor.copy(0.5f))
                    .padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The URL is copied into a local val so the null check smart-casts it for the
                    // call below. A null Stats or a null URL both fall back to the bundled badge.
                    val imageUrl = currentLeagueData?.imageUrl
                    if (imageUrl != null) {
                        // The same 90dp size as the fallback Image is passed, so the card keeps
                        // its layout whichever branch runs.
                        imageUrl.loadImageForThisUrl(
                            modifier = Modifier,
                            width = 90.dp,
                            height = 90.dp,
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Image(
                            painter = painterResource(id = LevelR.drawable.league_completed_icon),
                            modifier = Modifier.size(90.dp),
                            contentScale = ContentScale.Crop,
                            contentDescription = "League Badge"
                        )
                    }
                    SpacerHeight20()
                    Text(
                        text = "You are in",
                        style = TextStyle(
                            fontFamily = FontFamily(Font(LevelR.font.regular, FontWeight.Normal)),
                            fontSize = 14.sp,
                            color = White
                        )
                    )
                    SpacerHeight5()
                    // The league name gets " League" appended, so the name "Bronze" shows "Bronze
                    // League". A null Stats or a null name shows just "League".
                    Text(
                        currentLeagueData?.name?.let { "$it League" } ?: "League",
                        style = TextStyle(
                            fontFamily = FontFamily(Font(LevelR.font.semi_bold, FontWeight.Normal)),
                            fontSize = 14.sp,
                            color = White
                        )
                    )
                }
                // This card repeats the first card's modifier chain, so both cards share the same
                // border, fill and padding.
                Column(modifier = Modifier
                    .weight(1f)
                    .clip(shape = RoundedCornerShape(20.dp))
                    .border(
                        BorderStroke(1.5.dp, DarkBorder),
                        RoundedCornerShape(20.dp)
                    )
                    .background(color = ActivityCardBackgroundColor.copy(0.5f))
                    .padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Children of a Box stack in declaration order, so the glow is drawn first and
                    // the bordered badge sits centred on top of it.
                    Box(
                        contentAlignment = Alignment.Center) {
                        // The three gradient colours are spread evenly from the centre, so the
                        // glow stays solid out to half of its 45dp radius and then fades to
                        // transparent at the edge.
                        Box(
                            modifier = Modifier
                                .size(90.dp)
                                .background(
                                    brush = Brush.radialGradient(
                                        listOf(
                                            PerformanceHighestStreakTextColor,
                                            PerformanceHighestStreakTextColor,
                                            Color.Transparent
                                        )
                                    )
                                )
                        )
                        // This Box has no size of its own, so it wraps the 70dp Image. The
                        // vertical border gradient keeps its colour through the top half of the
                        // circle and fades out toward the bottom.
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier
                                .border(
                                    width = 2.dp,
                                    shape = CircleShape,
                                    brush = Brush.verticalGradient(
                                        if (rank >= lastRank && (rank != lastRank || lastShownLeagueRank >= 0) && rank != 1){
                                            // Demoted styling is used when rank is not 1 and is at
                                            // least lastRank, except when rank equals lastRank and
                                            // lastShownLeagueRank is negative. Example: rank 5
                                            // with lastRank 3 is demoted. Rank 3 with lastRank 3
                                            // is demoted when lastShownLeagueRank is 0 and
                                            // promoted when it is -1.
                                            listOf(
                                                LeagueDemotedBadgeBorder,
                                                LeagueDemotedBadgeBorder,
                                                Color.Transparent
                                            )
                                        } else {
                                            // Every other case gets promoted styling. This
                                            // includes rank 1 whatever lastRank is, and any rank
                                            // below lastRank, such as rank 2 with lastRank 4.
                                            listOf(
                                                LeaguePromotedBadgeBorder,
                                                LeaguePromotedBadgeBorder,
                                                Color.Transparent
                                            )
                                        }
                                    )
                                )
                                .background(
                                    color = CrossIconBg,
                                    shape = CircleShape
                                )
                        ) {
                            // This runs on every recomposition of this box, not once per screen
                            // visit.
                            Log.i("League Rank", "$rank $lastRank $lastShownLeagueRank")
                            // This condition repeats the one used for the border, so changing one
                            // without the other would pair a demoted icon with a promoted border.
                            // The 16dp padding inside the 70dp size leaves a 38dp glyph.
                            Image(
                                painter = painterResource(id = if (rank >= lastRank && (rank != lastRank || lastShownLeagueRank >= 0) && rank != 1) LevelR.drawable.league_demoted else LevelR.drawable.league_promoted),
                                modifier = Modifier
                                    .size(70.dp)
                                    .padding(16.dp),
                                contentDescription = "profile"
                            )
                        }
                    }
                    SpacerHeight20()
                    Text(
                        text = "Your Rank",
                        style = TextStyle(
                            fontFamily = FontFamily(Font(LevelR.font.regular, FontWeight.Normal)),
                            fontSize = 14.sp,
                            color = White
                        )
                    )
                    SpacerHeight5()
                    // The rank is shown as given, so rank 7 shows "#7". Zero or negative values
                    // are not filtered out.
                    Text(
                        "#${rank}",
                        style = TextStyle(
                            fontFamily = FontFamily(Font(LevelR.font.semi_bold, FontWeight.Normal)),
                            fontSize = 14.sp,
                            color = White
                        )
                    )
                }
            }
            SpacerHeight20()
            // Only exactly 0 hides the countdown. A negative remaining time still shows the label
            // and the FlipClock.
            if (remainingTimeInMillis != 0L){
                Text(
                    text = "Current league ends in:",
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    color = White,
                    fontFamily = FontFamily(Font(LevelR.font.light))
                )
                SpacerHeight10()
                // FlipClock receives the raw millisecond value unchanged, including negative
                // values that pass the check above.
                FlipClock(remainingTimeInMillis)
            }
            SpacerHeight20()
            // Each tap first sends TabSelected(0, false) through onEvent and then calls
            // scrollToTop. The zero-width transparent border means the button draws no visible
            // outline.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = "Go to Leaderboard",
                textStyle = LevelCompactTypography.bodySmall,
                textColor = White,
                onClick = {
                    onEvent(PerformanceEvents.TabSelected(0, false))
                    scrollToTop()
                },
                backgroundColor = PurpleIconColor,
                border = BorderStroke(0.dp, Color.Transparent)
            )
        }
    }
}
