package level.game.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import level.game.level_core.components.LevelButton

/** The recommendation sheet's rounded button: LevelButton with the label's size and weight. */
@Composable
internal fun levelCustomButton(
    text: String,
    modifier: Modifier = Modifier,
    onclickAction: () -> Unit,
    textSize: TextUnit,
    textFontWeight: FontWeight,
) = LevelButton(
    modifier = modifier, shape = CircleShape, onClick = onclickAction, text = text,
    textStyle = TextStyle(fontSize = textSize, fontWeight = textFontWeight),
)
