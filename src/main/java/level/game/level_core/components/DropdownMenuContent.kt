/*
 * Renders dropdown menu items, one per option label, each with a circular leading icon and a
 * divider between items. The label string decides both what a row tap does and which icon is
 * drawn. "Download" is routed by the download state, "Added to favorites" calls the favourites
 * callback, and any other label calls share. Download state, favourite flag, Lottie composition
 * and progress all come from the caller, so the function keeps no state of its own and redraws
 * when those inputs change.
 */
package level.game.level_core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.diaryDeleteButtonBg
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.likeButtonColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.streakLeaderBoardListBg
import level.game.level_resources.R

/**
 * The ColumnScope receiver means it can only be called inside a column scope, such as a
 * DropdownMenu's content, which stacks the items and dividers vertically.
 */
@Composable
internal fun ColumnScope.DropdownMenuContent(
    options: List<String>,
    downloadProgress: DownloadProgress,
    onDownloadClicked: () -> Unit,
    onDelete: () -> Unit,
    onFavouritesClicked: () -> Unit,
    onShareClicked: () -> Unit,
    selectedOption: String,
    isFavorite: Boolean,
    animationState: LottieAnimationState,
    compositionResult: LottieCompositionResult,
) {
    // Labels are matched by exact string, so a label spelled differently from "Download" or "Added
    // to favorites" falls to the share branch for both the tap and the icon.
    options.forEach { text ->
        DropdownMenuItem({
            Text(text = text, style = MaterialTheme.typography.bodyMedium.copy(color = Color.White))
        }, {
            when (text) {
                "Download" -> when (downloadProgress) {
                    DownloadProgress.NotDownloaded -> onDownloadClicked()
                    // A finished download is removed rather than fetched again, so the same row
                    // switches between download and delete.
                    DownloadProgress.DownloadFinished -> onDelete()
                    else -> {}
                }

                "Added to favorites" -> onFavouritesClicked()
                else -> onShareClicked()
            }
        }, modifier = Modifier
            .background(
                color = streakLeaderBoardListBg
            )
            .padding(vertical = 10.dp),
            leadingIcon = {
                Box(
                    modifier = Modifier
                        .size(35.dp)
                        .clip(CircleShape)
                        .background(diaryDeleteButtonBg)
                        .padding(10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Some leading icons carry their own click handlers, separate from the row's
                    // handler above, so a tap on the icon and a tap on the row can differ.
                    if (text == "Download") {
                        when (downloadProgress) {
                            // Not downloaded: a white icon that starts the download when tapped.
                            DownloadProgress.NotDownloaded -> {
                                Icon(
                                    painter = painterResource(id = R.drawable.download_new),
                                    contentDescription = "Click to download Icon",
                                    modifier = Modifier
                                        .clickable(
                                            onClick = onDownloadClicked
                                        ),
                                    tint = Color.White
                                )
                            }

                            // While downloading, the Lottie animation replaces the icon and has no
                            // click handler of its own.
                            DownloadProgress.IsDownloading -> {
                                // compositionResult.value stays null while the composition is
                                // loading; progress is passed as a lambda so it is read when
                                // drawing rather than on each recomposition.
                                val composition: LottieComposition? = compositionResult.value
                                LottieAnimation(
                                    composition = composition,
                                    progress = { animationState.value },
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .graphicsLayer {
                                            // The graphics layer doubles the drawing size without
                                            // changing layout size, so the box stays 35dp and the
                                            // circular clip cuts what spills over.
                                            scaleX = 2f
                                            scaleY = 2f
                                        },
                                )
                            }

                            // Finished: the yellow tint marks the file as present, and tapping the
                            // icon deletes it through bounceClick instead of clickable.
                            DownloadProgress.DownloadFinished -> {
                                Icon(
                                    painter = painterResource(id = R.drawable.download_new),
                                    contentDescription = "Downloaded Icon",
                                    modifier = Modifier
                                        .bounceClick(
                                            onClick = onDelete
                                        ),
                                    tint = levelYellow
                                )
                            }

                            else -> {
                                // Any other DownloadProgress value shows the same white icon as
                                // NotDownloaded, and its icon tap calls onDownloadClicked,
                                // although the row tap above ignores such states.
                                Icon(
                                    painter = painterResource(id = R.drawable.download_new),
                                    contentDescription = "Click to download icon",
                                    modifier = Modifier
                                        .clickable(
                                            onClick = onDownloadClicked
                                        ),
                                    tint = Color.White
                                )
                            }
                        }
                    } else if (text == "Added to favorites") {
                        // A filled heart tinted with likeButtonColor when favourite, an outlined
                        // white heart otherwise; the icon has no click handler, so only the row
                        // tap calls onFavouritesClicked.
                        val iconTint =
                            if (isFavorite) likeButtonColor else Color.White
                        Icon(
                            imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Default.FavoriteBorder,
                            contentDescription = "Add to favorites icon",
                            tint = iconTint
                        )
                    } else {
                        // Every remaining label gets the share image, drawn without a tint so it
                        // keeps its own colours.
                        Image(
                            painter = painterResource(id = R.drawable.share_3d),
                            contentDescription = "Share icon"
                        )
                    }
                }
            })
        // Compares by value with the last label, so every item except the last gets a divider; an
        // earlier label equal to the last, e.g. ["Share", "Download", "Share"], also skips its
        // divider. An empty list draws nothing and never reaches last().
        if (text != options.last())
            HorizontalDivider(
                modifier = Modifier.width(240.dp),
                thickness = 1.dp,
                color = purpleIconColor
            )
    }
}
