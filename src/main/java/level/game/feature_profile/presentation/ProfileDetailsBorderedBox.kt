/*
 * Renders one read-only stat card from a drawable id, a title and an integer, with no state of its
 * own. The caller's modifier sets the card's size and placement, and the chrome is added on top of
 * it. The passed typography styles both lines of text.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerWidth10

// Profile details box: a bordered, rounded card that shows an image,
// a title and a value in a row with a column beside the image.
@Composable
private fun ProfileDetailsBox(typography: Typography, modifier: Modifier, imageId: Int, title: String, value: Int) {
    // Background, border and clip share one 10.dp corner radius, so the fill, the outline and the
    // clipped content all follow the same curve.
    Box(
        modifier = modifier
            .background(Color(0xff282234), RoundedCornerShape(10.dp))
            .border(1.5.dp, Color(0xff362E48), RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The row fills the card's width and centres its children horizontally, so the
        // image-and-text group sits in the middle of a wide card.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 0.dp, vertical = 15.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            // ContentScale.Inside shrinks a drawable larger than 40.dp to fit but never enlarges a
            // smaller one.
            Image(
                painterResource(imageId),
                "",
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Inside
            )
            SpacerWidth10()
            // The 10.dp start padding adds to the spacer's width, widening the gap between image
            // and text.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 10.dp, top = 0.dp, bottom = 0.dp, end = 0.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(title,
                    modifier = Modifier,
                    color = Color.White, style = typography.titleSmall)
                // The 5.dp top padding adds to the column's 5.dp spacing, so title and value end
                // up 10.dp apart. The integer is shown as is, for example -3 as "-3".
                Text(value.toString(),
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color.White, style = typography.titleSmall)
            }

        }
    }
}
