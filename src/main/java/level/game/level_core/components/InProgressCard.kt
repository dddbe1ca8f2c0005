/*
 * Draws a started workout series as a PictureCard whose footer shows how many activities are
 * completed out of the total, as text and as a progress bar. A tap converts the series with
 * toSingleActivity and passes the result to onClick.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_body.data.PreviousPlayedSeries
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.purpleIconColor

// A workout series the user started and has not finished, with how far they are.
@Composable
fun InProgressCard(item: PreviousPlayedSeries, width: Dp, height: Dp, typography: Typography, onClick: (ActivityResponse) -> Unit) {
    PictureCard(item.thumbnailMdUrl, item.name, width, height, typography, { onClick(item.toSingleActivity()) }) {
        Text(text = "${item.userDone}/${item.totalActivities} done", color = Color.White, style = typography.bodySmall)
        LinearProgressIndicator(
            progress = { if (item.totalActivities > 0) item.userDone.toFloat() / item.totalActivities else 0f },
            modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
            color = purpleIconColor,
            trackColor = Color.DarkGray
        )
    }
}
