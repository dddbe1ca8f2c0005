/*
 * Renders a fixed gray sample step count as a hint, centered across its parent's width.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun StepsTargetSetHint() {
    // TextAlign.Center only shows when the text is wider than its content, so fillMaxWidth is
    // needed; without it the hint sits at the start.
    Text(
        text = "eg. 7000",
        color = Color.Gray,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
}
