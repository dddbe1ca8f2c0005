package level.game.level_core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBorder

// A clickable card with a thumbnail (remote or static), a title and optional details.
@Composable
fun BoxCardWithoutFillImage(
    onCardClicked: () -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    thumbnailUrl: String,
    title: String,
    detailsString: String? = null,
    typography: Typography,
    backgroundColor: Color,
    staticThumbnail: Int = 0,
    textColor: Color = Color.White,
    singleLine: Boolean = false
) {
    Box(
        modifier = Modifier
            .clickable { onCardClicked() }
            .clip(RoundedCornerShape(20.dp))
            .height(cardHeight)
            .width(cardWidth)
            .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp))
            .background(backgroundColor, RoundedCornerShape(20.dp))
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The thumbnail box is as tall as the card is wide, so the image is always square. The
            // text area gets only what remains of cardHeight: with cardWidth 120 and cardHeight
            // 180, about 58dp is left after the 2dp divider.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(cardWidth)) {
                // An empty URL falls back to staticThumbnail, so callers passing an empty URL must
                // supply a real drawable id in place of the default 0.
                if (thumbnailUrl.isNotEmpty()) {
                    // The card's click handler is also passed to the image loader, so a tap on a
                    // remote thumbnail reaches onCardClicked.
                    loadImageForThisUrl(
                        thumbnailUrl,
                        Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        cardWidth, cardWidth,
                        { onCardClicked() }
                    )
                } else {
                    Image(
                        painter = painterResource(staticThumbnail),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
            HorizontalDivider(thickness = 2.dp, color = contentColor)
            // The weight lets this column fill whatever height the square thumbnail and divider
            // leave.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Titles wrap to two lines and are ellipsised, or to one line when singleLine is
                // set.
                Text(
                    modifier = Modifier.fillMaxWidth(0.85f),
                    color = textColor,
                    textAlign = TextAlign.Start,
                    text = title,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (singleLine) 1 else 2,
                    style = typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(5.dp))
                // The details line appears only for non-null text; an empty string still takes up
                // the row.
                if(detailsString != null) {
                    // The details text stays on one line and scrolls when it is too wide to fit.
                    Text(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .fillMaxWidth()
                            .basicMarquee(),
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        text = detailsString,

                        maxLines = 1,
                        style = typography.bodySmall
                    )
                }
            }
        }
    }
}
