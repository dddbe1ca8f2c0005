/*
 * Pieces of the media players: the seek bar, the mini player, the title block with like, favourite
 * and share, the Do Not Disturb switches, a measured description and a download animation. They
 * hold no playback state. Every value comes in as a parameter and every tap goes out through a
 * callback, so nothing changes on screen until the caller passes the new value back. The three DND
 * sections share one private switch row and differ only in label and framing.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.likeButtonColor
import level.game.level_core.ui.levelPlayerActiveTrackColor
import level.game.level_core.ui.purpleIconColor

/**
 * The player's seek bar. value is the progress in percent (0 to 100) of an activity duration long;
 * rtl runs it from the right.
 */
@Composable
fun TrackSlider(
    value: Float,
    duration: Long,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    rtl: Boolean
) {
    // Flipping the layout direction makes the slider fill from the right without changing the
    // values it reports.
    CompositionLocalProvider(LocalLayoutDirection provides if (rtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        // Progress is clamped to 0..100 so the thumb stays on the track. The slider is disabled
        // while duration is 0 or less, so seeking is refused until a length is known.
        // onValueChange gets the new percentage, not a time.
        Slider(
            value = value.coerceIn(0f, 100f),
            onValueChange = onValueChange,
            onValueChangeFinished = onValueChangeFinished,
            valueRange = 0f..100f,
            enabled = duration > 0,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = levelPlayerActiveTrackColor,
                inactiveTrackColor = Color.Gray
            )
        )
    }
}

/**
 * The mini player above the tab bar while music plays: cover, song, artist, previous, play/pause
 * (a spinner while loading), next and close, over a bar for progress (0 to 1).
 */
@Composable
fun BottomPlayer(
    modifier: Modifier = Modifier,
    progress: Float,
    imageUrl: String,
    songName: String,
    typography: Typography,
    artistName: String,
    playing: Boolean,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    onPlayPauseClick: () -> Unit,
    onClose: () -> Unit,
    loading: Boolean = false
) {
    Column(modifier = modifier) {
        // The progress lambda is read when the bar draws. Values outside 0..1 are clamped, so 1.3
        // shows a full bar.
        LinearProgressIndicator(
            progress = { progress.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().height(2.dp),
            color = purpleIconColor,
            trackColor = Color.DarkGray
        )
        Row(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The cover is cropped to a 45 dp rounded square, and songName doubles as its
            // description.
            AsyncImage(
                model = imageUrl,
                contentDescription = songName,
                modifier = Modifier.size(45.dp).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier.weight(1f).padding(horizontal = 10.dp)) {
                Text(text = songName, color = Color.White, style = typography.bodyMedium, maxLines = 1)
                // An empty artist name drops the second line.
                if (artistName.isNotEmpty()) Text(text = artistName, color = Color.Gray, style = typography.bodySmall, maxLines = 1)
            }
            IconButton(onClick = onPreviousClick) { Icon(Icons.Default.SkipPrevious, contentDescription = "Previous", tint = Color.White) }
            // While loading, the spinner takes the play/pause button's place, so it cannot be
            // tapped.
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White)
            } else {
                IconButton(onClick = onPlayPauseClick) {
                    // The icon and its description follow playing and show the action a tap would
                    // take.
                    Icon(if (playing) Icons.Default.Pause else Icons.Default.PlayArrow, contentDescription = if (playing) "Pause" else "Play", tint = Color.White)
                }
            }
            IconButton(onClick = onNextClick) { Icon(Icons.Default.SkipNext, contentDescription = "Next", tint = Color.White) }
            IconButton(onClick = onClose) { Icon(Icons.Default.Close, contentDescription = "Close player", tint = Color.White) }
        }
    }
}

// The series player's title block: coach picture, activity and coach names, like, favourite, share.
@Composable
fun PlayerScreenDetails(
    activityName: String,
    coachName: String,
    activityScreenColor: Color,
    typography: Typography,
    onShare: () -> Unit,
    onLiked: () -> Unit,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    isLiked: Boolean,
    coachImageUrl: String
) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        // Coil loads the coach picture from the URL, cropped into a circle.
        AsyncImage(model = coachImageUrl, contentDescription = coachName, modifier = Modifier.size(40.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.weight(1f).padding(horizontal = 10.dp)) {
            Text(text = activityName, color = activityScreenColor, style = typography.titleMedium)
            Text(text = coachName, color = activityScreenColor, style = typography.bodySmall)
        }
        // Only the like tint changes with isLiked, so the caller must flip isLiked for a tap to
        // show.
        IconButton(onClick = onLiked) { Icon(Icons.Default.ThumbUp, contentDescription = "Like", tint = if (isLiked) likeButtonColor else activityScreenColor) }
        FavoriteButton(isFavorite, activityScreenColor, onFavorite)
        IconButton(onClick = onShare) { Icon(Icons.Default.Share, contentDescription = "Share", tint = activityScreenColor) }
    }
}

/**
 * Used by the player's title block. The description names the action a tap takes, so screen
 * readers announce either adding or removing.
 */
@Composable
internal fun FavoriteButton(isFavorite: Boolean, tint: Color, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            if (isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
            contentDescription = if (isFavorite) "Remove from favourites" else "Add to favourites",
            tint = if (isFavorite) likeButtonColor else tint
        )
    }
}

// A labelled switch for Do Not Disturb during an activity.
@Composable
private fun DndSwitchRow(modifier: Modifier, label: String, isOn: Boolean, typography: Typography, onToggle: (Boolean) -> Unit) {
    // The switch keeps no state of its own: it shows isOn and reports the requested value through
    // onToggle.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, color = Color.White, style = typography.bodyMedium, modifier = Modifier.padding(end = 10.dp))
        Switch(
            checked = isOn,
            onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(checkedTrackColor = purpleIconColor, checkedThumbColor = Color.White)
        )
    }
}

// The DND switch in the meditation player's top bar.
@Composable
fun AudioPlayerDndSection(modifier: Modifier = Modifier, isDndActive: Boolean, onDndToggled: (Boolean) -> Unit, typography: Typography) {
    // The top bar's modifier is passed through whole, and no card framing is added.
    DndSwitchRow(modifier, "DND", isDndActive, typography, onDndToggled)
}

// The "Do Not Disturb" setting of a workout's page.
@Composable
fun DndSection(dndSetting: Boolean, typography: Typography, onSettingChanged: (Boolean) -> Unit) {
    // Padding before the clip leaves a 20 dp margin outside the card, and padding after the
    // background insets the row 15 dp inside it.
    DndSwitchRow(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp).clip(RoundedCornerShape(15.dp)).background(activityCardBackgroundColor).padding(horizontal = 15.dp),
        "Do Not Disturb while playing", dndSetting, typography, onSettingChanged
    )
}

// A meditation series' progress (sessions done) and its Do Not Disturb setting.
@Composable
fun DndSectionSeries(onValueChange: (Boolean) -> Unit, completedSeries: Int?, dndModeOn: Boolean, typography: Typography) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        // A null count shows as 0.
        Text(text = "${completedSeries ?: 0} sessions completed", color = Color.White, style = typography.bodySmall)
        // The series page reuses the workout card as it is, below the count.
        DndSection(dndModeOn, typography, onValueChange)
    }
}

// An activity's description; reports the number of lines it takes, so the page can size around it.
@Composable
fun ActivityDescription(description: String, typography: Typography, onLinesMeasured: (Int) -> Unit = {}) {
    // There is no maxLines, so lineCount is for the full text. It is reported on every layout, so
    // the callback may run more than once for the same text.
    Text(
        text = description,
        color = Color.White,
        style = typography.bodyMedium,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        onTextLayout = { onLinesMeasured(it.lineCount) }
    )
}

// The animation beside an item while it downloads.
@Composable
fun DownloadingLottieJson(size: Dp) {
    // The composition is null until the asset loads, and the animation draws nothing until then.
    // After that it loops forever.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("item_downloading.json"))
    LottieAnimation(composition = composition, iterations = LottieConstants.IterateForever, modifier = Modifier.size(size))
}
