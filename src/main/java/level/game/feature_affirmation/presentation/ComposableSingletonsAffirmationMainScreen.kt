/*
 * Holds one prebuilt Compose lambda that draws a centred white "Okay" label into a RowScope
 * content slot. Because it lives in an object, the same lambda instance is shared by every caller
 * and is not created again on each recomposition.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.levelCompactTypography

internal object ComposableSingletonsAffirmationMainScreen {
  @JvmField
  val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "Okay",
        modifier = Modifier.padding(0.dp, 5.dp),
        color = Color.White,
        fontSize = 20.sp,
        textAlign = TextAlign.Center,
        style = levelCompactTypography.titleMedium
    )
  }
}
