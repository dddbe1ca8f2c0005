/*
 * Draws a row with a left arrow, a month label and a right arrow, and turns arrow clicks into
 * DiaryEvents.OnMonthChange carrying the new month and year. A Calendar is built from monthNum and
 * year, and both click handlers shift that same instance by one month before reading it back. The
 * label shows monthYearText as passed in, so it changes only when the caller supplies new text.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

// Month-change header of the diary main screen: the previous and next arrows
// around the month label, with the calendar updated on each click.
@Composable
fun DiaryMonthChangeUI(
    typography: Typography,
    onEvent: (DiaryEvents) -> Unit,
    monthYearText: String = "Dec 2023",
    monthNum : Int = 11,
    year : Int
){
    // Created anew on each composition and not remembered, so it restarts from monthNum and year
    // whenever the caller recomposes with new values.
    val calendar = Calendar.getInstance()
    // Start from the first day so months shorter than today's day don't roll over
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    // Calendar months run from 0 to 11, so the default 11 is December, which matches the default
    // label.
    calendar.set(Calendar.MONTH, monthNum)
    calendar.set(Calendar.YEAR, year)
    // Read here in composable scope because the click lambdas below run outside composition and
    // cannot read LocalContext themselves.
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(painter = painterResource(id = R.drawable.ic_arrow_left), contentDescription = "Month Change Previous",
            modifier =  Modifier
                .size(50.dp)
                .padding(10.dp)
                .bounceClick {
                    // add carries into the year, so month 0 of 2024 becomes month 11 of 2023, and
                    // the event gets both fields read back after the shift.
                    calendar.add(Calendar.MONTH, -1)
                    onEvent(
                        DiaryEvents.OnMonthChange(
                            context = context,
                            currCalendarMonth = calendar.get(Calendar.MONTH),
                            currCalendarYear = calendar.get(Calendar.YEAR)
                        )
                    )
                }
            ,tint = Color.White
        )

        Text(
            text = monthYearText,
            color = Color.White,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.bold)),

        )

        Icon(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = "Month Change Next",
            tint = Color.White,
            modifier =  Modifier
                .size(50.dp)
                .padding(10.dp)
                .bounceClick {
                    // Shifts the same calendar the previous arrow uses, so month 11 of 2023
                    // becomes month 0 of 2024.
                    calendar.add(Calendar.MONTH, +1)
                    onEvent(
                        DiaryEvents.OnMonthChange(
                            context = context,
                            currCalendarMonth = calendar.get(Calendar.MONTH),
                            currCalendarYear = calendar.get(Calendar.YEAR)
                        )
                    )
                }
        )
    }
}
