/*
 * Builds the meditation audio player screen in Compose. An intro Lottie animation plays first;
 * when its progress reaches 1f, playback is started if it is not already running and the player
 * layout fades in. LevelAudioPlayer keeps the slider's drag state and the back handling, then
 * passes AudioPlayerStates and the onEvent callback down to DetailsSection and either
 * SeriesPlayerControls or Controls. Those children only render the state and turn taps into
 * UIEvents. Progress, time strings, buffering and speed are read from the state and never changed
 * here; seeks go out through onProgress and the end of playback through goToFeedbackActivity.
 */
package level.game.feature_media_player.audio.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPlayerActiveTrackColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Icon size for the left and right seek slots in Controls, and for the series-mode forward icon.
 */
val LevelPlayerPreviousNextButtonSize = 20.dp

/**
 * Larger size for the forward-10 icon, used only when Controls is in non-series mode.
 */
val LevelPlayer10ForwardBackwardButtonSize = 32.dp

/**
 * Shared size for the timer and shuffle icons in SeriesPlayerControls.
 */
val LevelPlayerAdvancedButtonSize = 22.dp
val LevelPlayerImageSize = 18.dp

/**
 * Play and pause icons get the largest size, so that slot dominates the control row.
 */
val LevelPlayerPlayPauseButtonSize = 55.dp

val TimeStopperOptionsHeight = 50.dp

/**
 * Top-level player screen. Its state is owned by the caller: state is re-read on each
 * recomposition, user actions go out through onEvent, onProgress and skipMeditation, and the
 * one-time transitions (start after the intro, leave when hasEnded) are driven by LaunchedEffect
 * keys.
 */
@Composable
fun LevelAudioPlayer(
    startPlaying: () -> Unit,
    modifier: Modifier = Modifier,
    goToFeedbackActivity: () -> Unit,
    hasEnded: Boolean,
    state: AudioPlayerStates,
    onProgress: (Float) -> Unit,
    onOptionSelected: (optionId: String) -> Unit = {},
    selectedOption: String = "10 Minutes",
    activityId: String,
    imFrom: String,
    isSeries: Boolean = true,
    thumbnailUrl: String = "https://media.example/meditations/default-sq.webp",
    backgroundColor: Color,
    onEvent: (UIEvents) -> Unit,
    activityName: () -> String,
    skipMeditation: () -> Unit,
) {
    // The whole player waits on this animation. Both the playback start and the AnimatedVisibility
    // below check for its progress being exactly 1f.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("meditation_eye_open.json"),
    )
    // With the default single iteration, progress runs from 0 to 1 once and then stays at 1f, so
    // the checks on 1f stay true after the intro.
    val meditationStartAnimation = animateLottieCompositionAsState(
        composition = composition,
    )
    // FillBounds stretches the animation to the full size without keeping its aspect ratio.
    LottieAnimation(
        composition = composition,
        progress = {
            meditationStartAnimation.progress
        },
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
    )

    // Start playback once the intro animation has finished
    LaunchedEffect(key1 = meditationStartAnimation.progress) {
        // The effect restarts only when progress changes. After progress settles at 1f, a later
        // pause by the user does not make it call startPlaying again.
        if (meditationStartAnimation.progress == 1f) {
            // Stops the intro from restarting playback that is already running.
            if (!state.isPlaying) {
                startPlaying()
            }
        }
    }

    // Keeps controls readable against the background. A white background gets contentColor; any
    // other colour, e.g. a dark blue, gets white text and icons.
    val controlSectionColor =
        if (backgroundColor == Color.White) contentColor else Color.White
    val context = levelContext()

    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = context.typography ?: levelCompactTypography

    val context2 = LocalContext.current
    // Size.ORIGINAL asks Coil for the full-resolution image; the Crop scale below then fits it to
    // the 75%-height box.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context2)
            .data(thumbnailUrl)
            .size(Size.ORIGINAL)
            .build(),
    )
    // While the user drags, the slider shows localSliderValue instead of state.progress, so
    // incoming progress updates do not pull the thumb away from the finger.
    val isSliding = remember { mutableStateOf(false) }
    // Holds the last dragged position. It is only sent out through onProgress when the drag
    // finishes.
    val localSliderValue = remember {
        mutableFloatStateOf(0f)
    }
    // Keyed on hasEnded, so it fires when the flag turns true. It also fires on the first
    // composition if the flag is already true.
    LaunchedEffect(key1 = hasEnded) {
        if (hasEnded)
            goToFeedbackActivity()
    }

    // Always enabled, so system back never leaves the screen directly. It opens the skip dialog
    // instead, and only when the dialog is not already showing, so repeated presses do not toggle
    // it again.
    BackHandler(true) {
        if (!context.skippingMeditationDialog.value) {
            context.toggleSkippingMeditationDialog(
                onDialogToggled = {
                    onEvent(UIEvents.SkipMeditationResponse)
                },
                onSkipped = skipMeditation,
                isVisible = true,
            )
        }
    }

    // The player layout stays hidden until the intro animation has reached its end.
    AnimatedVisibility(visible = meditationStartAnimation.progress == 1f) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The artwork takes the top 75% of the column; the details, slider and controls share
            // the rest.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.75f),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = painter,
                    contentDescription = "audio_player_thumbnail",
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(
                            mergeDescendants = false,
                        ) {}
                        .fillMaxHeight()
                        .clip(
                            shape = RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp),
                        ),
                    contentScale = ContentScale.Crop,
                )
                // The spinner is drawn over the centre of the artwork only while state reports
                // buffering; the image stays visible underneath.
                if (state.isBuffering) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(70.dp),
                        color = Color.White,
                    )
                }
                // statusBarsPadding keeps the back icon below the system status bar, on top of the
                // 20dp offset.
                Icon(
                    painter = painterResource(id = R.drawable.back_btn_toolbar),
                    contentDescription = "navigate_back",
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp)
                        .statusBarsPadding()
                        .size(23.dp)
                        .bounceClick {
                            // Same guard as the BackHandler, so the on-screen back icon and system
                            // back act the same way.
                            if (!context.skippingMeditationDialog.value) {
                                context.toggleSkippingMeditationDialog(
                                    onDialogToggled = {
                                        onEvent(UIEvents.SkipMeditationResponse)
                                    },
                                    onSkipped = skipMeditation,
                                    isVisible = true,
                                )
                            }
                        },
                    tint = Color.White,
                )
            }

            SpacerHeight20()
            DetailsSection(
                text = activityName(),
                state = state,
                controlSectionColor = controlSectionColor,
                typography = typography,
            )
            val context = LocalContext.current

            SpacerHeight5()

            // The value lambda is called on the spot to pick the displayed position. The range is
            // 0 to 100, so state.progress must be on the same scale. For example, dragging to 42.5
            // shows 42.5 at once, and on release sends onProgress(42.5f) and hands display back to
            // state.progress.
            Slider(
                value = {
                    if (isSliding.value) localSliderValue.floatValue else state.progress
                }(),
                onValueChange = {
                    isSliding.value = true
                    localSliderValue.floatValue = it
                },
                modifier = Modifier.padding(horizontal = 20.dp),
                enabled = true,
                valueRange = 0f..100f,
                onValueChangeFinished = {
                    isSliding.value = false
                    onProgress(localSliderValue.floatValue)
                },
                colors = SliderDefaults.colors(
                    thumbColor = levelPlayerActiveTrackColor,
                    activeTrackColor = levelPlayerActiveTrackColor,
                    inactiveTrackColor = controlSectionColor.copy(alpha = 0.5f),
                ),
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Elapsed time sits on the left and remaining time on the right, with a leading
                // minus, e.g. "-03:10".
                Text(
                    text = state.progressString,
                    color = controlSectionColor,
                    style = typography.bodySmall,
                )
                Text(
                    text = "-${state.remainingProgress}",
                    color = controlSectionColor,
                    style = typography.bodySmall,
                )
            }
            // isSeries defaults to true, so the series row with timer and speed is the default.
            // That path passes a no-op timer callback. The else branch shows only seek and
            // play/pause.
            if (isSeries) {
                SeriesPlayerControls(
                    onEvent = onEvent,
                    state = state,
                    controlSectionColor = controlSectionColor,
                    showAudioStopper = { },
                    typography = typography,
                )
            } else {
                Controls(
                    onEvent = onEvent,
                    state = state,
                    controlSectionColor = controlSectionColor,
                    isSeries = false,
                )
            }
        }
    }
}

/**
 * Title row. The name gets 70% of the width and scrolls as a marquee with effectively endless
 * iterations when it is too long to fit. The empty Box fills the remaining width.
 */
@Composable
private fun DetailsSection(
    text: String,
    state: AudioPlayerStates,
    controlSectionColor: Color,
    typography: Typography,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(.7f)
                .basicMarquee(iterations = Int.MAX_VALUE),
            color = controlSectionColor,
            style = typography.titleMedium,
        )
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
        }
    }
}

/**
 * Three-slot row: left seek slot, play/pause, right seek slot. isSeries picks the icons and events
 * for the side slots. The play/pause slot always sends PlayPause and lets the receiver decide
 * which action applies.
 */
@Composable
private fun Controls(
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // In series mode the left slot reuses the next-button drawable and sends no event. In
        // non-series mode it sends SeekBackward.
        if (isSeries) {
            IconButton(onClick = { }) {
                Icon(
                    painter = painterResource(id = R.drawable.level_player_next_button),
                    contentDescription = "previous_button",
                    modifier = Modifier.size(LevelPlayerPreviousNextButtonSize),
                    tint = controlSectionColor,
                )
            }
        } else {
            IconButton(onClick = { onEvent(UIEvents.SeekBackward) }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "previous_button",
                    modifier = Modifier.size(LevelPlayerPreviousNextButtonSize),
                    tint = controlSectionColor,
                )
            }
        }
        IconButton(onClick = { onEvent(UIEvents.PlayPause) }) {
            // The icon follows state.isPlaying: it shows pause while playing and play otherwise,
            // so the button shows the action a tap will request.
            if (state.isPlaying) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_music_pause),
                    contentDescription = "pause_button",
                    modifier = Modifier.size(LevelPlayerPlayPauseButtonSize),
                    tint = controlSectionColor,
                )
            } else {
                // The "play" test tag is set only on the play icon, so tests can find it only
                // while playback is paused or stopped.
                Icon(
                    painter = painterResource(id = R.drawable.ic_music_play),
                    contentDescription = "play_button",
                    modifier = Modifier
                        .size(LevelPlayerPlayPauseButtonSize)
                        .testTag("play"),
                    tint = controlSectionColor,
                )
            }
        }
        // Both branches send SeekForward and differ only in icon and size. Non-series mode uses
        // the forward-10 icon at the larger size.
        if (isSeries) {
            IconButton(onClick = { onEvent(UIEvents.SeekForward) }) {
                Icon(
                    painter = painterResource(id = R.drawable.level_player_next_button),
                    contentDescription = "forward_button",
                    modifier = Modifier.size(LevelPlayerPreviousNextButtonSize),
                    tint = controlSectionColor,
                )
            }
        } else {
            IconButton(onClick = { onEvent(UIEvents.SeekForward) }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                    contentDescription = "forward_button",
                    modifier = Modifier.size(LevelPlayer10ForwardBackwardButtonSize),
                    tint = controlSectionColor,
                )
            }
        }
    }
}

/**
 * Full series control row: timer, playback speed, the series-mode Controls, then shuffle, all
 * centred. Only the speed button and the inner Controls send UIEvents; the timer button calls
 * showAudioStopper.
 */
@Composable
private fun SeriesPlayerControls(
    showAudioStopper: () -> Unit,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
    typography: Typography,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(
                mergeDescendants = false,
            ) {}
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        IconButton(
            onClick = {
                showAudioStopper()
            },
            modifier = Modifier.semantics(
                mergeDescendants = false,
            ) {},
        ) {
            Icon(
                painter = painterResource(id = R.drawable.level_player_timer),
                contentDescription = "time_button",
                modifier = Modifier.size(LevelPlayerAdvancedButtonSize),
                tint = controlSectionColor,
            )
        }
        // The label shows state.playbackSpeed with an "x" suffix, e.g. 1.5 becomes "1.5x". Tapping
        // sends ChangePlaybackSpeed, and the label updates only when state changes.
        IconButton(
            onClick = {
                onEvent(UIEvents.ChangePlaybackSpeed)
            },
        ) {
            Text(
                text = "${state.playbackSpeed}x",
                color = controlSectionColor,
                style = typography.titleMedium,
            )
        }
        // The inner Controls are given no modifier and use fillMaxWidth themselves.
        Controls(
            onEvent = onEvent,
            state = state,
            controlSectionColor = controlSectionColor,
            isSeries = true,
        )
        IconButton(onClick = { }) {
            Icon(
                painter = painterResource(id = R.drawable.level_player_shuffle_button),
                contentDescription = "shuffle_button",
                modifier = Modifier.size(LevelPlayerAdvancedButtonSize),
                tint = controlSectionColor,
            )
        }
        IconButton(onClick = { }) {
        }
    }
}

/**
 * Single-item control row. A timer slot that calls showAudioStopper is followed by a full-width
 * Box that centres the non-series Controls.
 */
@Composable
private fun SingleMeditationPlayerControls(
    showAudioStopper: () -> Unit,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
    typography: Typography,
) {
    val repeatMode = state.repeatMode
    // remember is keyed on repeatMode, so the derived state is rebuilt whenever the mode value
    // changes.
    val isInRepeatMode = remember(repeatMode) {
        derivedStateOf {
            // 1 = repeat the current item
            state.repeatMode == 1
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(
                mergeDescendants = false,
            ) {}
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        IconButton(
            onClick = {
                showAudioStopper()
            },
            modifier = Modifier.semantics(
                mergeDescendants = false,
            ) {},
        ) {
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Aligning to the centre of the full-width Box centres the seek and play buttons in
            // the space left after the timer slot.
            Controls(
                onEvent = onEvent,
                modifier = Modifier.align(Alignment.Center),
                state = state,
                controlSectionColor = controlSectionColor,
                isSeries = false,
            )
        }
    }
}
