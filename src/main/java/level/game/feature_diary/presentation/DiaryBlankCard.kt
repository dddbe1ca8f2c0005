/*
 * Draws the blank-page entry card on the diary screen. It reports taps only through the two
 * callbacks the caller passes in, and holds no state of its own. Both tap targets, the whole card
 * and the write button, dispatch the same DiaryEvents.LoadQuestion first and then navigate to
 * Screens.DiaryEditScreen with "Blank Page" as the origin. A change to one handler needs the same
 * change in the other, or the two entry points will drift apart.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.components.LevelButton
import level.game.level_core.constants.Screens
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.diaryWriteButtonTextColor
import level.game.level_resources.R

// The blank diary card: a tappable box with a background image,
// an XP label, a title and a write button that sends the user to a new blank entry.
@Composable
fun DiaryBlankCard(
    typography: Typography,
    onNavigate: (screen: Screens, from: String) -> Unit,
    onEvent: (DiaryEvents) -> Unit
) {
    // Vertical padding is 0, so the 165dp height is the full card height, inset 20dp from each
    // side. Because clip comes before clickable, the touch area and ripple follow the rounded clip
    // shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .height(165.dp)
            .shadow(elevation = 5.dp, shape = RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(15.dp))
            .clickable {
                // The event is dispatched before navigation, so whatever it triggers in the caller
                // starts before the edit screen is requested. The same four arguments are repeated
                // in the button handler below.
                onEvent.invoke(
                    DiaryEvents.LoadQuestion(
                        false,
                        0,
                        "Blank Page",
                        "Blank Page"
                    )
                )
                // The string "Blank Page" is passed as the origin to the navigation callback.
                onNavigate.invoke(
                    Screens.DiaryEditScreen(),
                    "Blank Page"
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // ContentScale.FillBounds stretches the background to the image bounds without keeping its
        // aspect ratio. The image is drawn first, so the text row paints on top of it.
        Image(
            painter = painterResource(R.drawable.diary_blank_page_bg),
            contentDescription = "Blank Page Background Image",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxWidth()
        )
        // The row is pinned to the bottom of the card with 20dp of padding. With its single column
        // child, SpaceBetween places that column at the start edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // spacedBy(10dp) puts a 10dp gap between the header row, the footer text and the
            // button.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The title, the dot and the XP label sit on one line, centred vertically against
                // each other.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.diaryBlankPage),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(level.game.level_resources.R.font.black))
                    )
                    // Padding is applied before size, so the dot is 5dp wide with 5dp on each
                    // side. That gives 15dp between the two labels.
                    Box(modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .size(5.dp)
                        .clip(CircleShape)
                        .background(Color.White))
                    // The XP amount is a fixed literal, while the title beside it comes from
                    // string resources.
                    Text(
                        text = "10 XP",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(level.game.level_resources.R.font.regular))
                    )
                }
                Text(
                    text = stringResource(id = R.string.diaryBlankPageFooter),
                    color = Color.White,
                    style = typography.titleSmall
                )
                // fillMaxWidth(0.5f) takes half of the maximum width the column receives, not half
                // of the card.
                LevelButton(
                    modifier = Modifier.fillMaxWidth(0.5f),
                    shape = RoundedCornerShape(40.dp),
                    onClick = {
                        onEvent.invoke(
                            DiaryEvents.LoadQuestion(
                                false,
                                0,
                                "Blank Page",
                                "Blank Page"
                            )
                        )
                        onNavigate.invoke(
                            Screens.DiaryEditScreen(),
                            "Blank Page"
                        )
                    },
                    backgroundColor = diaryWriteButtonBg,
                    text = "Write Now",
                    textColor = diaryWriteButtonTextColor,
                    textStyle = typography.bodySmall,
                    borderStroke = BorderStroke(0.dp, Color.Transparent)
                )
            }
        }
    }
}
