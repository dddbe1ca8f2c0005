/*
 * Draws the white "Allow" caption for the dialog's confirm button in the given Typography's
 * bodyMedium style.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class AllowButtonLabel(
    private val typography: Typography,
) {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "Allow",
            color = Color.White,
            style = typography.bodyMedium
        )
    }
}
