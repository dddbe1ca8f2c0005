/*
 * Draws the shared resource module's google_fit drawable as a small fixed-size icon, labeled for
 * accessibility services.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_resources.R

@Composable
internal fun LevelCustomDialogGoogleFitIcon() {
    // The drawable is scaled to fit inside the 20dp square and keeps its aspect ratio, because
    // Image defaults to ContentScale.Fit.
    Image(
        painter = painterResource(R.drawable.google_fit),
        contentDescription = "google_fit",
        modifier = Modifier.size(20.dp)
    )
}
