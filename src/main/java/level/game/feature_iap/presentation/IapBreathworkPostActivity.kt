/*
 * Shows a full-screen page after a breathwork session: a dark Box holds a top-aligned, centered
 * Column with an illustration and a fixed series of texts separated by spacers, plus a close icon
 * laid over the top-right corner. The only interaction is that icon, which calls the
 * navigateToXpReward callback, so the caller decides where the user goes next. All text styles
 * derive from one typography value chosen once per composition.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_resources.R

import unnamed.levelContext

/**
 * navigateToXpReward defaults to an empty lambda, so a caller that passes nothing gets a close
 * icon that does nothing when tapped.
 */
@Composable
fun IapBreathworkPostActivity(navigateToXpReward: () -> Unit = {}) {

    // A Box is used so the Icon, emitted after the Column, is drawn above it and receives taps
    // even where the two overlap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {

        // Takes the typography from levelContext when it is non-null and otherwise falls back to
        // levelCompactTypography, so changing this line changes the base style of every Text
        // below.
        val typography = levelContext().typography ?: levelCompactTypography

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SpacerHeight40()
            // Inside a Column, the 0.34 fraction applies to the height still free after the spacer
            // above, e.g. 760dp left gives an image about 258dp tall.
            Image(
                painter = painterResource(id = R.drawable.breathwork_iap_postactivity),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(.34f)
            )
            // copy keeps the rest of headlineMedium and replaces only the size and the font
            // family.
            Text(
                text = stringResource(id = R.string.feel_better_now),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = typography.headlineMedium.copy(
                    fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.semi_bold))
                )
            )
            SpacerHeight40()
            // Without fillMaxWidth or textAlign, this text is centered as a block by the Column,
            // but if it wraps its lines are start-aligned.
            Text(
                text = stringResource(id = R.string.still_feeling_anxious),
                color = lightPurple,
                style = typography.bodyMedium.copy(fontSize = 20.sp)
            )
            SpacerHeight40()
            Text(
                text = stringResource(id = R.string.talk_to_our_team),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
                style = typography.headlineSmall
            )
            SpacerHeight40()
            Text(
                text = stringResource(id = R.string.if_you_need_help),
                modifier = Modifier.fillMaxWidth(),
                color = lightPurple,
                textAlign = TextAlign.Center,
                style = typography.bodyLarge.copy(fontSize = 20.sp)
            )
            SpacerHeight30()

            // The explicit 23sp lineHeight takes precedence over the one carried in bodyMedium.
            Text(
                text = stringResource(id = R.string.iCall_helplinw),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
                style = typography.bodyMedium
            )
            SpacerHeight40()
            Text(
                text = stringResource(id = R.string.timing),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
                style = typography.bodyMedium.copy(fontFamily = FontFamily(Font(R.font.regular)))
            )

        }

        // Modifier order matters: statusBarsPadding and the 20dp padding come before size and
        // clickable, so only the 35dp square is tappable and it stays below the status bar.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 20.dp, end = 20.dp)
                .size(35.dp)
                .clickable(
                    onClick = { navigateToXpReward() }
                ),
            tint = Color.White
        )
    }

}
