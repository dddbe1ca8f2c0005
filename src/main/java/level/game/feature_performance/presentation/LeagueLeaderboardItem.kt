/*
 * Renders one league leaderboard row in Compose from plain parameters: a rank badge or number, an
 * avatar, the user name, an XP score and an applause button. It holds no state of its own.
 * isCurrent adds a purple border around the row, and isApplauded switches the applause button's
 * background colour. Taps on the row, and on a remote avatar, call onUserClicked with userId. The
 * applause button reports taps through onAppraiseClicked.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth15
import level.game.level_core.components.getLeaderboardIconFromRank
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.extensions.toKorSame
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_resources.R

// Draws one row of the league leaderboard.
@Composable
internal fun LeagueLeaderboardItem(
    isCurrent: Boolean,
    userId: String,
    userRank: Int = 2,
    userName: String = "",
    score: String = "",
    userImage: String = "",
    typography: Typography = levelCompactTypography,
    onUserClicked: (userId: String) -> Unit,
    applause: Int = 0,
    isApplauded: Boolean = false,
    onAppraiseClicked: () -> Unit,
) {
    // The row's modifier is built first and handed to Row through let. Because clickable comes
    // before border and padding, the tap area covers the whole full-width row, including its 15dp
    // vertical padding. The border is drawn outside that padding.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Card Content
        Modifier
            .clickable { onUserClicked(userId) }
            .fillMaxWidth()
            .then(
                if (isCurrent)
                    Modifier.border(2.dp, lightPurple)
                else Modifier
            )
            .padding(vertical = 15.dp)
            .let { modifier ->
                Row(
                    modifier = modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //Rank
                    Column(
                        modifier = Modifier.width(80.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Any rank of 3 or below, including zero or a negative value, takes the
                        // icon branch. The icon comes from getLeaderboardIconFromRank with the
                        // flag set to true. Higher ranks are shown as text through toKorSame in a
                        // fixed 80dp column, so rank cells stay aligned from row to row.
                        if (userRank <= 3) Image(
                            painter = painterResource(getLeaderboardIconFromRank(userRank, true)),
                            contentDescription = "Leaderboard Rank",
                            modifier = Modifier.size(40.dp)
                        )
                        else Text(
                            style = typography.titleMedium,
                            text = userRank.toKorSame(),
                            color = Color.White
                        )
                    }
                    //Image
                    if (userImage.isNotEmpty())
                        // A non-empty URL is loaded as a circular 40x40 image, and its own click
                        // callback also calls onUserClicked. Without a URL, a placeholder is
                        // picked by userRank % 3 from the blue, green and yellow list. For
                        // example, rank 4 gives index 1 (green), rank 5 gives index 2 (yellow) and
                        // rank 6 gives index 0 (blue).
                        Modifier
                            .clip(CircleShape)
                            .let { imageModifier ->
                                userImage.loadImageForThisUrl(
                                    imageModifier,
                                    40.dp,
                                    40.dp,
                                    { onUserClicked(userId) }
                                )
                            }
                    else Image(
                        painter = painterResource(
                            id = listOf(
                                R.drawable.no_user_image_blue,
                                R.drawable.no_user_image_green,
                                R.drawable.no_user_image_yellow
                            )[userRank % 3]
                        ),
                        contentDescription = "User Profile",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                    )
                    // A 10dp gap separates the avatar from the name column.
                    SpacerWidth10()
                    // weight(1f) lets the name column take all the width left over after the fixed
                    // rank column, the avatar and the score and applause group. This pushes the
                    // score to the right edge. The 20dp end padding keeps long names from touching
                    // the score.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(end = 20.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        // basicMarquee scrolls the name sideways when it is wider than the
                        // weighted column, instead of wrapping it onto more lines.
                        Text(
                            modifier = Modifier.basicMarquee(),
                            text = userName,
                            fontFamily = FontFamily(Font(R.font.regular)),
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 14.sp,
                            color = Color.White
                        )
                    }

                    // Score & Applause
                    Row(
                        modifier = Modifier.padding(end = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The score arrives as a String. If toIntOrNull fails, as with an empty or
                        // non-numeric value, the text shows "0 XP". Otherwise the parsed number is
                        // formatted by toKorSame and " XP" is appended. The fixed 60dp width with
                        // maxLines 1 keeps the column aligned across rows, and the marquee scrolls
                        // values that do not fit.
                        Text(
                            modifier = Modifier
                                .basicMarquee()
                                .width(60.dp),
                            text = (score.toIntOrNull()?.toKorSame() ?: "0") + " XP",
                            fontFamily = FontFamily(Font(R.font.regular)),
                            fontSize = 14.sp,
                            color = Color.White,
                            maxLines = 1,


                            )
                        // A 15dp gap separates the score from the applause button.
                        SpacerWidth15()

                        // Applause
                        Box(
                            modifier = Modifier
                                .background(
                                    if (isApplauded)
                                        Color(4283545523) else Color.Black,
                                    shape = CircleShape
                                )
                                .clip(CircleShape)
                                .bounceClick { onAppraiseClicked() },
                            contentAlignment = Alignment.TopStart,

                            ) {
                            // The Icon is 35dp, and its padding is applied after size, so the
                            // glyph itself draws in 25dp. The Icon's own align(CenterEnd) takes
                            // precedence over the Box's TopStart contentAlignment. Because clip
                            // comes before bounceClick, the touch feedback stays within the
                            // circular background.
                            Icon(
                                modifier = Modifier
                                    .size(35.dp)
                                    .align(Alignment.CenterEnd)
                                    .padding(5.dp),
                                painter = painterResource(R.drawable.hall_of_fame_appreciation_icon),
                                contentDescription = "",
                                tint = Color.White
                            )

                        }


                    }

                }
            }
    }
}
