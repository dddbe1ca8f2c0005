/*
 * Draws a dark, full-width column that centres a title string, a 300 dp illustration and a
 * description string, spaced 40 dp apart. The caller's modifier comes first in the chain, so any
 * padding or size it carries is applied outside the background and the width fill.
 */
package level.game.feature_history.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

/**
 * Typography defaults to the compact set, and both texts use its titleSmall style, so passing a
 * different Typography restyles them together.
 */
@Composable
fun EmptyHistoryComposable(modifier: Modifier, typography: Typography = levelCompactTypography){
    Column(
        modifier = modifier
            .background(darkBackground)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Only this first text is stretched to full width. The second text wraps to its content
        // and is centred by the column's alignment.
        Text(
            text = stringResource(id = R.string.noHistory),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = typography.titleSmall
        )
        // The image is fixed at 300 dp whatever the screen width.
        Image(
            painter = painterResource(id = R.drawable.no_activity_history),
            contentDescription = "",
            modifier = Modifier.size(300.dp)
        )
        Text(
            text = stringResource(id = R.string.noHistoryDesc),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = typography.titleSmall
        )
    }
}
