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

// Countdown clock: ticks the remaining time once per second and lays out the
// days, hours, minutes and seconds digit cards with their labels.
@Composable
fun FlipClock(
    remainingTimeInMillis: Long
) {
    // The starting value is captured once, with 19,800,000 ms (5.5 hours) subtracted. Because
    // remember has no key, later values of remainingTimeInMillis passed on recomposition do not
    // reset the countdown.
    var adjustedRemainingTime by remember { mutableLongStateOf(remainingTimeInMillis - 19800000) } // Adjust by -5:30 hours
    // Keyed on Unit, so the effect starts once when the clock enters composition. The loop has no
    // exit condition and ends only when the coroutine is cancelled as the clock leaves
    // composition.
    LaunchedEffect(Unit) {
        while (true) {
            // The decrement runs before the first delay, so the shown time drops by one second as
            // soon as the effect starts. After that it drops once per second. Each write to the
            // state triggers a recomposition that recomputes every digit below.
            adjustedRemainingTime -= 1000 // Subtract 1 second
            delay(1000) // Wait for 1 second
        }
    }
    // Integer division drops leftover milliseconds. For example, 90,061,500 ms gives 90,061 s,
    // which splits into 1 day, 1 hour, 1 minute and 1 second.
    val totalSeconds = adjustedRemainingTime / 1000
    val days = totalSeconds / 86400 // Days
    val remainingAfterDays = totalSeconds % 86400
    val hours = remainingAfterDays / 3600 // Hours
    // Taking totalSeconds % 3600 gives the same result as remainingAfterDays % 3600, because
    // 86,400 is a whole multiple of 3,600. The same reasoning holds for % 60 on the seconds line.
    val remainingAfterHours = totalSeconds % 3600
    val minutes = remainingAfterHours / 60 // Minutes
    val seconds = totalSeconds % 60 // Seconds

    // Split into individual digits
    val daysTens = (days / 10).toString()
    // Days have no upper bound, so the tens string can hold more than one digit. For example, 123
    // days shows "12" in the tens slot and "3" in the units slot.
    val daysUnits = (days % 10).toString()
    // Hours stay in 0..23 and minutes and seconds in 0..59, so their tens digits are at most 2 and
    // 5.
    val hoursTens = (hours / 10).toString()
    val hoursUnits = (hours % 10).toString()
    val minutesTens = (minutes / 10).toString()
    val minutesUnits = (minutes % 10).toString()
    val secondsTens = (seconds / 10).toString()
    val secondsUnits = (seconds % 10).toString()

    // Full-width column that centres the single row of time groups horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Days, hours, minutes and seconds groups alternate with colon dividers, spaced 5 dp
        // apart.
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One time group: a digit card with its unit label 5 dp beneath it. The hours, minutes
            // and seconds groups repeat this layout with their own digits and labels.
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed 40 x 50 dp card keeps every group the same size whatever digits are
                // shown.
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
                        // Both halves take weight 1f, so with the 2 dp gap each half is (40 - 2) /
                        // 2 = 19 dp tall. The gap reads as the fold line of a flip card.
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

                    // The digits are drawn over the two halves in the same Box. The row sits
                    // inside 10 dp of horizontal padding and gives each digit equal width. Tens
                    // are end-aligned and units start-aligned so the pair meets at the card's
                    // centre.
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
                // The label uses the light font at 12 sp in white, matching the other unit labels.
                Text(
                    text = "Days",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.light, weight = FontWeight.Normal)),
                    color = Color.White,
                )
            }
            // The divider sits at the row's vertical centre, level with the label column rather
            // than the card alone.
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

                    // The seconds digits use the same weights and alignments as the other groups.
                    // Unlike them, this row sets no spacing between the two digits.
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
