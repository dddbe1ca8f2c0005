/*
 * Draws a full-width yellow banner for a lazy list item that shows the combined discount and a
 * countdown split into hours, minutes and seconds. The class keeps the product details, typography
 * and three MutableState strings. invoke reads each state's value while composing, so Compose
 * redraws the banner whenever the caller changes any part of the countdown. The time strings are
 * shown exactly as given, with no formatting here.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_course_ad.data.CourseProductDetails
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow

/**
 * The three time states are owned and written by the caller, and this class only reads them, so
 * any zero padding must already be in the strings.
 */
class CourseAdPageItem(
    private val courseProductDetails: CourseProductDetails,
    private val typography: Typography,
    private val currentHour: MutableState<String>,
    private val currentMinute: MutableState<String>,
    private val currentSecond: MutableState<String>
) {
    /**
     * Can only be called within a lazy list item scope, since it extends LazyItemScope, although
     * the body never uses that scope.
     */
    @Composable
    operator fun LazyItemScope.invoke() =
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(levelYellow)
        ) {
            // The outer row supplies only the 15dp vertical padding around the banner content.
            Row(
                modifier = Modifier.padding(vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The inner row fills the width and centres the discount, label and timer as one
                // line.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Adds the two percentages, so with integer values 40 and 10 the label reads
                    // 50% Off.
                    Text(
                        text = "${courseProductDetails.defaultOfferPercent + courseProductDetails.extraOfferPercent}% Off",
                        color = darkBackground,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(
                            Font(
                                level.game.level_resources.R.font.bold,
                            ),
                        ),
                    )
                    Text(
                        text = " | Offer ends in",
                        color = darkBackground,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(level.game.level_resources.R.font.regular)),
                    )
                    SpacerWidth5()
                    // Hours segment, rendered with a fixed label and the current value of
                    // currentHour.
                    TimerComponent(
                        currentHour.value,
                        "Hours",
                        typography,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // Separators are white while the text labels use darkBackground, and each sits
                    // between 5dp spacers.
                    Text(
                        text = ":",
                        modifier = Modifier,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(
                                level.game.level_resources.R.font.bold,
                            ),
                        ),
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // Minutes segment, taken from currentMinute.
                    TimerComponent(
                        currentMinute.value,
                        "Mins",
                        typography,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = ":",
                        modifier = Modifier,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(
                                level.game.level_resources.R.font.bold,
                            ),
                        ),
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // Seconds segment from currentSecond, the last piece of the countdown.
                    TimerComponent(
                        currentSecond.value,
                        "Sec",
                        typography,
                    )
                }
            }
        }
}
