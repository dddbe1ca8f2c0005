/*
 * Shows a full-screen confirmation after a premium purchase: a stretched background image, a
 * centred card with logo, congratulation text and a star, and a bottom bar with an optional expiry
 * line and a "Start Now" button. The caller supplies the expiry text and the navigation callback,
 * and the button invokes that callback. No state is kept here, so each recomposition redraws
 * everything from the two parameters.
 */
package level.game.feature_payments.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

@Composable
fun PaymentSuccessfulScreen(
    premiumMembershipTill : String = "",
    navigateToToday: () -> Unit = {},
){
    // Because the handler is registered with enabled set to false, it does not intercept back
    // presses. A press goes to the next enabled handler, and this lambda runs only if enabled
    // becomes true.
    BackHandler (enabled = false){
        navigateToToday()
    }
    // Uses the typography from levelContext() when it is non-null and falls back to
    // levelCompactTypography otherwise, so every style lookup below always has a value.
    val typography = levelContext().typography ?: levelCompactTypography
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // This is the first child of the Box, so it is drawn beneath everything else. FillBounds
        // stretches the image to the full screen without keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.payment_success_screen_background),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // The card takes 40% of the screen height. Padding comes before border and background, so
        // the 20dp sits outside the rounded outline; on a 360dp-wide screen the card is 320dp
        // wide.
        Box(modifier = Modifier
            .align(Alignment.Center)
            .fillMaxHeight(0.4f)
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp))
            .background(
                activityCardBackgroundColor,
                RoundedCornerShape(20.dp)
            ), contentAlignment = Alignment.TopStart){
            // align(Center) overrides the card's TopStart content alignment, so the group stays
            // centred both vertically and horizontally inside the card.
            Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(id = R.drawable.logo),
                    contentDescription = "logo",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(80.dp),
                    contentScale = ContentScale.FillBounds
                )
                SpacerHeight10()
                Text(
                    text = "Congratulations",
                    color = Color(0xFF51B7B3),
                    style = typography.headlineMedium
                )
                SpacerHeight20()
                Text(
                    text = "You are now a level premium user",
                    color = Color.White,
                    style = typography.titleSmall
                )
                SpacerHeight20()
                // The nested column keeps the star and tagline centred as one unit, separated by a
                // 5dp spacer.
                Column (horizontalAlignment = Alignment.CenterHorizontally){
                    Icon(
                        painter = painterResource(R.drawable.star),
                        contentDescription = "",
                        modifier = Modifier
                            .size(20.dp),
                        tint = levelYellow
                    )
                    SpacerHeight5()
                    // The explicit 18.sp overrides the font size from titleSmall, while the other
                    // style attributes still apply. The embedded newline splits the tagline over
                    // two centred lines.
                    Text(
                        text = "Begin your Mindfulness\n Journey Today!",
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        fontSize = 18.sp,
                        style = typography.titleSmall
                    )
                }
            }

        }
        // The opaque darkBackground hides the stretched image behind this strip.
        // navigationBarsPadding keeps the button clear of the system navigation bar, and the 20dp
        // bottom padding is added on top of that inset.
        Column(
            modifier = Modifier
                .background(darkBackground)
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.Start
        ) {
            // The default empty string omits this line entirely. Any non-empty value is inserted
            // verbatim after "Membership Valid till", without any formatting.
            if (premiumMembershipTill.isNotEmpty()){
                Text(
                    text = "Membership Valid till $premiumMembershipTill",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = typography.titleSmall
                )
            }
            SpacerHeight40()
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = (1.dp),
                color = Color.Gray.copy(alpha = 0.5f)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Both this button and the back handler route to the same navigateToToday callback.
            // The shape, 8.dp and "Start Now" are passed by position, so their meaning depends on
            // the parameter order of LevelButton.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                RoundedCornerShape(20.dp),
                onClick = {
                    navigateToToday()
                },
                backgroundColor = purpleIconColor,
                8.dp,
                "Start Now",
                textStyle = typography.headlineSmall,
                border = BorderStroke(0.dp, Color.Transparent)
            )
        }
    }
}
