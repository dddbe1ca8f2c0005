/*
 * Renders the sleep-audio player and binds to MediaPlayerService for as long as the screen is
 * composed. SleepPlayerScreen owns the service connection, the timer-overlay flag and the
 * end-of-audio Lottie animation. It routes timer choices from AudioTimerScreen into the service's
 * scheduleMediaStoppage or updateMediaStoppage and into the onTimerSet callback. Timers are
 * identified by the AudioStoppageTime name held in currentTimer. AudioPlayer lays out artwork,
 * details, a slider that only allows backward seeks, Controls and AudioStopper; playback commands
 * leave through onEvent as UIEvents, and state arrives through AudioPlayerStates. Leaving by
 * system back or the back icon pauses playback and hands skip and stop callbacks to levelContext's
 * skipping-sleep dialog.
 */
package level.game.feature_media_player.audio.presentation

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import java.util.Calendar
import java.util.Locale
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.components.PlayerDetailsSection
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.TrackSlider
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioStoppageTime
import level.game.level_core.extensions.LoadInsideImageForUrlOrDefaultImage
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getThumbnailHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPlayerActiveTrackColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * hasEnded starts the one-shot end animation, and that animation's completion is what triggers
 * onAudioEnded. currentTimer is the name of the active AudioStoppageTime, or empty when no timer
 * is set. It decides both the timer button label and how a newly tapped timer is applied.
 */
@Composable
fun SleepPlayerScreen(
    helper:EventHelper?=null,
    response: ActivityResponse?,
    hasEnded: Boolean,
    state: level.game.feature_media_player.audio.presentation.AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    onAudioEnded: () -> Unit,
    bannerUrl: String,
    skipSleep: (Boolean) -> Unit,
    isFavorite: Boolean,
    onFavoriteToggled: () -> Unit,
    onDownload: () -> Unit,
    downloadProgress: DownloadProgress,
    isFromDownloads: Boolean = false,
    onTimerSet: (AudioStoppageTime?) -> Unit,
    currentTimer: String,
    onShare: () -> Unit,
    onDelete: () -> Unit
) {
    val context = LocalContext.current
    val sContext = LocalContext.current
    // Holds the bound service. It stays null until onServiceConnected runs and returns to null on
    // disconnect, so every service call below goes through a null check and is skipped before
    // binding completes. It is keyed on the context, so a new context gets a fresh holder and
    // connection.
    val service = remember(sContext) { mutableStateOf<Service?>(null) }

    val connection = remember(sContext) {
        object : ServiceConnection {

            override fun onServiceConnected(comp: ComponentName, binder: IBinder) {
                // A binder of any type other than MediaPlayerService.LocalMediaBinder would throw
                // ClassCastException at this cast.
                val s = (binder as MediaPlayerService.LocalMediaBinder).getService()
                service.value = s
            }

            override fun onServiceDisconnected(comp: ComponentName) {
                service.value = null
            }
        }
    }

    // Binds when the screen enters composition and unbinds on dispose, so the connection lives as
    // long as this screen or until the context or connection changes. BIND_AUTO_CREATE creates the
    // service if it is not already running.
    DisposableEffect(sContext, connection) {
        val intent = Intent(sContext, MediaPlayerService::class.java)
        sContext.bindService(
            intent,
            connection,
            Context.BIND_AUTO_CREATE
        )
        onDispose { sContext.unbindService(connection) }
    }
    // This is read on every recomposition, so the lambdas built below capture whichever service
    // instance was connected at that moment. A recomposition after the connection arrives
    // refreshes them.
    val sleepPlayerService = service.value as MediaPlayerService?
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("sleep_end_animation.json"))
    // Plays the end animation a single time and only while hasEnded is true. Progress climbs from
    // 0 to 1 and is watched by the LaunchedEffect below.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = hasEnded,
        iterations = 1
    )
    // rememberSaveable keeps the timer overlay open or closed across configuration changes. The
    // same flag also blurs the player list behind the overlay.
    var isTimerScreenVisible = rememberSaveable { mutableStateOf(false) }
    val levelContext = levelContext()
    val thumbnailHeight = getThumbnailHeight(levelContext.screenHeight)
    // Falls back to levelCompactTypography when levelContext yields no typography.
    val typography = levelContext?.typography ?: levelCompactTypography
    // Intercepts system back: if playing, it sends PlayPause and marks state as not playing before
    // the dialog opens. The skipping callback clears the timer, reports skip with true and calls
    // stopWork, stopNotification and pauseSong on the bound service. The stopping callback sends
    // PlayPause only if state reports playing at that point.
    BackHandler {
        if (state.isPlaying) {
            onEvent(UIEvents.PlayPause)
            state.isPlaying = false
        }
        levelContext.toggleSkippingSleepDialog(nothingOnSkipping = {
            onTimerSet(null)
            skipSleep.invoke(true)
            if (sleepPlayerService != null) {
                sleepPlayerService.stopWork()
                sleepPlayerService.stopNotification()
                sleepPlayerService.pauseSong()
            }
        }, nothingOnStopping = { if (state.isPlaying) onEvent(UIEvents.PlayPause) }, true)
    }
    // A null response or a null insideImage falls back to an empty URL. The painter requests the
    // image at its original size.
    val insideImage = response?.insideImage ?: ""
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(insideImage)
            .size(Size.ORIGINAL)
            .build()
    )
    // Keyed on progress, so this re-runs on each animation frame but acts only when progress
    // reaches exactly 1f, after the single iteration ends. It then reports the end, clears the
    // timer through onTimerSet(null), and asks the bound service for a TWENTY_MINUTES stoppage
    // with an empty callback.
    LaunchedEffect(progress) {
        if (progress == 1f) {
            onAudioEnded.invoke()
            onTimerSet(null)

            sleepPlayerService?.scheduleMediaStoppage(AudioStoppageTime.TWENTY_MINUTES, {
            }, true)
        }
    }
    // Without a response nothing is drawn, although the binding, the back handler and the end
    // effect above are already active.
    if (response != null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground), contentAlignment = Alignment.TopStart
        ) {
            // The let step adds a 10.dp blur while the timer overlay is shown. Otherwise it adds
            // fillMaxSize, which leaves the size as it already was.
            LazyColumn(
                modifier = Modifier
                    .background(darkBackground)
                    .fillMaxSize()
                    .background(darkBackground)
                    .let {
                        if (isTimerScreenVisible.value) {
                            it.then(Modifier.blur(10.dp))
                        } else {
                            it.then(Modifier.fillMaxSize())
                        }
                    },
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                item {
                    // This skipSleep lambda repeats the back handler's skip path: report skip,
                    // clear the timer, then stop the service's work, notification and song.
                    // AudioPlayer's back icon runs it when the dialog skips. Null name, coach,
                    // description and category reach AudioPlayer as empty strings.
                    AudioPlayer(
                        thumbnailHeight = thumbnailHeight,
                        painter = painter,
                        hasEnded = hasEnded,
                        states = state,
                        onEvent = onEvent,
                        skipSleep = {
                            skipSleep.invoke(true)
                            onTimerSet(null)
                            if (sleepPlayerService != null) {
                                sleepPlayerService.stopWork()
                                sleepPlayerService.stopNotification()
                                sleepPlayerService.pauseSong()
                            }
                        },
                        onAudioEnded = onAudioEnded,
                        bannerUrl = bannerUrl,
                        activityName = response.name ?: "",
                        coachName = response.coachName ?: "",
                        typography = typography,
                        onProgress = {
                            onEvent(UIEvents.UpdateProgress(it))
                        },
                        isFavorite = isFavorite,
                        onFavorite = onFavoriteToggled,
                        onDownload = onDownload,
                        downloadProgress = downloadProgress,
                        isFromDownloads = isFromDownloads,
                        displayStopper = {
                            isTimerScreenVisible.value = true
                        },
                        currentTimer = currentTimer,
                        onShare = onShare,
                        onDelete = onDelete,
                        activityDescription = response.description ?: "",
                        category = response.category ?: ""
                    )
                }
            }
            // Drawn after the list inside the same Box, so the overlay sits on top of the blurred
            // player.
            AnimatedVisibility(
                visible = isTimerScreenVisible.value,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Applies a tapped timer by comparing its name with currentTimer, and closes the
                // overlay in every case. Example: with currentTimer TEN_MINUTES, tapping
                // FIFTEEN_MINUTES calls updateMediaStoppage(FIFTEEN_MINUTES) and reports it
                // through onTimerSet, while tapping TEN_MINUTES again changes nothing.
                AudioTimerScreen(
                    currentTimer = currentTimer,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(0.4f)),
                    typography = typography, onTimerSet = {
                        val currentTime = currentTimer
                        val selected = it?.name ?: ""
                        if (selected.isEmpty()) {
                            // An empty selection only matters while a timer is running; it then
                            // clears the timer and stops the service's work, notification and
                            // song. SingleTimerBox always passes its own non-null entry, so this
                            // branch is reached only when null is sent.
                            if (currentTime.isNotEmpty()) {
                                onTimerSet(null)
                                if (sleepPlayerService != null) {
                                    sleepPlayerService.stopWork()
                                    sleepPlayerService.stopNotification()
                                    sleepPlayerService.pauseSong()
                                }
                            }
                        } else {
                            // No timer is active yet, so the choice is reported first and then
                            // scheduled. The it!! here cannot fail, because a null choice yields
                            // an empty selection and takes the branch above.
                            if (currentTime.isEmpty()) {
                                onTimerSet(it)
                                // The expiry callback clears the timer, reports skip with true,
                                // and tears down the service. It calls stopWork, stopService and
                                // pauseSong, then stopForeground with STOP_FOREGROUND_REMOVE,
                                // which also removes the foreground notification.
                                sleepPlayerService?.scheduleMediaStoppage(it!!, {
                                    onTimerSet(null)
                                    skipSleep.invoke(true)
                                    if (sleepPlayerService != null) {
                                        sleepPlayerService.stopWork()
                                        sleepPlayerService.stopService()
                                        sleepPlayerService.pauseSong()
                                        sleepPlayerService.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                                    }
                                })
                            } else {
                                // A different entry reschedules the stoppage on the bound service
                                // and reports the new timer. The same entry falls through with no
                                // call.
                                if (currentTime != selected) {
                                    sleepPlayerService?.updateMediaStoppage(it!!)
                                    onTimerSet(it)
                                }
                            }
                        }
                        isTimerScreenVisible.value = false
                    }
                ) {
                    // Closing by the X or by tapping the backdrop only hides the overlay and
                    // leaves the timer as it was.
                    isTimerScreenVisible.value = false
                }
            }
            // Covers the whole screen with the end animation once hasEnded turns true. The
            // progress lambda reads the animated value on each frame.
            AnimatedVisibility(
                visible = hasEnded,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                LottieAnimation(
                    composition,
                    { progress },
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * Stacks artwork, details, seek slider, time labels, controls, the timer button and an optional
 * description in one column inside a full-size Box. skipSleep is the caller's full stop path, and
 * displayStopper opens the caller's timer overlay.
 */
@Composable
private fun AudioPlayer(
    modifier: Modifier = Modifier, thumbnailHeight: Dp,
    painter: AsyncImagePainter, hasEnded: Boolean,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit, skipSleep: () -> Unit, onAudioEnded: () -> Unit,
    bannerUrl: String,
    activityName: String,
    coachName: String,
    typography: Typography,
    onProgress: (Float) -> Unit,
    isFavorite: Boolean,
    onFavorite: () -> Unit,
    onDownload: () -> Unit,
    downloadProgress: DownloadProgress,
    isFromDownloads: Boolean,
    displayStopper: () -> Unit,
    currentTimer: String,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    activityDescription: String,
    category: String
) {

    // Limits the forward-seek toast to once per time AudioPlayer enters composition. Because this
    // is plain remember, the flag resets when the composable leaves and comes back.
    val isScrollingToastShown = remember {
        mutableStateOf(false)
    }
    val levelContext = levelContext()

    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(modifier = modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(thumbnailHeight),
                contentAlignment = Alignment.TopStart
            ) {

                // Artwork is loaded from bannerUrl and clipped so that only its bottom corners are
                // rounded, by 20.dp.
                LoadInsideImageForUrlOrDefaultImage(
                    Modifier
                        .fillMaxWidth()
                        .semantics(
                            mergeDescendants = false
                        ) { }
                        .fillMaxHeight()
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 20.dp,
                                bottomStart = 20.dp
                            )
                        ),
                    imageUrl = bannerUrl,
                    5
                )

                // While buffering, a white 70.dp spinner is centred over the artwork.
                if (states.isBuffering) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(70.dp),
                        color = Color.White
                    )
                }
                // Mirrors system back: if playing, it sends PlayPause and marks state as not
                // playing, then opens the dialog. The dialog's skip callback runs the caller's
                // skipSleep, and its stop callback sends PlayPause only if state reports playing.
                Icon(
                    painter = painterResource(id = R.drawable.back_btn_toolbar),
                    contentDescription = "navigate_back",
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp)
                        .statusBarsPadding()
                        .size(18.dp)
                        .bounceClick {
                            if (states.isPlaying) {
                                onEvent(UIEvents.PlayPause)
                                states.isPlaying = false
                            }
                            levelContext?.toggleSkippingSleepDialog(nothingOnSkipping = {
                                skipSleep.invoke()
                            }, nothingOnStopping = {
                                if (states.isPlaying) onEvent(UIEvents.PlayPause)
                            }, true)

                        },
                    tint = Color.White
                )

            }
            SpacerHeight20()
            PlayerDetailsSection(
                title = activityName,
                subtitle = coachName,
                textColor = Color.White,
                typography = typography,
                onShare = onShare,
                onDownload = onDownload,
                onFavorite = onFavorite,
                downloadProgress = downloadProgress,
                onDelete = onDelete,
                isFavorite = isFavorite,
                isFromDownloads = isFromDownloads
            )
            // Only backward seeking is allowed. Any value above states.progress shows the scroll
            // toast at most once and is dropped, while any other value goes through onProgress as
            // UIEvents.UpdateProgress. Example: at progress 40, dragging to 55 is refused and
            // dragging to 25 seeks.
            TrackSlider(
                value = states.progress,
                duration = states.duration,
                onValueChange = {

                    if (it > states.progress) {
                        if (!isScrollingToastShown.value) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.activity_scroll_message),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            isScrollingToastShown.value = true
                        }
                    } else {
                        onProgress.invoke(it)
                    }
                },
                onValueChangeFinished = {
                },
                false
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = states.progressString,
                    modifier = Modifier,
                    color = Color.White,
                    style = typography.bodySmall
                )
                // The remaining time is shown with a leading minus sign in front of
                // states.remainingProgress.
                Text(
                    text = "-" + states.remainingProgress,
                    modifier = Modifier,
                    color = Color.White,
                    style = typography.bodySmall
                )
            }
            // isSeries false selects the buttons that send SeekBackward and SeekForward around
            // play/pause.
            Controls(isSeries = false, states = states, onEvent = onEvent,
                controlSectionColor = Color.White
            )
            SpacerHeight20()

            // Tapping the timer button only flips the caller's overlay flag to visible.
            AudioStopper(typography = typography, displayStopper = {
                displayStopper()
            }, currentTimer = currentTimer)

            Log.i("dfghjk",category)
            SpacerHeight30()
            // The description section appears only when the description is non-empty. Its title
            // turns the plural category into a singular: "Sleep Stories" gives "About this Sleep
            // Story", while an unlisted category leaves "About this " with nothing after it.
            if(activityDescription.isNotEmpty())
        DescriptionSection(description = activityDescription, typography = typography,
            title = "About this ${(when(category)
            {
                "Sleep Meditations" -> "Sleep Meditation"
                "Sleep Stories" ->"Sleep Story"
                "Sleep Music" -> "Sleep Music"
                else -> ""
            })}"
        )

        }
    }
}

/**
 * Shows either "Set a timer" or the wall-clock time at which the active timer ends. Any tap opens
 * the timer overlay.
 */
@Composable
private fun AudioStopper(
    modifier: Modifier = Modifier,
    typography: Typography,
    displayStopper: () -> Unit,
    currentTimer: String
) {
    // currentTimer is matched to an entry by name. An empty or unknown string gives null, which
    // selects the "Set a timer" label.
    val stoppageTime =
        AudioStoppageTime.entries.find { it.name == currentTimer }
    val calendar = Calendar.getInstance()

    // Recomputed only when stoppageTime changes, so the end time is fixed from the moment this
    // composable first sees the timer and does not drift on recomposition. Each branch adds its
    // minutes to now and formats the 24-hour result. For example, at 23:50 FIFTEEN_MINUTES rolls
    // over to 00:05 and shows "12:05 AM". Null, or any entry not listed, gives an empty string.
    val timeString =
        remember(key1 = stoppageTime) {
            mutableStateOf(
                when (stoppageTime) {
                    AudioStoppageTime.FIVE_MINUTES -> {
                        calendar.add(Calendar.MINUTE, 5)
                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                        val minute = calendar.get(Calendar.MINUTE)

                        formatTime(hour, minute)
                    }

                    AudioStoppageTime.TEN_MINUTES -> {
                        calendar.add(Calendar.MINUTE, 10)
                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                        val minute = calendar.get(Calendar.MINUTE)

                        formatTime(hour, minute)
                    }

                    AudioStoppageTime.FIFTEEN_MINUTES -> {
                        calendar.add(Calendar.MINUTE, 15)
                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                        val minute = calendar.get(Calendar.MINUTE)

                        formatTime(hour, minute)
                    }

                    AudioStoppageTime.TWENTY_MINUTES -> {
                        calendar.add(Calendar.MINUTE, 20)
                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                        val minute = calendar.get(Calendar.MINUTE)

                        formatTime(hour, minute)
                    }

                    else -> ""
                }
            )
        }
    // clickable is applied before padding, so the tap area includes the 20.dp side padding. The
    // clip, border and background all use the same 15.dp corner shape.
    Box(
        modifier = Modifier
            .clickable {
                displayStopper.invoke()
            }
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .border(2.dp, purpleIconColor, RoundedCornerShape(15.dp))
            .background(Color(0xFF151516), RoundedCornerShape(15.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.level_player_timer),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
            // The label depends on stoppageTime, so any recognised timer shows the remembered end
            // time.
            if (stoppageTime != null) {

                Text(
                    text = "Timer set till ${timeString.value}",
                    color = Color.White,
                    style = typography.bodyMedium
                )
            } else {
                Text(
                    text = "Set a timer",
                    color = Color.White,
                    style = typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Turns a 24-hour hour (0 to 23) and a minute into a zero-padded 12-hour string. Examples: (0, 5)
 * gives "12:05 AM", (12, 30) gives "12:30 PM" and (13, 7) gives "01:07 PM". Digits are formatted
 * in the default locale.
 */
private fun formatTime(hour: Int, minute: Int): String {
    val amPm = if (hour >= 12) "PM" else "AM"
    // 12-hour clock: midnight shows as 12, afternoon hours drop 12
    val formattedHour = when {
        hour == 0 -> 12
        hour > 12 -> hour - 12
        else -> hour
    }
    return String.format(Locale.getDefault(), "%02d:%02d %s", formattedHour, minute, amPm)
}

/**
 * A full-screen overlay listing every AudioStoppageTime entry. Tapping the backdrop or the X calls
 * onClose, and tapping an entry calls onTimerSet with that entry. The caller's onTimerSet also
 * hides the overlay.
 */
@Composable
private fun AudioTimerScreen(
    currentTimer: String,
    modifier: Modifier,
    typography: Typography,
    onTimerSet: (AudioStoppageTime?) -> Unit,
    onClose: () -> Unit
) {

    Box(
        modifier = modifier
            .background(darkBackground.copy(0.8f))
            .clickable {
                onClose.invoke()
            }, contentAlignment = Alignment.TopStart
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "close",
            modifier = Modifier
                .align(
                    Alignment.TopEnd
                )
                .statusBarsPadding()
                .padding(top = 20.dp, end = 40.dp)
                .size(30.dp)
                .bounceClick {
                    onClose.invoke()
                },
            tint = Color.White
        )
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Stop Audio In",
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
                textAlign = TextAlign.Center
            )
            SpacerHeight20()
            // One box is drawn per entry, in declaration order. The active entry is found by
            // comparing its name with currentTimer.
            for (time in AudioStoppageTime.entries)
                SingleTimerBox(
                    isSelected = time.name == currentTimer,
                    typography = typography,
                    time = time,
                    onTimerSet = onTimerSet
                )
        }
    }
}

/**
 * The border colour marks the selected entry. The clip comes before clickable, so the touch ripple
 * follows the 20.dp rounded shape. A tap always passes this box's own non-null entry.
 */
@Composable
private fun SingleTimerBox(
    isSelected: Boolean,
    typography: Typography,
    time: AudioStoppageTime,
    onTimerSet: (AudioStoppageTime?) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable {
                onTimerSet.invoke(time)
            }
            .border(
                width = 1.5.dp,
                color = if (isSelected) levelPlayerActiveTrackColor else Color.White,
                shape = RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = time.description,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 15.dp),
            color = Color.White,
            style = typography.titleSmall
        )
    }
}

/**
 * A horizontally centred row holding a back button, play/pause and a forward button. isSeries
 * swaps in next-style icons, and the only call in this file passes false.
 */
@Composable
private fun Controls(
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        if (isSeries) {
            IconButton(
                onClick = {
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.level_player_next_button),
                    contentDescription = "previous_button",
                    modifier = Modifier.size(LevelPlayerPreviousNextButtonSize),
                    tint = controlSectionColor
                )
            }
        } else {
            IconButton(
                onClick = {
                    onEvent.invoke(UIEvents.SeekBackward)
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_replay_10_24),
                    contentDescription = "previous_button",
                    modifier = Modifier.size(LevelPlayer10ForwardBackwardButtonSize),
                    tint = controlSectionColor
                )
            }
        }
        // Play/pause sends PlayPause in either state. The icon follows states.isPlaying, and only
        // the play icon carries the "play" test tag.
        IconButton(
            onClick = {
                onEvent.invoke(UIEvents.PlayPause)
            }
        ) {
            if (states.isPlaying) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_music_pause),
                    contentDescription = "pause_button",
                    modifier = Modifier.size(LevelPlayerPlayPauseButtonSize),
                    tint = controlSectionColor
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.ic_music_play),
                    contentDescription = "play_button",
                    modifier = Modifier
                        .size(LevelPlayerPlayPauseButtonSize)
                        .testTag("play"),
                    tint = controlSectionColor
                )
            }
        }
        if (isSeries) {
            IconButton(
                onClick = {
                    onEvent.invoke(UIEvents.SeekForward)
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.level_player_next_button),
                    contentDescription = "forward_button",
                    modifier = Modifier.size(LevelPlayerPreviousNextButtonSize),
                    tint = controlSectionColor
                )
            }
        } else {
            IconButton(
                onClick = {
                    onEvent.invoke(UIEvents.SeekForward)
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                    contentDescription = "forward_button",
                    modifier = Modifier.size(LevelPlayer10ForwardBackwardButtonSize),
                    tint = controlSectionColor
                )
            }
        }
    }
}
