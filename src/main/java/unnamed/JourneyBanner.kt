/*
 * Draws a tappable journey card: an optional title from screenState, then a rounded image card
 * with nested circles and a journey picture on the right, and a message with an optional button on
 * the left. A lock strip may be laid over the card's bottom edge. The count userDone drives most
 * choices. Below 3, taps call showSnack and the strip says how many meditations remain; at 3 or
 * more, taps call navigateToJourney. Premium status, read from levelContext(), and journeyStarted
 * pick the headline and button wording.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

@Composable
internal fun JourneyBanner(
    journeyStarted: Boolean,
    journeyId: Int,
    bannerHeight: Dp,
    typography: Typography,
    navigateToJourney: () -> Unit,
    userDone: Int = -1,
    showSnack: () -> Unit = {},
    screenState: TodayScreenState,
    displayTitle: Boolean = false,
    modifier: Modifier = Modifier,
    navigateToPayment: () -> Unit = {},
) {
    // Its userPremiumStatus state is read below to work out isPremium.
    val context = levelContext()
    // Built on every composition but shown only in the locked strip, so only when journeyStarted
    // is false and userDone is 0, 1 or 2. The fixed prefix is in the regular style; the remaining
    // count follows in the bold font.
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = typography.bodySmall.toSpanStyle().copy(
                color = levelYellow,
                fontSize = 14.sp
            )
        ) {
            append("Unlock journey with ")
        }

        // Maps sessions done to sessions left: 0 gives "3 meditations.", 1 gives "2 meditations."
        // and 2 gives "1 meditation.". Any other value, including the default -1, appends nothing,
        // so the text is only the prefix.
        when (userDone) {
            0 -> {
                withStyle(
                    style = typography.bodySmall.toSpanStyle().copy(
                        color = levelYellow,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )
                ) {
                    append("3 meditations.")
                }
            }

            1 -> {
                withStyle(
                    style = typography.bodySmall.toSpanStyle().copy(
                        color = levelYellow,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )
                ) {
                    append("2 meditations.")
                }
            }

            2 -> {
                withStyle(
                    style = typography.bodySmall.toSpanStyle().copy(
                        color = levelYellow,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )
                ) {
                    append("1 meditation.")
                }
            }
        }
    }
    // Reading .value here subscribes this composable to the state and keys the remember below, so
    // the derived flag is rebuilt whenever the status changes.
    val userPremiumStatus = context.userPremiumStatus.value
    val isPremium by remember(userPremiumStatus) {
        // True only for LevelUserType.PREMIUM; every other status counts as not premium and
        // switches the texts below to their unlock wording.
        derivedStateOf { context.userPremiumStatus.value == LevelUserType.PREMIUM }
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // title book journey
        if (displayTitle) {
            // A null journeyTitle shows as an empty string. The extra 10dp top padding is added
            // only while userDone is under 3.
            Text(
                text = screenState.journeyTitle ?: "",
                modifier = Modifier.then(
                    if (userDone < 3) Modifier.padding(start = 20.dp, top = 10.dp)
                    else Modifier.padding(start = 20.dp)
                ),
                color = Color.White,
                style = typography.headlineSmall
            )
            SpacerHeight20()
        }
        // The caller's modifier applies to this Box, not to the Column. Its children stack in
        // order, so the lock strip added last draws on top of the card.
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding comes before clip, so the rounded corners sit inside the 20dp side insets.
            // Clickable comes after clip, so the touch ripple stays within the rounded shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .height(bannerHeight)
                    .clickable {
                        // the journey stays locked until three sessions are done
                        if (userDone < 3) {
                            // Fewer than three sessions done: only showSnack runs, and its default
                            // does nothing.
                            showSnack()
                        } else {
                            navigateToJourney()
                        }
                    }
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(bannerHeight),
                ) {
                    // Crop scales the background to cover the whole card and trims whatever
                    // overflows.
                    Image(
                        painter = painterResource(id = R.drawable.dfad_banner),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                // Pinned to the card's right edge. The circles and the journey image share this
                // Box, so they are centred on each other.
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    // The layout size is bannerHeight, but scale(1.4f) is a drawing transform
                    // applied before the background. With bannerHeight 150dp, the circle draws at
                    // about 210dp, and the card's clip cuts off what spills past it.
                    Box(
                        modifier = Modifier
                            .size(bannerHeight)
                            .scale(1.4f)
                            .background(
                                color = Color(0xFF44199A),
                                shape = CircleShape
                            ),
                    ) {
                        // size() cannot exceed the constraints left after the 20dp padding on each
                        // side. With bannerHeight 150dp this circle is 110dp, centred inside the
                        // outer one. The shadow gives it a raised edge.
                        Box(
                            modifier = Modifier
                                .padding(20.dp)
                                .size(bannerHeight)
                                .shadow(
                                    elevation = 5.dp,
                                    shape = CircleShape
                                )
                                .background(
                                    color = Color(0xFF6826EA),
                                    shape = CircleShape
                                ),
                        ) {
                            // The same padding rule shrinks this circle by another 40dp, giving
                            // 70dp in the 150dp example. The trailing clip keeps its content
                            // circular.
                            Box(
                                modifier = Modifier
                                    .padding(20.dp)
                                    .size(bannerHeight)
                                    .shadow(
                                        elevation = 5.dp,
                                        shape = CircleShape
                                    )
                                    .background(
                                        color = Color(0xFF9D77EE),
                                        shape = CircleShape
                                    )
                                    .clip(CircleShape),
                            ) {
                                Box(
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .align(Alignment.Center)
                                )
                            }
                        }
                    }
                    // book image journey
                    Image(
                        painter = painterResource(id = R.drawable.journey_today_banner),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxHeight()
                            .background(Color.Transparent, CircleShape),
                        contentScale = ContentScale.FillHeight
                    )
                }
                // content inside book
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The premium check comes first. A non-premium user always sees the unlock
                    // text, whether or not the journey is started. Premium users get "continue" or
                    // "begin" depending on journeyStarted.
                    Text(
                        text = if (!isPremium) "Unlock journey\nwith Premium"
                        else if (journeyStarted) "Continue your progress \nin this journey."
                        else "Begin your meditation \njourney today.",
                        modifier = Modifier.padding(top = 15.dp),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.bold)),
                    )
                    // Fixed gap between the headline and the button area.
                    SpacerHeight10()

                    // Fills the column's remaining height, so the button can sit at the bottom
                    // with a 25dp gap above the card edge.
                    Box(
                        modifier = Modifier.fillMaxHeight()
                    ) {
                        // The button appears only once userDone is 3 or more. Below that, tapping
                        // the card itself is the only way to reach showSnack.
                        if (userDone > 2) {
                            // Takes half the width of its parent Box. Its label uses the same
                            // precedence as the headline: not premium gives "Explore", then
                            // started gives "Continue", otherwise "Start Now".
                            LevelButton(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 25.dp)
                                    .fillMaxWidth(0.5f),
                                onClick = {
                                    if (userDone < 3) {
                                        showSnack()
                                    } else {
                                        navigateToJourney()
                                    }
                                },
                                backgroundColor = purpleIconColor,
                                text = if (!isPremium) "Explore"
                                else if (journeyStarted) "Continue"
                                else "Start Now",
                                textStyle = typography.bodyMedium,
                                border = BorderStroke(0.dp, Color.Transparent)
                            )
                        }
                    }
                }
            }
            // journey lock
            if (!journeyStarted && userDone != -1 && userDone <= 3) {
                // Shown only when the journey is not started and userDone is not -1 and at most 3.
                // For example, 1 gives the locked row with "2 meditations.", 3 gives "Journey
                // Unlocked!", and 4 gives no strip. It spans the outer Box's full width, past the
                // card's 20dp insets, and is not clipped to the rounded corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(darkBackground.copy(alpha = .85f)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Given the outer condition, the else branch runs only when userDone is
                    // exactly 3.
                    if (userDone < 3) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 30.dp, vertical = 5.dp
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SpacerWidth10()
                            Icon(
                                painter = painterResource(id = R.drawable.ic_lock_xp_shop),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp),
                                tint = levelYellow
                            )
                            // The spans inside annotatedString carry their own color and size. The
                            // 1dp downward offset lines the text up with the lock icon.
                            Text(
                                text = annotatedString,
                                modifier = Modifier
                                    .padding(start = 5.dp)
                                    .offset(y = 1.dp),
                                color = levelYellow,
                            )
                        }
                    } else {
                        // The unlocked row uses 20dp side padding, against 30dp in the locked row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 20.dp, vertical = 5.dp
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SpacerWidth10()
                            Icon(
                                painter = painterResource(id = R.drawable.lock_open_right),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp),
                                tint = levelYellow
                            )
                            // Plain string with bodySmall at 14sp, matching the size of the locked
                            // message.
                            Text(
                                text = "Journey Unlocked!",
                                modifier = Modifier.padding(start = 5.dp),
                                color = levelYellow,
                                style = typography.bodySmall.copy(fontSize = 14.sp)
                            )
                        }
                    }

                }
            }
        }
    }
}
