/*
 * Provides download, favourite and share controls for the players and content pages.
 * DownloadButton is the shared switch: it reads a DownloadProgress and shows a downloading
 * animation, a delete button or a download button. The two player sections differ only in whether
 * a coach picture leads the row, and both forward everything to PlayerDetailsRow. OptionsSection,
 * CustomDropdown and SeriesActivityItem place the same kinds of controls in a header row, a popup
 * menu and a list row. The caller passes the current download progress on each composition and
 * receives every tap as a callback.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.streakLeaderBoardListBg

/**
 * The download control of an item: download while not downloaded, an animation while it downloads,
 * delete once it is on the device. Items played from the downloads page can only be deleted.
 */
@Composable
internal fun DownloadButton(downloadProgress: DownloadProgress, tint: Color, onDownload: () -> Unit, onDelete: () -> Unit) {
    // Only IsDownloading and DownloadFinished get their own branch. NotDownloaded and any other
    // value fall through to the download button.
    when (downloadProgress) {
        // While the item is downloading there is no button, so taps do nothing until the progress
        // changes.
        DownloadProgress.IsDownloading -> DownloadingLottieJson(24.dp)
        DownloadProgress.DownloadFinished -> IconButton(onClick = onDelete) {
            Icon(Icons.Default.Delete, contentDescription = "Delete download", tint = tint)
        }
        else -> IconButton(onClick = onDownload) {
            Icon(Icons.Default.Download, contentDescription = "Download", tint = tint)
        }
    }
}

// The sleep and music players' title block: name, subtitle, favourite, download and share.
@Composable
fun PlayerDetailsSection(
    title: String,
    subtitle: String,
    textColor: Color,
    typography: Typography,
    onShare: () -> Unit,
    onDownload: () -> Unit,
    onFavorite: () -> Unit,
    downloadProgress: DownloadProgress,
    onDelete: () -> Unit,
    isFavorite: Boolean,
    isFromDownloads: Boolean
) {
    PlayerDetailsRow(null, title, subtitle, textColor, typography, onShare, onDownload, onFavorite, downloadProgress, onDelete, isFavorite, isFromDownloads)
}

// The meditation player's title block, with the coach's picture before the names.
@Composable
fun PlayerDetailsWithCoachSection(
    activityName: String,
    coachName: String,
    textColor: Color,
    typography: Typography,
    onShare: () -> Unit,
    onDownload: () -> Unit,
    onFavorite: () -> Unit,
    progress: DownloadProgress,
    onDelete: () -> Unit,
    isFavorite: Boolean,
    isFromDownloads: Boolean,
    coachThumnail: String
) {
    PlayerDetailsRow(coachThumnail, activityName, coachName, textColor, typography, onShare, onDownload, onFavorite, progress, onDelete, isFavorite, isFromDownloads)
}

/**
 * Shared body of both player sections. A null imageUrl drops the picture, which is how
 * PlayerDetailsSection leaves out the coach.
 */
@Composable
private fun PlayerDetailsRow(
    imageUrl: String?,
    title: String,
    subtitle: String,
    textColor: Color,
    typography: Typography,
    onShare: () -> Unit,
    onDownload: () -> Unit,
    onFavorite: () -> Unit,
    downloadProgress: DownloadProgress,
    onDelete: () -> Unit,
    isFavorite: Boolean,
    isFromDownloads: Boolean
) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        if (imageUrl != null) {
            // The coach picture is described by the subtitle, which PlayerDetailsWithCoachSection
            // fills with the coach's name.
            AsyncImage(model = imageUrl, contentDescription = subtitle, modifier = Modifier.size(40.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        }
        // weight(1f) gives the names all the space left after the picture and the buttons, which
        // pushes the three buttons to the end of the row.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 10.dp)) {
            Text(text = title, color = textColor, style = typography.titleMedium)
            // An empty subtitle drops the second line instead of leaving a blank gap.
            if (subtitle.isNotEmpty()) Text(text = subtitle, color = textColor, style = typography.bodySmall)
        }
        FavoriteButton(isFavorite, textColor, onFavorite)
        // From the downloads page the state is forced to DownloadFinished, so only delete shows,
        // whatever downloadProgress says.
        DownloadButton(if (isFromDownloads) DownloadProgress.DownloadFinished else downloadProgress, textColor, onDownload, onDelete)
        IconButton(onClick = onShare) { Icon(Icons.Default.Share, contentDescription = "Share", tint = textColor) }
    }
}

/**
 * The actions under an activity or series header: favourite, download (for single activities) and
 * share.
 */
@Composable
fun OptionsSection(
    activity: ActivityResponse?,
    downloadProgress: DownloadProgress,
    isFavourite: Boolean,
    onFavouriteClick: () -> Unit = {},
    onDownloadClick: (ActivityResponse) -> Unit = {},
    onShareClicked: (ActivityResponse) -> Unit = {},
    showDownloadOption: Boolean = true,
    color: Color = Color.White
) {
    // With a null activity only the favourite button is drawn. The download control also needs
    // showDownloadOption to be true.
    Row(modifier = Modifier.padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        FavoriteButton(isFavourite, color, onFavouriteClick)
        if (showDownloadOption && activity != null) {
            // Both the download slot and the delete slot call onDownloadClick with the activity,
            // so the caller decides from its own state what the tap means.
            DownloadButton(downloadProgress, color, { onDownloadClick(activity) }, { onDownloadClick(activity) })
        }
        if (activity != null) {
            IconButton(onClick = { onShareClicked(activity) }) { Icon(Icons.Default.Share, contentDescription = "Share", tint = color) }
        }
    }
}

/**
 * An activity's menu: download (or the download's state), favourite and share, each row running
 * its callback. Shown while the caller keeps it; onDismiss closes it.
 */
@Composable
fun CustomDropdown(
    downloadProgress: DownloadProgress,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
    onDownloadClicked: () -> Unit,
    onFavouritesClicked: () -> Unit,
    onShareClicked: () -> Unit,
    isFavourite: Boolean
) {
    // The downloading animation is loaded from the app's assets and set to loop forever. Both the
    // loaded composition and its animation state are handed down to DropdownMenuContent.
    val compositionResult = rememberLottieComposition(LottieCompositionSpec.Asset("item_downloading.json"))
    val animationState = animateLottieCompositionAsState(compositionResult.value, iterations = LottieConstants.IterateForever)
    // expanded is fixed to true. A tap outside or the back action calls onDismiss, and the caller
    // hides the menu by no longer composing it.
    DropdownMenu(
        expanded = true,
        onDismissRequest = onDismiss,
        modifier = Modifier.background(streakLeaderBoardListBg)
    ) {
        // Three fixed labels and an empty selectedOption are passed. DropdownMenuContent lays out
        // the rows and wires their callbacks.
        DropdownMenuContent(
            options = listOf("Download", "Added to favorites", "Share"),
            downloadProgress = downloadProgress,
            onDownloadClicked = onDownloadClicked,
            onDelete = onDelete,
            onFavouritesClicked = onFavouritesClicked,
            onShareClicked = onShareClicked,
            selectedOption = "",
            isFavorite = isFavourite,
            animationState = animationState,
            compositionResult = compositionResult
        )
    }
}

/**
 * A series shown as a playable row on its page: picture, name, its download control (from
 * downloadMap, by activity id) and a tap that starts it.
 */
@Composable
fun SeriesActivityItem(
    name: String,
    seriesItem: ActivityResponse?,
    onDownloadVideo: (ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    startMeditation: (ActivityResponse) -> Unit,
    meditationItemCallback: () -> Unit,
    typography: Typography
) {
    // A null series draws nothing at all, not even an empty row.
    if (seriesItem == null) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clickable {
                // On each tap meditationItemCallback runs first, then startMeditation gets the
                // series.
                meditationItemCallback()
                startMeditation(seriesItem)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(model = seriesItem.thumbnailSmUrl, contentDescription = name, modifier = Modifier.size(50.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        Text(text = name, color = Color.White, style = typography.bodyMedium, modifier = Modifier.weight(1f).padding(horizontal = 10.dp))
        // One callback, built from onDownloadVideo and the item, serves both the download slot and
        // the delete slot.
        val download = SeriesActivityItemDownloadClick(onDownloadVideo, seriesItem)
        // Ids missing from downloadMap count as NotDownloaded. With downloadMap {12:
        // IsDownloading}, item 12 shows the animation and item 7 shows the download icon.
        DownloadButton(downloadMap[seriesItem.id] ?: DownloadProgress.NotDownloaded, Color.White, download, download)
    }
}
