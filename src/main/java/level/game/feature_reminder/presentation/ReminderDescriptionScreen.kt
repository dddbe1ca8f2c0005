/*
 * Builds a Compose screen that describes reminders, with a button to set one. A `Box` stacks a
 * full-width button over a scaffold whose body is a private composable. The typography is resolved
 * once at the top and passed down, so the title, body heading and button label all use the same
 * set of styles.
 */
package level.game.feature_reminder.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.paymentPageBackgroundColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun ReminderDescriptionScreen() {
    // Uses the typography from `levelContext()` when it is non-null, and otherwise falls back to
    // `levelCompactTypography`.
    val typography = levelContext().typography ?: levelCompactTypography
    // Children of a `Box` are drawn in order, so placing the button after the scaffold draws it on
    // top of the scaffold's content rather than inside its layout.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LevelScaffoldWithoutFade(
            backgroundColor = paymentPageBackgroundColor,
            onBack = {},
            backIcon = {},
            title = {
                Text(
                    text = "Reminder",
                    style = typography.titleMedium,
                )
            },
            toolbarColor = contentColor,
            content = {
                ReminderDescriptionScreenUI(typography = typography)
            },
        )

        // `align(BottomCenter)` pins the button to the bottom of the `Box`, and
        // `navigationBarsPadding` lifts it above the system navigation bar. Its 20.dp horizontal
        // padding matches the body column's inset, so their edges line up.
        LevelButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .navigationBarsPadding()
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(10.dp),
            onClick = {},
            backgroundColor = purpleIconColor,
            text = "Set a reminder",
            textStyle = typography.titleSmall,
            border = BorderStroke(width = 2.dp, color = Color.White)
        )
    }
}

/**
 * Receives the typography as a parameter instead of reading `levelContext()` again, so the body
 * uses the same styles the caller resolved.
 */
@Composable
private fun ReminderDescriptionScreenUI(
    typography: Typography,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading comes from string resources, while the title and button label are literal
        // strings.
        Text(
            text = stringResource(R.string.setAReminderHeading),
            style = typography.titleSmall
        )
    }
}
