/*
 * Renders the league section of the performance screen as a single composable: a badge pager that
 * scrolls once to the badge flagged current, that league's name, a box with the rank change and
 * the time left, the qualification line, and then the leaderboard list. All data comes in through
 * parameters, and the only state held here is the pager state and a coroutine scope. User actions
 * go back out through callbacks. Tapping the rank change calls scrollToCurrentRank, the info icon
 * logs an event and then calls showLeagueIntro, and the user and appraise callbacks pass straight
 * to LeagueLeaderboardList.
 */
package level.game.feature_performance.presentation

import android.text.format.DateUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import level.game.feature_performance.data.Stats
import level.game.feature_performance.data.UserData
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.toDateTime
import level.game.level_core.ui.HallOfFameCard4Background
import level.game.level_core.ui.LeagueRankBoxBg
import level.game.level_core.ui.LeagueRankBoxBorder
import level.game.level_core.ui.LevelPinkColor
import level.game.level_core.ui.LevelYellow
import level.game.level_resources.R

// League section: badge pager, rank change, time left in the league,
// the qualification line and then the leaderboard list.
@Composable
fun LeagueLeaderboard(
    userId: String,
    isPromoted: Boolean,
    lastRank: Int,
    lastShownLeagueRank: Int,
    rank: Int,
    remainingTimeInMillis: Long,
    promotionCount: Int,
    demotionCount: Int,
    leagueBadges: List<Stats>,
    leaderBoard: List<UserData>,
    onUserClicked: (String) -> Unit,
    onAppraiseClicked: (String, String) -> Unit,
    scrollToCurrentRank: () -> Unit,
    showLeagueIntro: () -> Unit,
    eventHelper: EventHelper
) {
    /**
     * ViewPager state
     */

    val leagueBadgePagerState = rememberPagerState(initialPage = 0, pageCount = { leagueBadges.size })
    // indexOfFirst returns -1 when no badge has current set, and max turns that into 0, so the
    // first badge is used. This index drives both the initial scroll and the league name shown
    // below.
    val currentLeaguePage = kotlin.math.max(leagueBadges.indexOfFirst { it.current }, 0)
    val coroutineScope = rememberCoroutineScope()
    // Because the key is Unit, this runs only on first composition. The pager starts at page 0 and
    // then animates to the current league, so a change in leagueBadges later does not scroll it
    // again.
    LaunchedEffect(key1 = Unit) {
        coroutineScope.launch {
            leagueBadgePagerState.animateScrollToPage(currentLeaguePage)
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // The 120dp horizontal content padding keeps the centred badge narrower than the screen,
        // so parts of the neighbouring badges stay visible on each side.
        HorizontalPager(
            contentPadding = PaddingValues(horizontal = 120.dp),
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            state = leagueBadgePagerState
        ) { page: Int ->
            Box(
                contentAlignment = Alignment.Center, modifier = Modifier.width(200.dp).height(100.dp)
            ) {
                // Each pager item passes its own page index, the full badge list and the promotion
                // flag to LeagueBadgeAnimatedContent. The badge for that page is chosen there, not
                // here.
                AnimatedContent(targetState = page, label = "", modifier = Modifier.align(Alignment.Center)) {

                    LeagueBadgeAnimatedContent(

                        leagueBadges = leagueBadges, isPromoted = isPromoted, index = it
                    )
                }
            }
        }
        SpacerHeight20()
        SpacerHeight5()
        // The title follows currentLeaguePage and not the page the user has swiped to. A null name
        // shows "Oasis".
        Text(
            leagueBadges[currentLeaguePage].name ?: "Oasis",
            color = Color.White,
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            fontFamily = FontFamily(Font(R.font.regular)),
            modifier = Modifier.fillMaxWidth()
        )
        SpacerHeight30()
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(LeagueRankBoxBg)
                .border(
                    BorderStroke(
                        1.5.dp,
                        LeagueRankBoxBorder
                    ),
                    shape = RoundedCornerShape(20.dp)
                )
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The left half of the rank box is the tap target for scrollToCurrentRank.
                // weight(1f) on both columns splits the row evenly with the timer column.
                Column(verticalArrangement = Arrangement.spacedBy(5.dp), modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clickable {
                        scrollToCurrentRank.invoke()
                    }
                    .drawBehind({
                        // The underline is 1dp thick and is drawn 2sp above the column's bottom
                        // edge, across its full width.
                        val strokeWidthPx = 1.dp.toPx()
                        val verticalOffset = size.height - 2.sp.toPx()

                        drawLine(
                            color = Color.White,
                            strokeWidth = strokeWidthPx,
                            start = Offset(0f, verticalOffset),
                            end = Offset(size.width, verticalOffset)
                        )
                    }), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "Today", color = Color.White, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.light))
                    )
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The rank counts as demoted only if it is not 1, lastRank is not 0, and
                        // the rank did not improve. An unchanged rank counts only when
                        // lastShownLeagueRank is not negative. For example, rank 5 after 3 is
                        // demoted, and rank 3 after 5 is not. Rank 4 after 4 is demoted with
                        // lastShownLeagueRank 2 but not with -2.
                        val isDemoted = rank >= lastRank && lastRank != 0 && (rank != lastRank || lastShownLeagueRank >= 0) && rank != 1

                        Image(
                            painterResource(id = if (isDemoted) R.drawable.league_rank_demoted else R.drawable.league_rank_promoted),
                            contentDescription = "Fire emoji",
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.Fit
                        )
                        // When the rank changed, this is the size of the move. Otherwise it is the
                        // size of lastShownLeagueRank, and it is never below 1. Rank 5 after 3
                        // gives "2 Places". Rank 4 after 4 with lastShownLeagueRank -3 gives "3
                        // Places". With all of these zero it gives "1 Place".
                        val differenceInRank = kotlin.math.max(if (rank != lastRank) kotlin.math.abs(rank - lastRank) else kotlin.math.abs(lastShownLeagueRank), 1)
                        val rankToDisplay = if (differenceInRank > 1) "$differenceInRank Places" else "$differenceInRank Place"
                        Text(
                            rankToDisplay,
                            color = if (isDemoted) LevelPinkColor else HallOfFameCard4Background,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold))
                        )


                    }

                }
                // One day minus one millisecond is added before formatting. If toDateTime counts
                // whole days by truncating, this rounds a partial day up: 1ms left becomes 1, and
                // exactly two days stays 2.
                val date = toDateTime(remainingTimeInMillis + DateUtils.DAY_IN_MILLIS - 1)



                Column(modifier = Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "League ends in", color = Color.White, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.light))
                    )

                    Row(

                        verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Only the first character of the formatted string picks the colour. A
                        // non-digit counts as 0. A digit 1 to 3 gives pink, 4 or 5 gives yellow,
                        // and 0 or 6 to 9 gives the default colour. A string starting "12" is read
                        // as 1 and shown pink.
                        Icon(


                            painterResource(id = R.drawable.league_timer),
                            contentDescription = "Fire emoji",
                            modifier = Modifier.size(20.dp),
                            tint = when (date.take(1).toIntOrNull() ?: 0) {
                                1, 2, 3 -> LevelPinkColor
                                4, 5 -> LevelYellow
                                else -> HallOfFameCard4Background
                            },
                        )
                        // This is the same mapping as the icon tint above, so the icon and the
                        // text share a colour. Any change to the thresholds must be made in both
                        // places.
                        val textColor = when (date.take(1).toIntOrNull() ?: 0) {
                            1, 2, 3 -> LevelPinkColor
                            4, 5 -> LevelYellow
                            else -> HallOfFameCard4Background
                        }


                        Text(
                            date, color = textColor, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.semi_bold))
                        )


                    }

                }


            }
        }

        SpacerHeight30()
        Row(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // promotionCount is put into the text as is, so a count of 0 reads "Only Top 0".
            Text(
                "Only Top $promotionCount Qualify for the next league", modifier = Modifier, color = Color.White, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.regular)), textAlign = TextAlign.Center
            )
            // The 10dp start padding comes after bounceClick in the chain, so it sits inside the
            // 35dp tappable size and shrinks the drawn icon, not the tap area.
            Image(
                painterResource(id = R.drawable.ic_info),
                contentDescription = "What is Performance",
                modifier = Modifier
                    .size(35.dp)
                    .bounceClick {
                        // The analytics event is logged before the intro callback runs, so the
                        // click is recorded before whatever showLeagueIntro opens.
                        eventHelper.buttonClickedEvent("Information Button", "Leagues")
                        showLeagueIntro.invoke()
                    }
                    .padding(start=10.dp)
            )



        }
    }
    // This call sits outside the Column, so the list is emitted as a sibling in the caller's
    // layout and not inside the column above. demotionCount is used only here, passed along with
    // the other leaderboard inputs.
    LeagueLeaderboardList(
            userId = userId, promotionCount = promotionCount, demotionCount = demotionCount, leagueLeaderBoardData = leaderBoard, onUserClicked = onUserClicked, onAppraiseClicked = onAppraiseClicked
    )

}
