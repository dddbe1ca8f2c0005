/*
 * Draws the first onboarding screen as a full-screen dark column. Equal weights split it between
 * an illustration on top and a lower block. That block holds a two-line welcome title, a tagline
 * and a round white arrow button. The screen holds no state. Tapping the button only calls
 * onNavigate, so the caller decides where to go next. Text styles come from levelContext when it
 * supplies a typography, otherwise from the compact set.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun OnboardingGetStartedScreen(
    onNavigate: () -> Unit = {},
) {

    // The Elvis operator falls back to levelCompactTypography when levelContext().typography is
    // null, so the screen always has styles to use.
    val mytypography = levelContext().typography ?: levelCompactTypography

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .padding(30.dp, vertical = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This weight(1f) and the sibling column's weight(1f) each take half the height left after
        // padding.
        Image(
            painter = painterResource(R.drawable.onboarding_info_meditation),
            contentDescription = "Best App guy",
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        // fillMaxSize cannot override the weight here. The height stays at the weighted half, so
        // in effect this only fills the width.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SpacerHeight60()
            // The newline forces the title onto two lines. lineHeight 50.sp overrides the style's
            // line height to space those two lines.
            Text(
                text = "Welcome to \nLevel SuperMind", color = Color.White,
                textAlign = TextAlign.Center, style = mytypography.titleMedium, lineHeight = 50.sp
            )
            SpacerHeight30()
            Text(
                text = "Clear Mind. Better Performance.",
                color = Color.White,
                textAlign = TextAlign.Center,
                style = mytypography.bodyMedium
            )

            // Two spacers are stacked to push the button further down the lower half.
            SpacerHeight60()
            SpacerHeight40()

            // align(Alignment.End) moves the button to the right edge, overriding the column's
            // centred alignment. clip comes before background so the white fill is circular, and
            // the tap area from bounceClick follows it.
            Box(
                modifier = Modifier
                    .align(Alignment.End)
                    .clip(CircleShape)
                    .background(Color.White)
                    .bounceClick {
                        // Handle the navigation when clicked
                        onNavigate()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The back drawable is rotated 180 degrees so it points forward. Padding applied
                // before size adds 10 dp around a 40 dp icon, which makes a 60 dp circle.
                Icon(
                    painter = painterResource(R.drawable.back_btn_toolbar),
                    contentDescription = "Arrow Right",
                    modifier = Modifier
                        .padding(10.dp)
                        .rotate(180f)
                        .size(40.dp),
                    tint = diaryAudioBg
                )
            }

        }
    }

}
