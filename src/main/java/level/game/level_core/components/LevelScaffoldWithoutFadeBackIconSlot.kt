/*
 * Produces the navigationIcon lambda for the no-fade scaffold: a supplied backIcon is drawn as is,
 * otherwise a white back arrow that calls onBack when tapped. The click shares the caller's
 * interaction source and passes no indication, so pressing shows no ripple.
 */
package level.game.level_core.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.level_resources.R

/**
 * NavigationIcon slot content of LevelScaffoldWithoutFade's TopAppBar.
 */
internal fun LevelScaffoldWithoutFadeBackIconSlot(
    backIcon: (@Composable () -> Unit)?,
    interactionSource: MutableInteractionSource,
    onBack: () -> Unit
): @Composable () -> Unit = {
    backIcon?.invoke() ?: run {
        // Reached only when backIcon is null, since invoke() on a non-null icon yields Unit and
        // stops the elvis. Padding comes after clickable, so the 40dp top and bottom padding lies
        // inside the touch area around the 18dp icon.
        Icon(
            painter = painterResource(R.drawable.back_btn_toolbar),
            contentDescription = "Back Arrow",
            tint = Color.White,
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = remember(onBack) { LevelScaffoldWithoutFadeBackClick(onBack) }
                )
                .padding(
                    start = 15.dp,
                    top = 40.dp,
                    end = 5.dp,
                    bottom = 40.dp
                )
                .size(18.dp)
        )
    }
}
