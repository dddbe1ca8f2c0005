/*
 * Renders one diary prompt as a fixed-size card. The card has a background colour that alternates
 * by index, a square image area, a divider, and a text area with the prompt name and XP. Tapping
 * either the card or the image runs the same action. That action sends a DiaryEvents.LoadQuestion
 * carrying promptId and name, then asks onNavigate for Screens.DiaryEditScreen with the name. The
 * card holds no state of its own; everything comes from parameters and goes out through the two
 * callbacks.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.darkGreen
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_resources.R

/**
 * Prompt card shown in the diary list.
 * It draws the image, the divider and the name with XP text; a tap loads the prompt
 * and opens the diary edit screen.
 */
@Composable
fun DiaryPromptItem(
    index: Int = 0,
    cardHeight: Dp = 150.dp,
    cardWidth: Dp = 150.dp,
    onNavigate: (Screens, String) -> Unit = { _, _ -> },
    name: String = "",
    imageUrl: String = "",
    xp: Int = 0,
    typography: Typography,
    onEvent: (DiaryEvents) -> Unit,
    promptId: Int = 0
) {
    // Odd indexes get diaryIconBgColor and even ones get darkGreen, so neighbouring cards
    // alternate. Index 3 gives diaryIconBgColor, 4 gives darkGreen, and -1 also counts as odd
    // because -1 % 2 is -1.
    val backgroundColor = if (index % 2 != 0) diaryIconBgColor else darkGreen
    // The clip comes before clickable, so the press ripple is drawn inside the rounded shape.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .height(cardHeight)
            .width(cardWidth)
            .clickable {
                // Sending the event before calling onNavigate means the load request for this
                // promptId is issued before the edit screen is requested.
                onEvent(DiaryEvents.LoadQuestion(true, promptId, name, "Prompt"))
                onNavigate(
                    Screens.DiaryEditScreen(),
                    name
                )
            }
            .background(backgroundColor, RoundedCornerShape(20.dp))
            .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp)),
        ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This square image area is cardWidth on each side. Its 15dp padding leaves 120dp of
            // content for a 150dp-wide card.
            Box(
                modifier = Modifier
                    .width(cardWidth)
                    .height(cardWidth)
                    .clip(RoundedCornerShape(5.dp))
                    .padding(horizontal = 15.dp, vertical = 15.dp)

            ) {
                // The image gets its own onClick that repeats the card's tap action, so tapping
                // the image leads to the same event and navigation.
                loadImageForThisUrl(
                    imageUrl = imageUrl,
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .align(Alignment.Center),
                    height = cardWidth,
                    width = cardWidth,
                    onClick = {
                        onEvent(DiaryEvents.LoadQuestion(true, promptId, name, "Prompt"))
                        onNavigate(
                            Screens.DiaryEditScreen(),
                            name
                        )
                    }
                )
            }
            HorizontalDivider(thickness = 1.5.dp, color = darkBorder)
            // weight(1f) gives this box whatever column height remains after the image square and
            // the 1.5dp divider. A card 200dp high and 150dp wide leaves 48.5dp here, while a
            // cardHeight equal to cardWidth leaves nothing.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // Name and XP are joined by a newline, for example "Walk\n20 XP". With maxLines 2,
                // a name that wraps onto a second line pushes the XP line out and ends in an
                // ellipsis.
                Text(
                    text = "$name\n$xp XP",
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily(Font(R.font.semi_bold)),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    color = Color.White,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}
