/*
 * Shows a full-screen confirmation after a course purchase and gives one route out through the
 * navigateToToday callback. A stretched background image fills the screen, and a rounded card sits
 * centred over it. The card shows the logo, a congratulation, the purchase message and a bonus
 * line. A bottom panel is aligned to the lower edge and holds the optional membership date, a
 * divider and the button.
 */
package level.game.feature_course_ad.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Three of the strings are used as passed in: premiumMembershipTill and premiumSubtitle are read,
 * and an empty value for either of them selects the behaviour described at those lines.
 * navigateToToday defaults to a no-op, so if no callback is supplied the button does nothing.
 */
@Composable
fun CoursePurchaseSuccessScreen(
    navigateToToday: () -> Unit = {},
    premiumMembershipTill: String,
    premiumTitle: String,
    premiumSubtitle: String
) {
    // Because enabled is false, this handler does not take the back press. A system back gesture
    // goes to whatever else handles it, and this lambda does not run while the flag stays false.
    BackHandler(enabled = false) {
        navigateToToday()
    }
    // Uses the typography from levelContext() when it is non-null and falls back to
    // levelCompactTypography otherwise. Every text style on the screen comes from this value.
    val typography = levelContext().typography ?: levelCompactTypography
    Box(
        modifier = Modifier.fillMaxSize().background(darkBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // It is drawn first in the Box, so it is the bottom layer. FillBounds stretches it to the
        // screen size whatever its aspect ratio, so it may distort rather than crop.
        Image(
            painter = painterResource(R.drawable.payment_success_screen_background),
            contentDescription = "background",
            contentScale = androidx.compose.ui.layout.ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
        // The card is 40% of the screen height and centred. Padding comes before border and
        // background, so both are inset 20dp from each side. On a 400dp-wide screen the card is
        // therefore 360dp wide. The same 20dp shape is given to border and background so their
        // corners line up.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .fillMaxHeight(0.4f)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .border(1.5.dp, darkBorder, shape = RoundedCornerShape(20.dp))
                .background(
                    activityCardBackgroundColor,
                    shape = RoundedCornerShape(20.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The inner Column centres itself in the card, so its content stays centred
            // vertically. If the content grows taller than the card's fixed height, the card does
            // not grow with it.
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With FillBounds the logo is stretched into an 80dp square. The 10dp padding
                // comes before size, so it is part of that 80dp, which leaves the drawn image 60dp
                // across.
                Image(
                    painter = painterResource(R.drawable.logo),
                    contentDescription = "logo",
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds,
                    modifier = Modifier
                        .padding(10.dp)
                        .size(80.dp)
                )
                SpacerHeight10()
                Text(
                    text = "Congratulations",
                    color = Color(0XFF51B7B3),
                    style = typography.headlineMedium
                )
                SpacerHeight20()
                // This purchase message is fixed text. It does not change with any parameter.
                Text(
                    text = "You've successfully purchased the Shiva Course by Arun Mehta",
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    color = Color.White,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center,
                    style = typography.titleSmall
                )
                SpacerHeight20()
                // The star, the "Bonus," label and the subtitle are stacked as one centred group
                // below the message.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(R.drawable.star),
                        contentDescription = "",
                        tint = levelYellow,
                        modifier = Modifier
                            .size(20.dp)
                    )
                    SpacerHeight5()
                    Text(
                        text = "Bonus,",
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        fontSize = 17.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        style = typography.titleSmall
                    )
                    SpacerHeight5()
                    // If premiumSubtitle is empty, the built-in two-line message is shown instead.
                    // Any non-empty value is shown as given.
                    Text(
                        text = premiumSubtitle.ifEmpty { "Begin your Mindfulness\nJourney Today!" },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        color = Color.White,
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center,
                        style = typography.titleSmall
                    )
                }
            }

        }
        // This panel is painted with the dark background over the image, and that background comes
        // before navigationBarsPadding. The colour therefore reaches under the system navigation
        // bar, while the content sits above the bar with a further 20dp gap.
        Column(
            modifier = Modifier
                .background(darkBackground)
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
                .fillMaxWidth()
                .align(alignment = Alignment.BottomCenter),
            horizontalAlignment = Alignment.Start
        ) {
            // The whole membership line is left out when premiumMembershipTill is empty, so no
            // partial sentence appears. The spacer and divider below still show.
            if (premiumMembershipTill.isNotEmpty()) {
                Text(
                    text = "Membership Valid till $premiumMembershipTill",
                    color = Color.White,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = typography.titleSmall
                )
            }
            SpacerHeight40()
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.Gray.copy(alpha = 0.5f),
                thickness = 1.dp
            )
            Spacer(modifier = Modifier.height(10.dp))
            // This button is the only control on the screen that calls navigateToToday. It is full
            // width with 20dp side insets, and its zero-width transparent border leaves only the
            // filled rounded shape visible.
            LevelButton(
                text = "Start Now",
                style = typography.headlineSmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                border = BorderStroke(width = 0.dp, color = Color.Transparent),
                verticalPadding = 8.dp,
                containerColor = purpleIconColor,
                shape = RoundedCornerShape(20.dp),
                onClick = { navigateToToday() },
            )

        }
    }
}
