/*
 * Renders the coach line of a previous-session card as a Compose function object: invoking it
 * emits a row with an optional round thumbnail, a spacer and a one-line coach name that ends in an
 * ellipsis when too long. The instance holds the activity and typography it reads, so callers
 * build it inside a description lambda and invoke it at once.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import level.game.level_core.components.SpacerWidth5
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl

internal class PreviousSessionsCoachRow(
    private val response: ActivityResponse,
    private val typography: Typography
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the exact string "0" hides the row; a null name still shows the row, with empty
        // text from the fallback below.
        val coachname = response.coachName
        if (coachname != "0") {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val coachThumanail = response.coachThumbnail
                // With no thumbnail URL the image is skipped, but the spacer is still placed
                // before the name.
                coachThumanail?.let {
                    it.loadImageForThisUrl(
                        Modifier
                            .clip(CircleShape)
                            .background(Color.White), 18.dp, 18.dp
                    )
                }
                SpacerWidth5()
                Text(
                    text = response.coachName?: "",
                    color = Color.White,
                    style = typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
