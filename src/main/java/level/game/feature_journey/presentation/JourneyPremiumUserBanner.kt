/*
 * Draws a premium upsell banner for journeys as two stacked layers: a bottom panel whose height
 * comes from the screen height, and an artwork image drawn over the top of that panel. The outer
 * Box stacks its children in declaration order, so the panel is drawn first and the artwork above
 * it. The panel holds a full-size background image, a centered column with a heading, a dotted
 * divider, a message and an upgrade button, and a round close control in its top-right corner.
 * Callers pass onClose, and they may pass navigateToPaymentPage, which does nothing by default.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.components.DottedLine
import level.game.level_core.components.LevelButton
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun JourneyPremiumUserBanner(
    typography: Typography,
    navigateToPaymentPage: () -> Unit = {},
    onClose: () -> Unit,
) {
    // The panel height comes from getHeightFor, which is given the current screen height and the
    // BOTTOM_SHEET card type, so the panel height tracks the device screen and is not a fixed dp
    // value.
    val bottomSheetLevelRectHeight =
        getHeightFor(levelContext().screenHeight, ActivityCardType.BOTTOM_SHEET)
    // This Box has no size modifier, so it wraps its children, and each later child is drawn on
    // top of the earlier ones.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // 1. Second layer (bottom)
        Box(
            modifier = Modifier
                .offset(y = 40.dp)
                .align(Alignment.BottomCenter)
                .height(bottomSheetLevelRectHeight)
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // This Box is given no size, so the background image and the column below are placed
            // over each other inside it.
            Box(
                modifier = Modifier
            ) {

                // FillBounds stretches the drawable to the full box without keeping its aspect
                // ratio. The darkBackground colour shows through wherever the drawable is
                // transparent.
                Image(
                    painter = painterResource(R.drawable.xp_shop_banner_background),
                    contentDescription = "Premium User Banner",
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(darkBackground),
                    contentScale = ContentScale.FillBounds
                )
                // The 20dp padding applies on all sides, and every child is centered horizontally.
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 50dp spacer pushes the heading down from the top edge of the panel.
                    SpacerHeight50()

                    // The heading is a literal string, while the message and the button label come
                    // from string resources.
                    Text(
                        "Unlock Journeys",
                        color = Color.White,
                        style = typography.headlineMedium
                    )
                    SpacerHeight20()
                    // The divider's own 20dp horizontal padding adds to the column's 20dp padding,
                    // which insets it 40dp from each side of the panel.
                    DottedLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp), color = purpleIconColor
                    )
                    SpacerHeight20()
                    // The explicit fontSize of 20.sp takes precedence over the size defined in
                    // bodyMedium. The rest of that style still applies.
                    Text(
                        stringResource(R.string.custom_med),
                        color = Color.White,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        style = typography.bodyMedium
                    )
                    // This Box fills the height left in the column, so the button aligned to its
                    // bottom sits at the foot of the panel and not directly under the message.
                    Box(modifier = Modifier.fillMaxHeight()) {
                        // The button sits above the system navigation bar inset plus another 30dp.
                        // The zero-width transparent border means no visible outline is drawn.
                        LevelButton(
                            modifier = Modifier
                                .navigationBarsPadding()
                                .padding(bottom = 30.dp)
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth(),
                            onClick = navigateToPaymentPage,
                            backgroundColor = purpleIconColor,
                            text = stringResource(R.string.upgradeToPremium),
                            style = typography.labelMedium,
                            border = BorderStroke(0.dp, Color.Transparent)
                        )
                    }
                }
            }
            // This Box is declared after the content box, so it is drawn above the background
            // image in the top-right corner, 15dp in from the edges.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(15.dp)
                    .clip(CircleShape)
                    .background(darkBackground)
                    .bounceClick {
                        // The container's bounceClick handler and the icon's clickable modifier
                        // both call onClose.
                        onClose()
                    },
                contentAlignment = Alignment.Center
            ) {
                // A 25dp icon with 7dp padding on each side makes the dark circle 39dp across.
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = "close",

                    modifier = Modifier
                        .padding(7.dp)
                        .size(25.dp)
                        .clickable { onClose() },
                    tint = Color.White
                )
            }

        }

        // 2. Third layer (top)
        Image(
            painter = painterResource(R.drawable.upgrade_premium_journey),
            contentDescription = "Premium User Banner",
            modifier = Modifier
                .offset(y = (-40).dp)
                .align(Alignment.TopCenter)
                .size(150.dp)
                .coloredShadow(levelYellow, blurRadius = 100f, spread = 10f, alpha = 0.3f),
            contentScale = ContentScale.FillBounds
        )

    }
}
