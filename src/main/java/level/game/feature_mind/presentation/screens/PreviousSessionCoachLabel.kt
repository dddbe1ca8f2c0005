/*
 * Draws the coach line of a previously played series card as a small circular thumbnail followed
 * by the coach name in white. The label is a class that holds the series and typography, and
 * invoking it from composition emits a bottom-aligned row that fills its parent.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.loadImageForThisUrl

internal class PreviousSessionCoachLabel(
    private val series: PreviousPlayedSeries,
    private val typography: Typography,
) {
    @Composable
    operator fun invoke() {
        // A coach name of "0" hides the whole row, while a null name still shows the row with
        // empty text.
        if (series.coachName != "0") {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                val coachThumbnail = series.coachThumbnail
                // The thumbnail is copied into a local so the null check smart-casts; with no
                // thumbnail, the spacer and name still render.
                if (coachThumbnail != null) {
                    coachThumbnail.loadImageForThisUrl(
                        Modifier
                            .clip(CircleShape)
                            .background(Color.White),
                        width = 18.dp,
                        height = 18.dp,
                    )
                }

                SpacerWidth5()
                // Long names are cut to one line with an ellipsis.
                Text(
                    text = series.coachName ?: "",
                    color = Color.White,
                    style = typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
