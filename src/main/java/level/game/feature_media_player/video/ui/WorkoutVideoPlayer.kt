/*
 * Shows a workout video full screen: a Media3 PlayerView is hosted through AndroidView, and a set
 * of playback controls fades in over it when the screen is tapped. VideoPlayerScreen keeps the
 * screen's own state: whether the overlay is shown, the time of the last tap, the latest host
 * lifecycle event and the PlayerView it created. Every user action goes to callbacks from the
 * caller, so playback itself is driven outside these composables. PlayerUi lays out the top bar,
 * the centre transport buttons and BottomControls from a VideoPlayerState, and sends taps back up
 * through the same callbacks. A one-shot start effect hands the view, context and video metadata
 * to addVideoUrl, but only if nothing is playing yet.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import kotlinx.coroutines.launch
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.SecureVideoFromBeingRecorded
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless overlay that reads everything from its parameters; the defaults let it be composed
 * with no arguments. One Box stacks three aligned children: the top bar, the centre transport row
 * and the bottom progress controls.
 */
@Composable
private fun PlayerUi(
    isPlaying: Boolean = false,
    videoTitle: String = "",
    state: VideoPlayerState = VideoPlayerState(),
    playerIconTintColor: Color = Color.White,
    onDisplay: (MediaRouteButton) -> Unit = {},
    typography: Typography = levelCompactTypography,
    onProgress: (Float) -> Unit = { },
    onForward: () -> Unit = {},
    onRewind: () -> Unit = {},
    onPlayPause: () -> Unit = {},
    onPlaybackSpeedChanged: () -> Unit = {},
    onCastClicked: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // The half-transparent black backdrop dims the video under the controls, and the 20dp padding
    // applies to all three aligned children.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = 0.5f))
            .padding(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // statusBarsPadding keeps the back button and title below the system status bar.
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                tint = playerIconTintColor,
                modifier = Modifier
                    .bounceClick { onBack() }
                    .size(20.dp),
                contentDescription = "",
                painter = painterResource(id = R.drawable.back_btn_toolbar)
            )
            SpacerWidth10()
            Text(text = videoTitle, color = playerIconTintColor)
            // This Box fills the width left after the title, so the inner Row aligned CenterEnd
            // lands at the right edge of the screen.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Shows state.playbackSpeed with an "x" suffix; for example, 1.5 renders
                    // "1.5x". A tap only calls onPlaybackSpeedChanged, so the label changes only
                    // when the caller sends a new state.
                    Text(
                        modifier = Modifier.bounceClick {
                            onPlaybackSpeedChanged()
                        },
                        text = "${state.playbackSpeed}x",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(30.dp)
        ) {
            // The rewind tap is handled by bounceClick on the Icon, which calls onRewind; the
            // IconButton's own onClick does nothing.
            IconButton(
                onClick = {}
            ) {
                Icon(
                    modifier = Modifier
                        .size(50.dp)
                        .bounceClick { onRewind() },
                    contentDescription = "player_rewind_button",
                    painter = painterResource(id = R.drawable.ic_baseline_replay_10_24),
                    tint = playerIconTintColor
                )
            }

            // While buffering, the spinner takes the place of the play/pause button, so play/pause
            // can't be tapped until state.isBuffering turns false.
            if (state.isBuffering) {
                CircularProgressIndicator(color = Color.White)
            } else {
                // The icon shows what a tap will do: the play drawable when paused, the pause
                // drawable when playing. Both branches call the same onPlayPause.
                if (!isPlaying) {
                    IconButton(
                        onClick = { onPlayPause() }
                    ) {
                        Icon(
                            modifier = Modifier.size(50.dp),
                            contentDescription = "player_pause_button",
                            painter = painterResource(id = R.drawable.player_play),
                            tint = playerIconTintColor
                        )
                    }
                } else {
                    IconButton(
                        onClick = { onPlayPause() }
                    ) {
                        Icon(
                            modifier = Modifier.size(50.dp),
                            contentDescription = "player_pause_button",
                            painter = painterResource(id = R.drawable.player_pause),
                            tint = playerIconTintColor
                        )
                    }
                }
            }

            // As with rewind, onForward comes from bounceClick on the Icon, not from the
            // IconButton's onClick.
            IconButton(
                onClick = {}
            ) {
                Icon(
                    modifier = Modifier
                        .size(50.dp)
                        .bounceClick { onForward() },
                    contentDescription = "player_forward_button",
                    painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                    tint = playerIconTintColor
                )
            }
        }

        // Progress is passed as a percentage together with preformatted elapsed and remaining
        // strings, all taken from state.
        BottomControls(
            progress = state.progress,
            progressRemaining = state.remainingProgress,
            currentProgress = state.progressString,
            modifier = Modifier
                .align(Alignment.BottomCenter),
            typography = typography,
            onProgress = onProgress
        )
    }
}

/**
 * Elapsed time sits on the left, remaining time on the right and a full-width slider below them.
 * The composable holds no state, so the slider moves only when the caller passes a new progress.
 */
@Composable
fun BottomControls(
    progress: Float,
    progressRemaining: String,
    currentProgress: String,
    modifier: Modifier = Modifier,
    typography: Typography,
    onProgress: (Float) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = currentProgress,
                color = Color.White,
                style = typography.bodySmall
            )
            // A minus sign is put in front of the remaining string; for example, "3:20" is shown
            // as "-3:20".
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = "-$progressRemaining",
                color = Color.White,
                style = typography.bodySmall
            )
        }
        // The slider works in percent (0 to 100), so progress must use the same scale. Each drag
        // step calls onProgress with the new value; for example, dragging to the middle sends 50f.
        Slider(
            value = progress,
            onValueChange = {
                onProgress(it)
            },
            colors = SliderDefaults.colors(
                thumbColor = levelYellow,
                activeTrackColor = levelYellow,
                inactiveTrackColor = Color.Gray.copy(alpha = 0.6f)
            ),
            modifier = Modifier.fillMaxWidth(),
            valueRange = 0f..100f
        )
    }
}

@Composable
fun VideoPlayerScreen(
    imFrom: String = "",
    subSection: String = "",
    videoTitle: String = "",
    videoUrl: String = "",
    currCategory: String = "",
    coachName: String,
    activityId: String,
    activityXp: String,
    audioState: VideoPlayerState,
    isEnded: Boolean = false,
    isPlaying: Boolean,
    player: Player,
    seekTo: (Float) -> Unit,
    forward: () -> Unit,
    goBackward: () -> Unit,
    playOrPause: () -> Unit,
    onPlaybackSpeedChanged: () -> Unit,
    onCastClicked:() -> Unit,
    addVideoUrl: (PlayerView?, Context, MediaRouteButton, String, String, String, String, String, Boolean, String, String, String, String) -> Unit,
    skipWorkout: () -> Unit,
    isFromDownloads: Boolean = false
) {
    // Called at the start of every composition of this screen, before any player view is set up.
    SecureVideoFromBeingRecorded()
    // Holds the PlayerView built by the AndroidView factory; it stays null until that factory
    // runs.
    val playerView = remember { mutableStateOf<PlayerView?>(null) }
    // Starts at ON_CREATE, so the update block's when takes the else branch until a real lifecycle
    // event is recorded.
    val lifecycle = remember {
        mutableStateOf(Lifecycle.Event.ON_CREATE)
    }

    val controlsVisibility = remember {
        mutableStateOf(false)
    }
    // Set on every tap together with the visibility flag; both are handed to
    // hideControlsAfterDelay.
    val lastInteractionTime = remember {
        mutableLongStateOf(System.currentTimeMillis())
    }

    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val levelContext = levelContext()
    // Falls back to levelCompactTypography when the context provides no typography.
    val typography = levelContext.typography ?: levelCompactTypography
    val context = LocalContext.current

    // Not remembered, so a new MediaRouteButton is built on each recomposition; the start effect
    // passes whichever instance exists when it runs.
    var mediaRouteButton = MediaRouteButton(context)

    // Keyed on the visibility flag, so each show or hide cancels the previous run and calls
    // hideControlsAfterDelay again with the current flag and timestamp.
    LaunchedEffect(controlsVisibility.value) {
        coroutineScope.launch {
            hideControlsAfterDelay(controlsVisibility, lastInteractionTime)
        }
    }

    // Keyed on lifecycleOwner: if the owner changes, onDispose removes the old observer before a
    // new one is added, so only one observer is registered at a time.
    DisposableEffect(key1 = lifecycleOwner) {
        // Track the host lifecycle so the player view can pause and resume with it
        val observer = LifecycleEventObserver { _, event ->
            lifecycle.value = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // Any tap on the video flips the overlay and stamps the interaction time.
                controlsVisibility.value = !controlsVisibility.value
                lastInteractionTime.longValue = System.currentTimeMillis()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The factory configures the view: it attaches the caller's player and turns off the
        // built-in controller, so only PlayerUi's controls appear. It sets playWhenReady so
        // playback starts once media is ready, uses FIT scaling on a black background and keeps
        // the screen on.
        AndroidView(
            modifier = Modifier
                .fillMaxSize(),
            factory = { viewContext ->
                playerView.value = PlayerView(viewContext).apply {
                    this.player = player
                    useController = false
                    this.player!!.playWhenReady = true
                    setBackgroundColor(Color.Black.toArgb())
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    keepScreenOn = true
                }
                playerView.value!!.apply {
                    this.player = player
                    useController = false
                    this.player!!.playWhenReady = true
                    setBackgroundColor(Color.Black.toArgb())
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    keepScreenOn = true
                }
            },
            update = {
                it.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.keepScreenOn = true
                when (lifecycle.value) {
                    // The update block runs again when lifecycle.value changes. ON_PAUSE and
                    // ON_STOP both pause the view and the player.
                    Lifecycle.Event.ON_PAUSE -> {
                        it.onPause()
                        it.player?.pause()
                    }
                    // On ON_RESUME only the view is resumed; the player gets no play call here.
                    Lifecycle.Event.ON_RESUME -> {
                        it.onResume()
                    }
                    Lifecycle.Event.ON_STOP -> {
                        it.onPause()
                        it.player?.pause()
                    }
                    else -> {}
                }
            }
        )
    }

    // Runs on first composition and again each time the skip dialog flag changes. When the dialog
    // is closed (the flag is false) and the video is paused, it calls playOrPause to resume.
    LaunchedEffect(key1 = levelContext.skippingWorkoutDialog.value) {
        if (!levelContext.skippingWorkoutDialog.value && !isPlaying) {
            playOrPause()
        }
    }

    // System back pauses a playing video first, then opens the skip dialog. It passes a lambda
    // that calls playOrPause, the skipWorkout callback and true.
    BackHandler {
        if (isPlaying) {
            playOrPause()
        }
        levelContext.toggleSkippingWorkoutDialog({ playOrPause() }, skipWorkout, true)
    }

    AnimatedVisibility(
        visible = controlsVisibility.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The overlay is bound to the caller's callbacks; its slider percentage goes straight to
        // seekTo.
        PlayerUi(
            isPlaying = isPlaying,
            onDisplay = {
                mediaRouteButton = it
            },
            videoTitle = videoTitle,
            state = audioState,
            typography = typography,
            onProgress = { percentage ->
                seekTo(percentage)
            },
            onForward = { forward() },
            onRewind = { goBackward() },
            onPlayPause = { playOrPause() },
            onPlaybackSpeedChanged = onPlaybackSpeedChanged,
            onCastClicked = onCastClicked,
            onBack = {
                if (isPlaying) {
                    // The on-screen back button follows the same steps as BackHandler: pause if
                    // playing, then open the skip dialog.
                    playOrPause()
                }
                levelContext.toggleSkippingWorkoutDialog({ playOrPause() }, skipWorkout, true)
            }
        )
    }

    // Keyed on Unit, so it runs once each time the screen enters composition, and only when
    // nothing is playing. The eighth argument is the fixed string "1", and the player view
    // argument is a nullable PlayerView.
    LaunchedEffect(Unit) {
        if (!isPlaying) {
            addVideoUrl(
                playerView.value,
                context,
                mediaRouteButton,
                videoUrl,
                currCategory,
                activityId,
                activityXp,
                "1",
                isFromDownloads,
                videoTitle,
                coachName,
                imFrom,
                subSection
            )
        }
    }
}
