/*
 * Shows a meditation audio player in Compose: a loader until the activity response arrives, then a
 * scrolling column with the player, an optional "meditate with friends" entry and description
 * texts. Playback state comes in only through AudioPlayerStates, and user actions go out as
 * UIEvents through onEvent or as plain callbacks, so these composables hold no playback logic.
 * MeditationPlayerScreen starts playback and builds the list. AudioPlayer draws the banner, group
 * overlay, details, slider and time labels, and Controls draws the buttons. Both system back and
 * the toolbar icon pause if playing and open a confirm dialog that can resume or skip.
 */
package level.game.feature_media_player.audio.presentation

import android.widget.Toast
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.AudioPlayerDndSection
import level.game.level_core.components.PlayerDetailsWithCoachSection
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.components.TrackSlider
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioPlayerDisplayedUser
import level.game.level_core.extensions.LoadInsideImageForUrlOrDefaultImage
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getThumbnailHeight
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry composable for the player. When response is null only ApiLoader is drawn; once it is
 * non-null, the list is built from its fields and playback is started once for that response.
 */
@Composable
fun MeditationPlayerScreen(
    isFromJourney: Boolean = false,
    imFrom: String = "",
    subSection: String = "",
    startPlaying: () -> Unit,
    response: ActivityResponse?,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    bannerUrl: String,
    navigateToMeditateWithFriends: () -> Unit,
    groupUsers: List<AudioPlayerDisplayedUser>,
    removeFromGroup: () -> Unit,
    onDownload: () -> Unit,
    downloadState: DownloadProgress,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    isFromDownloads: Boolean = false,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    onDndToggled: (Boolean) -> Unit,
    isDndOn: Boolean,
    isLoading: Boolean
) {
    // Keyed on response, so the effect reruns only when a different response instance arrives; a
    // null response, including a reset back to null, starts nothing.
    LaunchedEffect(response) {
        if (response != null)
            startPlaying.invoke()
    }
    val context = levelContext()
    // Banner height is derived from the screen height carried by levelContext, so the image box
    // scales with the device.
    val thumbnailHeight = getThumbnailHeight(context.screenHeight)
    // Falls back to the compact typography when the context provides none; every text below uses
    // this value.
    val typography = context.typography ?: levelCompactTypography
    val contextApp = LocalContext.current
    // Coil painter for the banner URL at its original pixel size; it is handed down to AudioPlayer
    // as painter.
    var painter = rememberAsyncImagePainter(
        ImageRequest.Builder(contextApp)
            .data(data = bannerUrl)
            .size(Size.ORIGINAL) // Set the target size to load the image at.
            .build()
    )
    // PlayPause is a toggle, so it is sent only while playing; sending it when paused would start
    // playback instead. The dialog gets a lambda that sends PlayPause again only if it was sent
    // here, along with skipMeditation for leaving.
    BackHandler {
        // isPlaying is read once before the toggle and captured, because the resume lambda runs
        // later, after this PlayPause has already flipped the state to paused.
        val wasPlaying = state.isPlaying
        if (wasPlaying)
            onEvent(UIEvents.PlayPause)
        context.toggleSkippingMeditationDialog({ if (wasPlaying) onEvent(UIEvents.PlayPause) },skipMeditation,true)
    }
    // Without a response there is nothing to show and nothing to play, so the whole screen becomes
    // the loader.
    if (response != null)
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The player is the first list item; null name, coach name or coach thumbnail fields
            // become empty strings instead of failing.
            item {
                AudioPlayer(
                    thumbnailHeight = thumbnailHeight,
                    painter = painter,
                    states = state,
                    onEvent = onEvent,
                    skipMeditation = skipMeditation,
                    removeFromGroup = removeFromGroup,
                    bannerUrl = bannerUrl,
                    activityName = response.name ?: "",
                    coachName = response.coachName ?: "",
                    typography = typography,
                    onProgress = { onEvent(UIEvents.SeekTo(it)) },
                    groupUsers = groupUsers,
                    onDownload = onDownload,
                    progress = downloadState,
                    onFavorite = onFavorite,
                    isFavorite = isFavorite,
                    isFromDownloads = isFromDownloads,
                    onShare = onShare,
                    onDelete = onDelete,
                    isDndOn = isDndOn,
                    onDndToggled = onDndToggled,
                    coachThumnail = response.coachThumbnail ?: ""
                )
            }
            // The invite entry appears only for a solo session opened outside downloads and
            // journeys; with two group users, for example, it is hidden because the banner already
            // lists them.
            if (groupUsers.isEmpty() && !isFromDownloads && !isFromJourney) {
                item {
                    MeditationWithFriends(typography, navigateToMeditateWithFriends)
                }
            }
            item {
                SpacerHeight5()
            }
            // The description item is added only for non-null, non-empty text, so no empty padded
            // Text is laid out.
            if (!response.description.isNullOrEmpty())
                item {
                    Text(
                        text = response.description ?: "",
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = Color.White,
                        style = typography.bodyMedium
                    )
                }
            // Coach text needs a coach name that is neither empty nor the literal "0", plus a
            // non-empty coach description; if any check fails, the item is left out.
            if (response.coachName != "0" && !response.coachName.isNullOrEmpty() && !response.coachDescription.isNullOrEmpty()) {
                item {
                    Text(
                        text = response.coachDescription ?: "",
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = Color.White,
                        style = typography.bodyMedium
                    )
                }
            }
            // Bottom spacer so the last text does not sit against the navigation bar padding.
            item {
                SpacerHeight20()
            }
        }
    else
        ApiLoader()
}


/**
 * Top section of the player. It stacks the banner box (image, group overlay, buffering spinner,
 * back icon), the details row, the seek slider, the elapsed and remaining labels, and the Controls
 * row. All values come from the caller; the only local state is the toast flag.
 */
@Composable
private fun AudioPlayer(
    modifier: Modifier = Modifier,
    thumbnailHeight: Dp,
    painter: AsyncImagePainter,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    removeFromGroup: () -> Unit,
    bannerUrl: String,
    activityName: String,
    coachName: String,
    typography: Typography,
    onProgress: (Float) -> Unit,
    groupUsers: List<AudioPlayerDisplayedUser>,
    onDownload: () -> Unit,
    progress: DownloadProgress,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    isFromDownloads: Boolean,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    isDndOn: Boolean,
    onDndToggled: (Boolean) -> Unit,
    coachThumnail: String
) {

    // rememberSaveable keeps the flag across recomposition and configuration changes, so the
    // forward-seek toast shows at most once per screen instance.
    var isScrollingToastShown by rememberSaveable {
        mutableStateOf(false)
    }
    val context = levelContext()
    val contextApp = LocalContext.current

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thumbnailHeight), contentAlignment = Alignment.TopStart
        ) {
            // The banner fills the box and is clipped with rounded bottom corners only; the later
            // children of this Box draw over it.
            LoadInsideImageForUrlOrDefaultImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { }
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp)),
                imageUrl = bannerUrl,
                2
            )


            // The group overlay appears only when there are group users: a header with the count,
            // for example "3" and a people icon, then one avatar and name row per user.
            if (groupUsers.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .statusBarsPadding()
                        .align(Alignment.TopStart)
                        .padding(start = 30.dp, top = 80.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.padding(start = 6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {
                        Text(
                            text = groupUsers.size.toString(),
                            color = Color.White,
                            style = typography.bodySmall
                        )
                        SpacerWidth5()
                        Icon(
                            modifier = Modifier.size(15.dp),
                            painter = painterResource(id = R.drawable.ic_people),
                            contentDescription = "",
                            tint = Color.White
                        )
                    }
                    SpacerHeight5()
                    // Every user gets a row inside this non-lazy Column, so a long group list
                    // grows the overlay without scrolling.
                    groupUsers.forEach {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            it.imageUrl.loadImageForThisUrl(
                                modifier = Modifier.clip(CircleShape),
                                height = 30.dp,
                                width = 30.dp
                            )
                            SpacerWidth5()
                            Text(
                                text = it.name,
                                color = Color.White,
                                style = typography.bodySmall
                            )
                        }
                        SpacerHeight5()
                    }
                }
            }
            // While buffering, a 70dp spinner is centered over the banner; it disappears as soon
            // as isBuffering turns false.
            if (states.isBuffering)
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(70.dp),
                    color = Color.White
                )
            Icon(
                painter = painterResource(id = R.drawable.back_btn_toolbar),
                contentDescription = "navigate_back",
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .statusBarsPadding()
                    .size(23.dp)
                    .bounceClick {
                        // Same leave flow as the BackHandler: capture isPlaying, pause only if it
                        // was playing, and let the dialog resume only in that case.
                        val wasPlaying = states.isPlaying
                        if (wasPlaying)
                            onEvent(UIEvents.PlayPause)
                        context.toggleSkippingMeditationDialog({ if (wasPlaying) onEvent(UIEvents.PlayPause) },skipMeditation,true)
                    },
                tint = Color.White
            )
        }
        SpacerHeight20()
        // Title, coach and action buttons; the arguments are positional, so their order must match
        // PlayerDetailsWithCoachSection's parameter order.
        PlayerDetailsWithCoachSection(
            activityName,
            coachName,
            Color.White,
            typography,
            onShare,
            onDownload,
            onFavorite,
            progress,
            onDelete,
            isFavorite,
            isFromDownloads,
            coachThumnail = coachThumnail
        )
        // The seek check runs on every drag change, and onValueChangeFinished does nothing. For
        // example, with progress at 40f, dragging to 55f only shows the toast, while dragging to
        // 25f calls onProgress(25f), which sends SeekTo(25f).
        TrackSlider(
            value = states.progress, duration = states.duration, onValueChange = {
                // Seeking forward is blocked; only rewinding is passed on
                if (it > states.progress) {
                    // After the first toast, later forward drags are dropped silently, with no
                    // message.
                    if (!isScrollingToastShown) {
                        Toast.makeText(
                            contextApp, contextApp.getString(R.string.activity_scroll_message), Toast.LENGTH_SHORT
                        ).show()
                        isScrollingToastShown = true
                    }
                } else
                    onProgress(it)
            }, onValueChangeFinished = {
            },
            rtl = false
        )
        // Elapsed time on the left and remaining time on the right, both formatted strings taken
        // directly from the state.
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
            // Remaining time gets a leading minus sign here; the state string itself has none.
            Text(
                text = "-" + states.remainingProgress,
                modifier = Modifier,
                color = Color.White,
                style = typography.bodySmall
            )
        }
        SpacerHeight10()
        // isSeries is false here, so Controls draws the replay-10 and forward-10 buttons.
        Controls(false,
            states = states,
            onEvent = onEvent,
            controlSectionColor = Color.White,
            isDndOn = isDndOn,
            onDndToggled = onDndToggled,
            typography = typography
        )
    }
}

/**
 * Button row. isSeries picks the side icon set; in both modes the right button sends SeekForward,
 * and outside series mode the left one sends SeekBackward. The center button always sends
 * PlayPause and shows pause or play according to states.isPlaying.
 */
@Composable
private fun Controls(
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
    isDndOn: Boolean,
    onDndToggled: (Boolean) -> Unit,
    typography: Typography
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A full-width Box lets the centered button row and the end-aligned DND section share one
        // line, positioned independently of each other.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Series mode shows next-style icons at levelPlayerPreviousNextButtonSize;
                // otherwise 10-second icons at their own size.
                if (isSeries)
                    IconButton(
                        onClick = { }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_next_button),
                            contentDescription = "previous_button",
                            modifier = Modifier
                                .size(levelPlayerPreviousNextButtonSize),
                            tint = controlSectionColor // Use the dynamic icon color,
                        )
                    } else
                    IconButton(
                        onClick = { onEvent(UIEvents.SeekBackward) },
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_replay_10_24),
                            contentDescription = "previous_button",
                            modifier = Modifier
                                .size(levelPlayer10ForwardBackwardButtonSize),
                            tint = controlSectionColor
                        )
                    }
                IconButton(
                    onClick = {
                        onEvent(UIEvents.PlayPause)
                    },
                ) {
                    // The icon mirrors the current state rather than the click, so it updates only
                    // when the player reports the change back through states.
                    if (states.isPlaying) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_music_pause),
                            contentDescription = "pause_button",
                            modifier = Modifier
                                .size(levelPlayerPlayPauseButtonSize),
                            tint = controlSectionColor // Use the dynamic icon color,
                        )
                    } else {
                        // Only the play icon carries the "play" test tag, so UI tests can find the
                        // button while playback is paused.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_music_play),
                            contentDescription = "play_button",
                            modifier = Modifier
                                .size(levelPlayerPlayPauseButtonSize)
                                .testTag("play"),
                            tint = controlSectionColor // Use the dynamic icon color,
                        )
                    }
                }
                if (isSeries)
                    IconButton(
                        onClick = { onEvent(UIEvents.SeekForward) }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_next_button),
                            contentDescription = "forward_button",
                            modifier = Modifier
                                .size(levelPlayerPreviousNextButtonSize),
                            tint = controlSectionColor // Use the dynamic icon color,
                        )
                    } else
                    IconButton(
                        onClick = { onEvent(UIEvents.SeekForward) }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                            contentDescription = "forward_button",
                            modifier = Modifier
                                .size(levelPlayer10ForwardBackwardButtonSize),
                            tint = controlSectionColor // Use the dynamic icon color,
                        )
                    }
            }
            // The DND toggle is drawn on top of the same Box at the end edge and reports changes
            // through onDndToggled with the new value.
            AudioPlayerDndSection(
                modifier = Modifier.align(Alignment.CenterEnd),
                isDndOn,
                onDndToggled,
                typography
            )
        }

    }
}

/**
 * Card that opens the group meditation flow. clickable comes before padding, so the touch area
 * also covers the 20dp side margins. border wraps background and draws its stroke after its
 * content, so the dark fill does not hide the purple outline.
 */
@Composable
internal fun MeditationWithFriends(
    typography: Typography,
    navigateToMeditateWithFriends: () -> Unit
) {
    Box(
        modifier = Modifier
            .clickable {
                navigateToMeditateWithFriends.invoke()
            }
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .border(1.5.dp, purpleIconColor, RoundedCornerShape(15.dp))
            .background(Color(0xFF151516), RoundedCornerShape(15.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Icon and label are centered as one unit with 10dp between them; the vertical padding
        // sets the card height.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(id = R.drawable.meditation_group_icon),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
            Text(
                text = "Meditate with friends",
                color = Color.White,
                style = typography.bodyMedium
            )
        }
    }
}
