/*
 * Draws a "My Vault" heading followed by a padded column of reward panels. The first row holds two
 * equal-width cards, one for XP and one for badges, and below it sits a full-width coins card with
 * a shop prompt and button. Every figure and caption is literal text in the code. Titles take
 * their styles from the passed-in typography, while numbers and small captions build their font
 * directly from R.font.medium. Widths come from Row weights, so sibling cards split whatever space
 * remains after padding and gaps.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.performanceCoinsYellowColor
import level.game.level_core.ui.performanceXPTextColorGreen
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

// Reward cards section of the performance screen: the XP vault, badges and coins panels.
@Composable
fun PerformanceRewardCards(onEvent: (PerformanceEvents) -> Unit, typography: Typography, state: PerformanceState) {
    // The heading is emitted before the Column, not inside it, so the caller's layout places it.
    // Its 20dp start padding matches the Column's 20dp padding, so the heading lines up with the
    // cards' left edge.
    Text(
        text = "My Vault", modifier = Modifier.padding(start = 20.dp, top = 40.dp), color = Color.White,
        style = typography.titleMedium,
    )
    // spacedBy(20.dp) puts 20dp only between the two rows, never before the first or after the
    // last.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Both cards take weight(1f), so they split the width left after the 10dp gap. For
        // example, a 360dp parent minus 40dp of column padding leaves 320dp, and each card gets
        // (320 − 10) / 2 = 155dp. The fillMaxWidth after weight only fills that weighted slot.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // XP Vault
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)).background(activityCardBackgroundColor)
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // SpaceBetween pushes the image to the card's left edge and the label column to
                // its right edge, with any leftover width between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The fixed 70dp size keeps the icon the same whatever the card's weighted
                    // width turns out to be.
                    Image(
                        painter = painterResource(R.drawable.performance_xp_vault),
                        contentDescription = "XP Vault",
                        modifier = Modifier.size(70.dp)
                    )
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            "XP", color = diaryWriteButtonBg,
                            style = typography.titleMedium,
                        )
                        // The label column uses Arrangement.Top with no spacing, so this spacer is
                        // the only gap between the title and the number.
                        SpacerHeight10()
                        // The font family is built inline rather than taken from typography, so
                        // changing the theme does not restyle these large numbers.
                        Text(
                            "500", color = diaryWriteButtonBg, fontSize = 32.sp,
                            fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal)),
                        )
                    }
                }
                // This footer row puts the green percentage at the left and the caption at the
                // right.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "3.46%", color = performanceXPTextColorGreen, fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal)),
                    )
                    // The 0.6 alpha dims the gray caption so it reads as secondary to the
                    // percentage.
                    Text(
                        "Since last month", color = Color.Gray.copy(alpha = 0.6f), fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal)),
                    )
                }
            }
            // The badges card uses the same modifier chain as the XP card: clip, then background,
            // then padding. Clipping first keeps the background inside the rounded corners, and
            // padding last insets the content 15dp within the colored area. Swapping the order
            // would paint square corners or pad outside the color.
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)).background(activityCardBackgroundColor)
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.performance_badge_vault),
                        contentDescription = "XP Vault",
                        modifier = Modifier.size(70.dp)
                    )
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            "Badges", color = levelPinkColor,
                            style = typography.titleMedium,
                        )
                        SpacerHeight10()
                        Text(
                            "200", color = levelPinkColor, fontSize = 32.sp,
                            fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal)),
                        )
                    }
                }
                // The column's Start alignment places this underlined caption at the card's left
                // edge, while the row above fills the full width.
                Text(
                    "See all badges", color = Color.White.copy(alpha = 0.6f), fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal)),
                    textDecoration = TextDecoration.Underline
                )
            }
        }
        // The coins panel is a single full-width Row that carries the background itself. Its 20dp
        // inner padding and 30dp gap separate the stats half from the shop half.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(20.dp)).background(activityCardBackgroundColor)
                .padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(30.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each half takes weight(1f). With a 320dp row, 20dp padding on each side and the 30dp
            // gap leave 250dp, so each half gets 125dp. The 70dp icon plus the label column must
            // fit in that width.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This stats block repeats the XP card's layout, with the coins colour and image
                // in place of the XP ones.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.performance_coins_vault),
                        contentDescription = "XP Vault",
                        modifier = Modifier.size(70.dp)
                    )
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            "Coins", color = performanceCoinsYellowColor,
                            style = typography.titleMedium,
                        )
                        SpacerHeight10()
                        Text(
                            "100", color = performanceCoinsYellowColor, fontSize = 32.sp,
                            fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal)),
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "3.46%", color = performanceXPTextColorGreen, fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal)),
                    )
                    Text(
                        "Since last month", color = Color.Gray.copy(alpha = 0.6f), fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.medium, FontWeight.Normal)),
                    )
                }
            }
            // spacedBy(15.dp) sets the gap between the prompt text and the button. Centering
            // applies to both children within their 125dp half.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The prompt uses typography.titleSmall and wraps within the half's width.
                Text(
                    "Shop for items using coins on XP shop.", color = performanceCoinsYellowColor,
                    style = typography.titleSmall,
                )
                // The button fills its half's width with 20dp rounded corners. A zero-width
                // transparent border leaves only the purple fill and 5dp elevation visible.
                LevelButton(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    elevation = 5.dp, onClick = {}, backgroundColor = purpleIconColor, text = "Shop now",
                    textColor = Color.White, style = typography.displaySmall,
                    border = BorderStroke(0.dp, Color.Transparent)
                )
            }
        }
    }
}
