/*
 * Draws a Material 3 Button with a centred text label followed by an optional icon slot, taking
 * its colours, border, elevation and vertical padding from the parameters. Each alias parameter
 * (containerColor, style, borderStroke) defaults to its counterpart, so a caller may set either
 * name. Only the aliases reach the Button, so when a caller passes both, the alias wins.
 */
package level.game.level_core.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.purpleIconColor

/**
 * The app's filled button: a label on a coloured, bordered shape. containerColor, style and
 * borderStroke are the other names screens give the background, label style and border. A disabled
 * button keeps its colours, faded.
 */
@Composable
fun LevelButton(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(20.dp),
    onClick: () -> Unit,
    backgroundColor: Color = purpleIconColor,
    elevation: Dp = 0.dp,
    text: String,
    textStyle: TextStyle = LocalTextStyle.current,
    border: BorderStroke = BorderStroke(0.dp, Color.Transparent),
    textColor: Color = Color.White,
    enabled: Boolean = true,
    verticalPadding: Dp = 12.dp,
    containerColor: Color = backgroundColor,
    style: TextStyle = textStyle,
    borderStroke: BorderStroke = border,
    icon: @Composable () -> Unit = {},
) {
    // Disabled colours are built from the enabled ones rather than from theme colours. The
    // container is redrawn at alpha 0.4 and the label at 0.6, whatever alpha they had before.
    // Horizontal padding is fixed at 16 dp; only the vertical part can be changed.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = textColor,
            disabledContainerColor = containerColor.copy(alpha = 0.4f),
            disabledContentColor = textColor.copy(alpha = 0.6f)
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = elevation),
        border = borderStroke,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = verticalPadding)
    ) {
        // The label sets its own colour, which overrides the Button's content colour. It repeats
        // the same 0.6 fade when disabled, so text and icon content stay in step. The icon is
        // drawn after the text in the Button's row.
        Text(text = text, style = style, color = if (enabled) textColor else textColor.copy(alpha = 0.6f), textAlign = TextAlign.Center)
        icon()
    }
}
