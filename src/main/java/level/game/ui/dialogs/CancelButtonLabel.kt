/*
 * Draws the white "Cancel" caption for the dialog's deny button in the given Typography's
 * bodyMedium style.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class CancelButtonLabel(
    private val typography: Typography,
) {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "Cancel",
            color = Color.White,
            style = typography.bodyMedium
        )
    }
}
