/*
 * Draws a premium upsell banner as a stateless composable: an outer Box overlays a rounded card
 * and a header image, and both taps are passed straight to the caller's callbacks. The card is
 * pushed 40dp down and the 150dp header image 40dp up, so the image overhangs the card's top edge.
 * Inside the card, a stretched background image sits behind a column of texts, a dotted line and a
 * button pinned to the bottom, with a close control in the top-end corner. Because
 * navigateToPaymentPage defaults to an empty lambda, the button does nothing unless a caller
 * supplies it.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.DottedLine
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

// Premium user banner: a header image, the upgrade copy, a button that opens payment,
// and a close control.
@Composable
internal fun XpShopPremiumUserBanner(
    typography: Typography,
    navigateToPaymentPage: () -> Unit = {},
    onClose: () -> Unit,
) {
    // The card height is not fixed; it comes from getHeightFor using the current screen height and
    // the BOTTOM_SHEET card type, so the banner follows the device size.
    val screenContext = levelContext()
    val hideHeight = getHeightFor(screenContext.screenHeight, ActivityCardType.BOTTOM_SHEET)

    // This Box has no size of its own, so it wraps to its tallest child. If hideHeight is at least
    // 150dp, the card fills it and the header image is aligned against the same top.
    Box(
        modifier = Modifier,
    ) {
        // offset moves where the card is drawn but not its measured size, so the outer Box still
        // lays out as if the card were not shifted. Only the top corners are rounded here; the
        // bottom corners stay square.
        Box(
            modifier = Modifier
                .offset(y = (40).dp)
                .align(Alignment.BottomCenter)
                .height(height = hideHeight)
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp,
                    ),
                )
        ) {
            Box(
                modifier = Modifier
            ) {
                // FillBounds stretches the artwork to the card's full size whatever its aspect
                // ratio. darkBackground shows through any transparent pixels.
                Image(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(darkBackground),
                    painter = painterResource(R.drawable.xp_shop_banner_background),
                    contentDescription = "Premium User Banner",
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .align(alignment = Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With the card top at 40dp, the header image spans -40dp to 110dp, covering
                    // 70dp of the card. The column's 20dp padding plus this 50dp spacer also adds
                    // up to 70dp, so the first text starts just below the image.
                    SpacerHeight50()

                    // This is the same string resource as the button label further down, so
                    // changing it changes both.
                    Text(
                        text = stringResource(R.string.upgradeToPremium),
                        color = Color.White,
                        style = typography.headlineMedium
                    )

                    SpacerHeight15()

                    Text(
                        text = stringResource(R.string.unlock_exiting_deals),
                        color = Color.White,
                        style = typography.bodyMedium
                    )

                    SpacerHeight20()

                    // This 20dp horizontal padding is on top of the column's own 20dp padding, so
                    // the line is inset 40dp from each card edge.
                    DottedLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        color = purpleIconColor
                    )

                    SpacerHeight20()

                    //Coins Blah Blah
                    Text(
                        text = stringResource(R.string.coins_blah_blah),
                        color = Color.White,
                        style = typography.bodyMedium,
                        lineHeight = 20.sp
                    )

                    // fillMaxHeight gives this Box the column's remaining height. That lets the
                    // button align to its bottom instead of following straight after the text.
                    Box(
                        modifier = Modifier.fillMaxHeight()
                    ) {
                        // navigationBarsPadding plus 30dp keeps the button above the system
                        // navigation bar. A 0dp transparent border means no visible outline.
                        LevelButton(
                            modifier = Modifier
                                .navigationBarsPadding()
                                .padding(bottom = 30.dp)
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth(),
                            onClick = navigateToPaymentPage,
                            backgroundColor = purpleIconColor,
                            text = stringResource(R.string.upgradeToPremium),
                            textStyle = typography.labelMedium,
                            border = BorderStroke(0.dp, Color.Transparent)
                        )
                    }
                }
            }

            //Close Icon
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .padding(15.dp)
                    .clip(shape = CircleShape)
                    .background(darkBackground)
                    .bounceClick(onClick = { onClose() }),
                contentAlignment = Alignment.Center
            ) {
                // The close control applies padding(15dp) before clip, background and bounceClick.
                // So the dark circle and the tap area are only the 39dp disc (a 25dp icon plus 7dp
                // on each side), set 15dp in from the card's top-end corner.
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = "close",
                    modifier = Modifier
                        .padding(7.dp)
                        .size(25.dp),
                    tint = Color.White
                )
            }
        }

        //Top Image
        Image(
            painter = painterResource(R.drawable.xp_shop_banner_header),
            modifier = Modifier
                .offset(y = (-40).dp)
                .align(Alignment.TopCenter)
                .size(150.dp)
                .coloredShadow(
                    color = levelYellow,
                    borderRadius = 100.dp,
                    blurRadius = 10f,
                    alpha = 0.3f
                ),
            contentDescription = "Premium User Banner",
            contentScale = ContentScale.FillBounds
        )
    }
}
