/*
 * Draws one banner tile: a square image with a one-line centred title below it. When the banner is
 * unseen, a small round dot is laid over it as a badge. Taps are handled only through the image
 * loader's click callback.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.hallOfFameFadeCard2Background

/**
 * isSeen defaults to false, so the dot shows unless the caller passes true; the caller's modifier
 * applies to the inner Column, not to the badge wrapper.
 */
@Composable
internal fun TodayBannerItem(
    imageUrl: String,
    title: String,
    typography: Typography,
    modifier: Modifier = Modifier,
    boxSize: Dp,
    onClick: () -> Unit,
    isSeen: Boolean = false,
) {
    // The offset moves the dot 18dp left and 5dp down from the badge anchor, so it overlaps the
    // image's corner.
    BadgedBox(badge = {
        // Dot marking a banner that has not been seen yet
        if (isSeen.not())
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .offset(x = -18.dp, y = 5.dp)
                    .background(
                        color = hallOfFameFadeCard2Background,
                        shape = CircleShape
                    )
                    .shadow(elevation = 10.dp)
            )
    }) {
        // The column is at most 10dp wider than the image; for example, a boxSize of 80dp caps it
        // at 90dp.
        Column(
            modifier = modifier
                .widthIn(max = boxSize + 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fit scales the whole image to fit inside the boxSize square, so a non-square image
            // leaves empty bands.
            imageUrl.loadImageForThisUrl(
                height = boxSize, width = boxSize, onClick = onClick,
                contentScale = ContentScale.Fit
            )
            SpacerHeight20()
            // The title is held to the smaller of 100dp and the column's width. Text that is
            // longer is cut to one line ending in an ellipsis.
            Text(
                text = title,
                modifier = Modifier.widthIn(max = 100.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.bodySmall
            )
        }
    }
}
