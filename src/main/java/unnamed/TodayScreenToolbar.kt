/*
 * Draws the top header of a daily screen as a Compose layout: a banner image with a gradient sits
 * underneath, and a bottom-aligned row is drawn over it. The row holds a menu icon and a greeting
 * on the left and a column of stat cards on the right. The composable keeps no state of its own.
 * It reads the name, coin count and XP from the User value and shows the streak string exactly as
 * passed, and every tap goes out through the callbacks the caller supplies. The banner is chosen
 * by isSpecialDay each time this recomposes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.domain.User
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.isSpecialDay
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

// Toolbar of the Today screen: the header image, the greeting, the menu button,
// and the coin, XP and streak cards.
@Composable
internal fun TodayScreenToolbar(
    userDeviceType: String,
    userData: User,
    headerImageHeight: Dp,
    typography: Typography,
    openNavigationBar: () -> Unit,
    navigateToHistory: () -> Unit = {},
    navigateToStreakLeaderbaord: () -> Unit = {},
    streak: String = "",
    navigateToXpShop: (String) -> Unit = {}
) {
    // Box draws its children in order, so the Row declared after the header is painted on top of
    // the banner image.
    Box() {

        // The caller sets the banner height, and the overlay row is pinned to the Box's bottom
        // edge, so the greeting and cards move up or down with this value.
        HeaderWithGradient(
            image = if (isSpecialDay()) R.drawable.today_special_banner else R.drawable.today_header, // special banner on special days
            gradientColor = darkBackground,
            height = headerImageHeight,

            )

        // The 20dp start and end padding keeps the greeting and cards clear of the screen edges
        // over the banner.
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).padding(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom
        ) {

            // offset moves where the group is drawn without changing its measured size, so
            // shifting it 10dp down lets it hang past the banner's bottom edge without resizing
            // the Box.
            Row(
                modifier = Modifier.offset(y = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // bounceClick calls openNavigationBar when the icon is tapped.
                Icon(
                    imageVector = Icons.Default.Menu,
                    contentDescription = "",
                    modifier = Modifier.padding(top = 4.dp).bounceClick { openNavigationBar() },
                    tint = Color.White
                )

                // This 10dp gap separates the icon from the greeting. The greeting is capped at
                // 35% of the width and has softWrap off, so it breaks only at the explicit newline
                // after "Hi,". A long first name is cut with an ellipsis instead of wrapping.
                SpacerWidth10()

                // Only the first name is shown
                Text(
                    "Hi,\n${
                        userData.name?.substringBefore(' ')
                    }",
                    modifier = Modifier.padding(top = 5.dp).fillMaxWidth(0.35f),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2
                )

            }

            // fillMaxWidth takes the width left over after the greeting group, and the BottomEnd
            // alignment pushes the cards to the right edge.
            Box(modifier = Modifier.fillMaxWidth().offset(y = 10.dp)) {
                Column(
                    modifier = Modifier.align(
                        Alignment.BottomEnd
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // This Box is clickable across its full width, so a tap in the empty space
                    // left of the coin card also opens the XP shop.
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp).clickable {
                            // Each of the three coin handlers in this group passes the same
                            // "Today" argument to navigateToXpShop.
                            navigateToXpShop("Today")

                        },
                    ) {
                        DataCard(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            data = userData.coins.toString(),
                            text = "",
                            iconImageVector = {
                                Image(
                                    painter = painterResource(R.drawable.coin),
                                    contentDescription = "xp_icon",
                                    modifier = Modifier.size(30.dp).clickable {
                                        // The coin icon has its own clickable, so a tap on the
                                        // icon is handled here rather than by the card, but the
                                        // result is the same call.
                                        navigateToXpShop("Today")
                                    },
                                    contentScale = ContentScale.FillBounds
                                )
                            },
                            bgColor = Color(0xFF43248B).copy(alpha = .5f),
                            typography = typography,
                            onClick = {
                                navigateToXpShop("Today")
                            }
                        )
                    }

                    // This spacer sets a 10dp vertical gap between the coin card and the XP and
                    // streak row.
                    SpacerHeight10()

                    // spacedBy puts 5dp between the XP card and the streak card.
                    Row(
                        Modifier,
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {


                        // Only the XP card passes a label ("XP"), and tapping it goes to history,
                        // not to the shop.
                        DataCard(
                            data = userData.xpoints.toString(),
                            text = "XP",
                            iconImageVector = {
                                Image(
                                    painter = painterResource(R.drawable.xp_icon),
                                    contentDescription = "",
                                    modifier = Modifier.size(30.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                            },
                            bgColor = Color(0xFF43248B).copy(alpha = .5f),
                            typography = typography,
                            onClick = navigateToHistory
                        )
                        // The streak value is shown exactly as passed, so with the default "" the
                        // card shows only its icon. Its brighter purple background sets it apart
                        // from the XP card.
                        DataCard(
                            data = streak,
                            text = "",
                            iconImageVector = {
                                Image(
                                    painter = painterResource(R.drawable.streak_icon),
                                    contentDescription = "",
                                    modifier = Modifier.size(30.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                            },
                            bgColor = Color(0xFF6826EA).copy(alpha = .5f),
                            typography = typography,
                            onClick = navigateToStreakLeaderbaord
                        )
                    }

                }
            }

        }
    }

}
