package level.game.level_core.extensions

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import level.game.level_core.constants.ActivityConstants

/**
 * Shows the image at imageUrl (loaded by Coil) in a box of width x height, turned by yRotation
 * degrees round the vertical axis; clickable with a bounce when onClick is given.
 */
@Composable
fun loadImageForThisUrl(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    onClick: (() -> Unit)? = null,
    yRotation: Float = 0f,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null
) {
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .size(width, height)
            .graphicsLayer { rotationY = yRotation }
            .then(if (onClick != null) Modifier.bounceClick(onClick) else Modifier),
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}

@Composable
fun String.loadImageForThisUrl(
    modifier: Modifier = Modifier,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Crop
) = loadImageForThisUrl(this, modifier, width, height, onClick, contentScale = contentScale)

/**
 * An activity's thumbnail; while it loads, or when there is none, a block in the colour of the
 * activity's type (localImage) stands in.
 */
@Composable
fun LoadImageForUrlOrDefaultImage(
    url: String?,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit = {},
    localImage: Int = ActivityConstants.ACTIVITY_MEDITATION,
    isSeries: Boolean = false
) {
    val placeholder = ColorPainter(getTypeColorFromActivityId(if (isSeries) 1 else 0, localImage, ""))
    AsyncImage(
        model = url?.takeIf { it.isNotBlank() },
        contentDescription = null,
        modifier = modifier.size(width, height).bounceClick(onClicked),
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop
    )
}

@JvmName("LoadImageForUrlOrDefaultImageOfReceiver")
@Composable
fun String?.LoadImageForUrlOrDefaultImage(
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit = {},
    localImage: Int = ActivityConstants.ACTIVITY_MEDITATION,
    isSeries: Boolean = false
) = LoadImageForUrlOrDefaultImage(this, width, height, modifier, onClicked, localImage, isSeries)

/**
 * The large artwork inside a player; the colour of the activity type fetchType stands in while it
 * loads or when there is none.
 */
@Composable
fun LoadInsideImageForUrlOrDefaultImage(modifier: Modifier = Modifier, imageUrl: String?, fetchType: Int) {
    val placeholder = ColorPainter(getTypeColorFromActivityId(0, fetchType, ""))
    AsyncImage(
        model = imageUrl?.takeIf { it.isNotBlank() },
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop
    )
}

