/*
 * Draws a countdown clock as four digit cards (days, hours, minutes, seconds) with colon dividers,
 * and also holds two lists of how-it-works entries and a demotion banner. FlipClock keeps its own
 * remaining-time state, taken once from its argument minus a fixed offset. One coroutine lowers
 * that state by a second per loop, and each write recomposes the clock. On every recomposition the
 * value is split into time units and then into tens and units strings, which go to FlipDigit.
 * DividerColon is built as a two-row column so it lines up with each card column's card-and-label
 * pair.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_resources.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import level.game.feature_gift_a_subscription.presenation.screens.HowItWorksInfo
import level.game.level_core.ui.diaryIconBgColor

// Countdown clock: ticks the remaining time once per second and lays out the
// days, hours, minutes and seconds digit cards with their labels.
@Composable
fun FlipClock(
    remainingTimeInMillis: Long
) {
    // The value is 19,800,000 ms less than the argument, kept by remember with no key. A later
    // call with a different remainingTimeInMillis therefore does not restart the count while the
    // clock stays in composition. If the argument is below 19,800,000, the start value is negative
    // and the clock shows all zeros.
    var adjustedRemainingTime by remember { mutableLongStateOf(remainingTimeInMillis - 19800000) } // Adjust by -5:30 hours
    // Keyed on Unit, so the effect starts once when the clock enters composition. The loop ends
    // when the time reaches zero or when the coroutine is cancelled as the clock leaves
    // composition.
    LaunchedEffect(Unit) {
        // A start value of zero or less never enters the loop. The count follows the delays, not
        // the system clock.
        while (adjustedRemainingTime > 0) {
            // A second is taken off before the first delay, so the shown time drops at once.
            // coerceAtLeast(0) makes the last tick land exactly on zero, which ends the loop. For
            // example, 500 ms left becomes 0, not -500.
            adjustedRemainingTime = (adjustedRemainingTime - 1000).coerceAtLeast(0) // Subtract 1 second
            delay(1000) // Wait for 1 second
        }
    }
    // Worked example: an argument of 110,000,000 gives 90,200,000 ms, which is 90,200 s. That
    // splits into 1 day (86,400 s) with 3,800 s left, so 1 hour. Then 90,200 % 3600 = 200 s, which
    // gives 3 minutes and 20 seconds.
    val totalSeconds = (adjustedRemainingTime / 1000).coerceAtLeast(0)
    val days = totalSeconds / 86400 // Days
    val remainingAfterDays = totalSeconds % 86400
    val hours = remainingAfterDays / 3600 // Hours
    // Taking the total modulo 3600 gives the same value as taking remainingAfterDays modulo 3600,
    // because 86,400 is a multiple of 3,600.
    val remainingAfterHours = totalSeconds % 3600
    val minutes = remainingAfterHours / 60 // Minutes
    val seconds = totalSeconds % 60 // Seconds

    // Split into individual digits
    val daysTens = (days / 10).toString()
    // In the example the card strings are "0","1" for days, "0","1" for hours, "0","3" for minutes
    // and "2","0" for seconds. Hours, minutes and seconds stay below 24, 60 and 60, so each of
    // those splits into two single digits.
    val daysUnits = (days % 10).toString()
    val hoursTens = (hours / 10).toString()
    val hoursUnits = (hours % 10).toString()
    val minutesTens = (minutes / 10).toString()
    val minutesUnits = (minutes % 10).toString()
    val secondsTens = (seconds / 10).toString()
    val secondsUnits = (seconds % 10).toString()

    // The outer column only centres the row of cards across the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Order along the row: days, colon, hours, colon, minutes, colon, seconds, with 5.dp
        // between each item.
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each time unit is a column holding a 40x50 dp card with its text label underneath.
            // The four columns differ only in their digit strings and label text.
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The card background and the digit row are stacked in this Box, so the digits are
                // drawn over the two halves.
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .width(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Two stacked card halves behind the digits
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each half has weight 1f inside the card column, so the two halves share
                        // the 40.dp height equally, less the 2.dp gap between them.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(
                                    color = activityCardBackgroundColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                        )
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(
                                    color = activityCardBackgroundColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                        )
                    }

                    // The tens digit is aligned to the end of its half and the units digit to the
                    // start, so the two sit close together in the middle of the card.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tens digit
                        FlipDigit(
                            digit = "${daysTens}",
                            modifier = Modifier
                                .weight(1f),
                            textAlign = TextAlign.End
                        )
                        // Units digit
                        FlipDigit(
                            digit = "${daysUnits}",
                            modifier = Modifier
                                .weight(1f),
                            textAlign = TextAlign.Start
                        )
                    }
                }
                // The 12.sp light label is matched by the second text in DividerColon, which keeps
                // the colons level with the cards.
                Text(
                    text = "Days",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.light, weight = FontWeight.Normal)),
                    color = Color.White,
                )
            }
            // A colon sits between days and hours, between hours and minutes, and between minutes
            // and seconds, but not after seconds.
            DividerColon()
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .width(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Two stacked card halves behind the digits
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(
                                    color = activityCardBackgroundColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                        )
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(
                                    color = activityCardBackgroundColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                        )
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tens digit
                        FlipDigit(
                            digit = "${hoursTens}",
                            modifier = Modifier
                                .weight(1f),
                            textAlign = TextAlign.End
                        )
                        // Units digit
                        FlipDigit(
                            digit = "${hoursUnits}",
                            modifier = Modifier
                                .weight(1f),
                            textAlign = TextAlign.Start
                        )
                    }
                }
                Text(
                    text = "Hrs",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.light, weight = FontWeight.Normal)),
                    color = Color.White,
                )

            }
            DividerColon()
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .width(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Two stacked card halves behind the digits
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(
                                    color = activityCardBackgroundColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                        )
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(
                                    color = activityCardBackgroundColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                        )
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tens digit
                        FlipDigit(
                            digit = "${minutesTens}",
                            modifier = Modifier
                                .weight(1f),
                            textAlign = TextAlign.End
                        )
                        // Units digit
                        FlipDigit(
                            digit = "${minutesUnits}",
                            modifier = Modifier
                                .weight(1f),
                            textAlign = TextAlign.Start
                        )
                    }
                }
                Text(
                    text = "Mins",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.light, weight = FontWeight.Normal)),
                    color = Color.White,
                )

            }
            DividerColon()
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .width(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Two stacked card halves behind the digits
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(
                                    color = activityCardBackgroundColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                        )
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(
                                    color = activityCardBackgroundColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                        )
                    }

                    // Unlike the other three digit rows, this row has no spacedBy, so the two
                    // seconds digits have no 5.dp gap between them.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tens digit
                        FlipDigit(
                            digit = "${secondsTens}",
                            modifier = Modifier
                                .weight(1f),
                            textAlign = TextAlign.End
                        )
                        // Units digit
                        FlipDigit(
                            digit = "${secondsUnits}",
                            modifier = Modifier
                                .weight(1f),
                            textAlign = TextAlign.Start
                        )
                    }
                }
                // This is the last unit column, so it is the right edge of the row.
                Text(
                    text = "Sec",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.light, weight = FontWeight.Normal)),
                    color = Color.White,
                )

            }
        }

    }
}

/**
 * The list has three entries about Streak Freeze. Each entry passes a drawable, a question-style
 * title and an answer text to HowItWorksInfo, in that order. The third entry's text ends with a
 * trailing space.
 */
internal val howGiftWorksList = listOf(
    HowItWorksInfo(
    R.drawable.streak_emoji ,
    "What is Streak Freeze?",
    "It is a feature that ensures your streak is unbroken even if you miss a day."
    ),
    HowItWorksInfo(
        R.drawable.streak_freeze_how_to,
        "How it works?",
        "Click on the Frozen icon on the Streaks bar. When you \u2018freeze\u2019 a missed day, that day will count as part of your streak!"
    ),
    HowItWorksInfo(
        R.drawable.streak_freeze_emoji_with_hands,
        "How often can you use it?",
        "You get 2 free Streak Freezes a month. Upgrade to premium to enjoy 5 a month. "
    )
)

/**
 * The list has three entries about Leagues, built the same way as howGiftWorksList: a drawable, a
 * title and a text for each.
 */
internal val howLeagueWorks = listOf(
    HowItWorksInfo(
        R.drawable.league_intro_1,
        "What are Leagues?",
        "Leagues are the new XP leaderboard. Compete with users across the globe and elevate" +
                " yourself to the next level!"
    ),
    HowItWorksInfo(
        R.drawable.league_intro_2,
        "How it works?",
        ""
    ),
    HowItWorksInfo(
        R.drawable.league_intro_3,
        "Ready for the big Leagues?",
        "Start your journey for the most fun but intense competition we\u2019ve ever built. Let the games begin."
    )
)

/**
 * A full-width banner that shows the "Demotion Zone" text between two copies of the same demotion
 * icon.
 */
@Composable
fun DemotionBox() {
    // SpaceEvenly spreads the icon, text and icon across the width with equal gaps. Only 5.dp of
    // vertical padding is added.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = diaryIconBgColor)
            .padding(
                horizontal = 0.dp,
                vertical = 5.dp
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons are fixed at 30.dp, so the banner's height comes from the taller of the icons
        // and the 14.sp text, plus the padding.
        Image(
            painter = painterResource(id = R.drawable.league_demotion_icon),
            contentDescription = "League Demotion Icon",
            modifier = Modifier
                .size(30.dp)
        )

        Text(
            text = "Demotion Zone",
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.bold)),
        )

        // This is the same drawable and description as the first icon, which makes the banner
        // symmetric.
        Image(
            painter = painterResource(id = R.drawable.league_demotion_icon),
            contentDescription = "League Demotion Icon",
            modifier = Modifier
                .size(30.dp)
        )
    }
}


/**
 * The colon placed between the unit columns of FlipClock.
 */
@Composable
fun DividerColon() {
    // The column has the same shape as a unit column: a large glyph with 5.dp spacing and then a
    // 12.sp light text. This lets Row's vertical centring line the colon up with the digit cards
    // rather than the labels.
    Column(
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // At 22.sp bold, the colon is sized to sit against the 40.dp-high cards.
        Text(
            text = ":",
            style = TextStyle(
                color = Color.White,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.bold, FontWeight.Normal)),
            )
        )
        // This second text uses the same 12.sp light font as the labels "Days", "Hrs", "Mins" and
        // "Sec". It keeps the divider's layout matched to the unit columns.
        Text(
            text = "",
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.light, FontWeight.Normal))
        )
    }
}
