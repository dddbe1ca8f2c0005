package level.game.feature_media_player.video.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.SecureVideoFromBeingRecorded

/**
 * Full-screen breathwork video with its controls: close, favourite, share, auto-DND, seek bar,
 * play/pause and 10-second skips. The player pauses while the host is paused.
 */
@Composable
fun BreathworkVideoPlayer(
    isDFAD: Boolean,
    currentActivityAudio: ActivityResponse?,
    title: String,
    observableAudioState: VideoPlayerState,
    player: ExoPlayer,
    onDismiss: () -> Unit,
    isPlaying: Boolean,
    onSliderCurrentPositionChanged: (Float) -> Unit,
    onPlayPauseToggle: () -> Unit,
    onForward: () -> Unit,
    onBackward: () -> Unit,
    isDndToggleChecked: Boolean,
    onDndToggle: (Boolean) -> Unit,
    isFavouriteToggleChecked: Boolean,
    onFavouriteToggle: () -> Unit,
    onShare: () -> Unit,
) {
    SecureVideoFromBeingRecorded()
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    DisposableEffect(lifecycleOwner, effect = LifecycleEffect(lifecycleOwner, lifecycle))
    BackHandler(onBack = onDismiss)
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(factory = PlayerViewFactory(player), modifier = Modifier.fillMaxSize(), update = {
            when (lifecycle.value) {
                Lifecycle.Event.ON_PAUSE -> it.player?.pause()
                Lifecycle.Event.ON_RESUME -> it.player?.play()
                else -> Unit
            }
        })
        Row(Modifier.fillMaxWidth().padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, "Close", tint = Color.White) }
            Text(title, Modifier.weight(1f), color = Color.White)
            // A DFAD session is not the user's pick, so it is not offered for favourites.
            if (!isDFAD && currentActivityAudio != null) {
                IconButton(onClick = onFavouriteToggle) {
                    Icon(if (isFavouriteToggleChecked) Icons.Default.Favorite else Icons.Default.FavoriteBorder, "Favourite", tint = Color.White)
                }
            }
            IconButton(onClick = onShare) { Icon(Icons.Default.Share, "Share", tint = Color.White) }
        }
        Column(Modifier.align(Alignment.BottomCenter).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Auto DND", Modifier.weight(1f), color = Color.White)
                Switch(checked = isDndToggleChecked, onCheckedChange = onDndToggle)
            }
            Slider(value = observableAudioState.progress, onValueChange = onSliderCurrentPositionChanged, valueRange = 0f..100f)
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(observableAudioState.progressString, Modifier.weight(1f), color = Color.White)
                IconButton(onClick = onBackward, content = lambda3)
                IconButton(onClick = onPlayPauseToggle) { Text(if (isPlaying) "Pause" else "Play", color = Color.White) }
                IconButton(onClick = onForward, content = lambda5)
                Text(observableAudioState.remainingProgress, Modifier.weight(1f), color = Color.White)
            }
        }
    }
}
