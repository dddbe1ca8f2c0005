/*
 * Renders the league entry prompt as one Compose column driven by its parameters: the caller
 * supplies the remaining time, the activity counts, an info-button callback and an event logger.
 * The screen keeps no state of its own apart from the pager state, the animated dot widths and a
 * remembered gradient. From top to bottom it draws a page indicator, the gradient title with a
 * tappable info icon, the number of activities still needed with up to two check marks, and, while
 * time is left, a FlipClock countdown. Tapping the info icon records an analytics event first and
 * then hands control back through showLeagueIntro.
 */
package level.game.feature_performance.presentation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.exploreWorkoutBackground
import level.game.level_core.ui.languageBoxColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

// League introduction screen: pager dots, the title with its info button,
// the activities still needed and the countdown to the end of the league.
@Composable
fun LeaguesIntroScreen(
    remainingTimeInMillis:Long,
    remainingActivities:Int,
    totalActivities:Int,
    showLeagueIntro: () -> Unit,
    eventHelper: EventHelper
){

    val pagerState = rememberPagerState(pageCount = { 0 })

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        HorizontalPager(
            state = pagerState,
            pageSize = PageSize.Fill,
            verticalAlignment = Alignment.CenterVertically,
        )  {

        }

        Spacer(modifier = Modifier.height(20.dp))

        // 1. Indicator container
        Box {
            // 2. Dynamic Pager Indicators
            Row(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .height(20.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each dot's width animates toward 15.dp for the page the pager currently shows
                // and toward 5.dp for every other page, while its height stays at 5.dp. For
                // example, moving from page 0 to page 1 shrinks the first dot and widens the
                // second.
                repeat(pagerState.pageCount) { iteration ->
                    val width = animateDpAsState(if (pagerState.currentPage == iteration) 15.dp else 5.dp,label = "")

                    // Padding comes before clip, so the 2.dp margin stays outside the white
                    // rounded shape and keeps neighbouring dots apart.
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(Color.White)
                            .height(5.dp)
                            .width(width.value)
                    )
                }
            }
        }

        // Together, these two spacers make a 40.dp gap between the indicator row and the title.
        SpacerHeight30()
        SpacerHeight10()

        // --- League of SuperMinds Title with Gradient Text ---
        val brush = remember {
            // Wrapping the gradient in remember keeps one Brush across recompositions, so it is
            // not rebuilt each time the parent passes a new remaining time or new counts.
            Brush.horizontalGradient(
                colors = listOf(
                    exploreWorkoutBackground,
                    Color.White,
                    languageBoxColor
                )
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier,
                text = "League of SuperMinds",
                textAlign = TextAlign.Center,
                style = TextStyle(
                    brush = brush,
                    fontSize = 26.sp,
                    fontFamily = FontFamily(Font(R.font.black, weight = FontWeight.Normal))
                )
            )
            // Modifier order matters here. The 35.dp size and the bounce click apply to the whole
            // box, while the later start padding and the 1.dp upward offset only move the drawn
            // icon. The tappable area therefore includes the 10.dp gap next to the title.
            Image(
                modifier = Modifier
                        .size(35.dp)
                        .bounceClick {
                            // The click is logged under the "Leagues" screen label before
                            // showLeagueIntro is called, so the event is sent ahead of whatever
                            // the callback does.
                            eventHelper.buttonClickedEvent(
                                "Information Button",
                                "Leagues"
                            )
                            showLeagueIntro()
                        }
                        .padding(start = 10.dp)
                        .offset(y=-1.dp),
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = "What is Performance",
            )
        }

        SpacerHeight20()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Complete any ",
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.light))
            )
            // Only an exact count of 1 takes the singular form. For example, 1 gives "1 activity
            // ", 0 gives "0 activities " and 3 gives "3 activities ".
            Text(
                text = if (remainingActivities==1) "1 activity " else "$remainingActivities activities ",
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.medium))
            )
            Text(
                text = " to enter the league",
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.light))
            )
        }

        SpacerHeight10()

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // At most two check marks are drawn, however large totalActivities is. The first
                // check mark appears only when more than one activity is required.
                if (totalActivities > 1) {
                    // This mark turns purple once remainingActivities drops to 1 or below. With
                    // totalActivities 2, remaining 2 leaves both marks grey, remaining 1 lights
                    // this one, and remaining 0 lights both.
                    Icon(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(
                                if (remainingActivities<=1)
                                    purpleIconColor
                                else activityCardBackgroundColor
                            )
                            .size(30.dp)
                            .padding(5.dp),
                        imageVector = Icons.Default.Done,
                        contentDescription = "Done",
                        tint = Color.White
                    )
                }

                // This mark is always drawn and turns purple only when no activities remain. When
                // totalActivities is 1 or less it is the single mark, so it stays grey until the
                // count reaches exactly 0.
                Icon(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(
                            if (remainingActivities==0)
                                purpleIconColor
                            else activityCardBackgroundColor
                        )
                        .size(30.dp)
                        .padding(5.dp),
                    imageVector = Icons.Default.Done,
                    contentDescription = "Done",
                    tint = Color.White
                )
            }
        }

        // Together, these two spacers leave a 30.dp gap between the check marks and the countdown.
        SpacerHeight10()
        SpacerHeight20()


        // The countdown heading and the clock are hidden only when the remaining time is exactly
        // zero. Any other value, including a negative one, still shows them.
        if (remainingTimeInMillis!=0L){

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Current league ends in:",
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.light)),
                textAlign = TextAlign.Center
            )

            SpacerHeight10()

            // FlipClock receives the raw millisecond value, and this screen does no formatting or
            // rounding of its own.
            FlipClock(remainingTimeInMillis)

        }

        // This final spacer leaves 20.dp below the countdown, or below the check-mark block when
        // the countdown is hidden.
        SpacerHeight20()

    }

}
