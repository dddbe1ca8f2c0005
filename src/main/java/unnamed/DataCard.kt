/*
 * Defines a Compose row that shows a value joined to its label, followed by a caller-supplied icon
 * slot, and runs onClick when the row is tapped.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.ui.levelYellow

/*
 * A clickable rounded card that shows a value and its unit beside an image.
 */
@Composable
internal fun DataCard(
    modifier: Modifier = Modifier,
    data: String,
    text: String,
    iconImageVector: @Composable () -> Unit,
    bgColor: Color,
    typography: Typography,
    onClick: () -> Unit,
) {
    // Modifiers apply outer to inner, so clickable covers the full bounds, the background and clip
    // both use the 20 dp rounded shape, and the padding comes last so it lies inside the
    // background.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(bgColor, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .padding(start = 8.dp, top = 5.dp, bottom = 5.dp, end = 3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A single space joins the two strings, so data "12" and text "km" show as "12 km"; the
        // colour stays levelYellow whatever bgColor is.
        Text(
            text = data + " " + text,
            color = levelYellow,
            style = typography.titleSmall,
        )
        SpacerWidth5()
        // The icon slot is called last, so it sits after the spacer at the end of the row.
        iconImageVector()
    }
}
