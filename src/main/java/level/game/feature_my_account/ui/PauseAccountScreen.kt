/*
 * Builds a pause-account screen: a titled scaffold whose content slides in after a short wait,
 * with a button pinned over its bottom edge. PauseAccountScreen resolves the typography once and
 * passes it down to PauseAccountUI and to each SaveThisForYou row, so every text style comes from
 * one source. The only state is PauseAccountUI's visibility flag, which a one-shot effect turns on
 * one second after the content first composes.
 */
package level.game.feature_my_account.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth15
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelGreen
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

@Composable
fun PauseAccountScreen(onBack: () -> Unit) {
    // Uses the context's typography when it is non-null, else the compact set, so the screen
    // always has styles to pass down.
    val typography = levelContext().typography ?: levelCompactTypography
    (Box(contentAlignment = Alignment.TopStart) {
        LevelScaffoldWithoutFade(
            title = { Text("Pause your account", style = typography.titleMedium) },
            backgroundColor = contentColor,
            titleColor = Color.White,
            onBack = onBack,
            content = {
                PauseAccountUI(
                    typography = typography
                )
            },
        )


        // Navigation-bar padding keeps the pinned button above the system bar; the 20.dp
        // horizontal padding insets it from both screen edges.
        LevelButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .navigationBarsPadding(),
            shape = RoundedCornerShape(10.dp),
            onClick = {},
            containerColor = purpleIconColor,
            elevation = 8.dp,
            text = "Pause Account",
            textStyle = typography.titleSmall,
            border = BorderStroke(1.dp, Color.White)
        )
    })
}

@Composable
private fun PauseAccountUI(typography: Typography) {
    // Remembered so recompositions keep the flag; it starts false, so nothing in the animated
    // block shows on first frame.
    var isVisible by remember { mutableStateOf(false) }
    // Keyed on Unit, this runs once per entry into composition; if the screen leaves before the
    // delay ends, the coroutine is cancelled and the flag is never set.
    LaunchedEffect(Unit) {
        delay(1000) // Delay for 1 second
        isVisible = true
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // With a 1000 ms wait and a 2000 ms tween, the block starts moving about 1 s after entry
        // and settles about 3 s after, decelerating from 300 px below its final place to 0.
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.padding(start = 20.dp),
            enter = slideInVertically(
                animationSpec = tween(2000, easing = LinearOutSlowInEasing),
                initialOffsetY = { 300 }), // slide from bottom
        ) {
            // Puts 10.dp between each of the four children: heading, subtitle and the two rows.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(id = R.string.save_this_for_you),
                    style = typography.titleMedium
                )
                Text(
                    stringResource(id = R.string.come_back_anytime),
                    style = typography.bodyMedium
                )
                // Each row repeats the same dot-and-label layout with a different resource string.
                SaveThisForYou(
                    text = stringResource(id = R.string.your_fav_activities), typography
                )

                SaveThisForYou(
                    text = stringResource(id = R.string.xp_point_and_level), typography
                )

            }

        }

    }
}

/**
 * Draws one bullet row: a small green dot, a fixed gap, then the label in the title style.
 */
@Composable
fun SaveThisForYou(text: String, typography: Typography) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping before the background makes the fill circular; the 7.dp size sets the dot's
        // diameter.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(
                    levelGreen
                )
                .size(7.dp),
            contentAlignment = Alignment.TopStart,
            content = {
                SpacerWidth10()
            }
        )
        // Fixed gap keeps every label starting at the same offset from its dot.
        SpacerWidth15()
        Text(text, style = typography.titleMedium)
    }
}
