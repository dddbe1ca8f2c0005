/*
 * Builds the full-screen audio player: a header with the artwork, a back arrow and a buffering
 * spinner, then a details row, a seek slider with elapsed and remaining time, and the transport
 * controls. Playback data comes in only through AudioPlayerStates and the flags passed in. Every
 * tap or drag leaves through a callback or as a UIEvents value sent to onEvent, so the screen
 * keeps no playback state of its own. Some taps also log a button event through EventHelper. The
 * fromDownloads flag changes which controls appear.
 */
package level.game.feature_media_player.audio.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.components.PlayerDetailsSection
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.TrackSlider
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.LoadInsideImageForUrlOrDefaultImage
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getThumbnailHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.likeButtonColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * A stateless screen that changes only when the caller recomposes it with a new state,
 * downloadProgress or isFavorite. When the caller omits activityId, updateLastPlayedActivity
 * receives the default empty string.
 */
@Composable
fun MusicPlayerScreen(
    activityId: String = "",
    imFrom: String,
    eventHelper: EventHelper,
    state: AudioPlayerStates,
    onProgress: (Float) -> Unit,
    onEvent: (UIEvents) -> Unit,
    activityName: String,
    downloadProgress: DownloadProgress,
    isFavorite: Boolean,
    onDeleteClicked: () -> Unit,
    onDownloadClicked: () -> Unit,
    onFavoriteToggled: () -> Unit,
    fromDownloads: Boolean,
    updateLastPlayedActivity: (String) -> Unit,
    onShare: () -> Unit,
    thumbnailUrl: String,
    onBack: () -> Unit,
    musicChangedEvent: () -> Unit
) {

    // The effect runs on first composition and again each time state.activityName changes, so
    // skipping to another track records the last played activity again. It sends the activityId
    // parameter, not the name used as the key.
    LaunchedEffect(key1 = state.activityName, block = {
        updateLastPlayedActivity(activityId)
    })

    // The context supplies both the optional typography and the screen height used below.
    val context = levelContext()
    // Falls back to the compact typography when the context has none, so every Text below gets a
    // non-null style.
    val typography = context.typography ?: levelCompactTypography
    // The header height is derived from the screen height rather than being a fixed dp value.
    val thumbnailHeight = getThumbnailHeight(context.screenHeight)
    // Sends the system back gesture to the same onBack as the toolbar arrow, so both exits behave
    // alike.
    BackHandler(onBack = onBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = darkBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Children of this Box stack in declaration order, so the spinner and the back row are
        // drawn on top of the artwork.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thumbnailHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // The image fills the whole header and only its bottom corners are rounded, so the top
            // edge stays flush with the screen.
            LoadInsideImageForUrlOrDefaultImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = false) {
                        // With mergeDescendants set to false, this label stays on the image node
                        // itself for accessibility services.
                        contentDescription = "music thumbnail"
                    }
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)),
                imageUrl = thumbnailUrl,
                fetchType = 3
            )

            // Appears only while the player reports buffering, and it overlays the centre of the
            // artwork instead of replacing it.
            if (state.isBuffering) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(70.dp),
                    color = Color.White
                )
            }

            // statusBarsPadding moves the arrow below the status bar, because the artwork starts
            // at the very top of the screen. The 20 dp top padding is added on top of that inset.
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The clickable modifier comes after the padding, so only the 18 dp icon itself
                // responds to taps, not the 20 dp gap before it.
                Icon(
                    painter = painterResource(id = R.drawable.back_btn_toolbar),
                    contentDescription = "close",

                    modifier = Modifier
                        .padding(start = 20.dp)
                        .size(18.dp)
                        .clickable {
                            onBack()
                        },
                    tint = Color.White
                )
            }
        }


        SpacerHeight20()

        // The favourite handler logs after toggling, but isFavorite is the value captured in this
        // composition. It still holds the state from before the tap, so a favourite item logs
        // "Remove Favourite" and any other item logs "Add Favourite".
        PlayerDetailsSection(
            title = activityName,
            subtitle = "",
            textColor = Color.White,
            typography = typography,
            onShare = onShare,
            onDownload = onDownloadClicked,
            onFavorite = {
                onFavoriteToggled()
                if (isFavorite)
                    eventHelper.buttonClickedEvent("Remove Favourite", "Music Player")
                else eventHelper.buttonClickedEvent("Add Favourite", "Music Player")
            },
            downloadProgress = downloadProgress,
            onDelete = onDeleteClicked,
            isFavorite = isFavorite,
            isFromDownloads = fromDownloads,

        )
        // The slider shows state.progress against state.duration and passes each dragged value to
        // onProgress. The screen does not seek on its own; the caller acts on the value.
        TrackSlider(
            value = state.progress,
            duration = state.duration,
            onValueChange = {
                onProgress(it)
            },
            {},
            false
        )


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Elapsed time is shown exactly as the preformatted string in state.
            Text(
                text = state.progressString,
                color = Color.White,
                style = typography.bodySmall
            )

            // The remaining time gets a leading minus sign and is cut to six characters. For
            // example, "03:45" becomes "-03:45", while a longer value loses everything after its
            // sixth character.
            Text(
                text = "-${state.remainingProgress}".take(6),
                color = Color.White,
                style = typography.bodySmall
            )
        }

        SpacerHeight10()

        // isSeries is the inverse of fromDownloads, so items opened from downloads get seek
        // buttons instead of previous and next track buttons.
        Controls(
            imFrom = imFrom,
            eventHelper = eventHelper,
            isSeries = !fromDownloads,
            state = state,
            onEvent = onEvent,
            typography = typography,
            controlSectionColor = Color.White,
            musicChangedEvent = musicChangedEvent
        )



    }
}

/**
 * Places a scrolling title on the left and the action icons in the remaining width. Every other
 * parameter is passed straight through to OptionsRow.
 */
@Composable
private fun DetailsSection(
    activityName: String,
    downloadProgress: DownloadProgress,
    isFavorite: Boolean,
    onDeleteClicked: () -> Unit,
    onDownloadClicked: () -> Unit,
    onFavoriteToggled: () -> Unit,
    typography: Typography,
    fromDownloads : Boolean,
    onShare : () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start

    ) {
        // The title takes 70% of the row. Because iterations is Int.MAX_VALUE, it scrolls without
        // end whenever it is too long to fit.
        Text(
            text = activityName,
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .basicMarquee(iterations = Int.MAX_VALUE),
            color = Color.White,
            style = typography.titleMedium
        )


        // fillMaxWidth here takes only the 30% left after the title, and the icons are centred
        // within that space.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            OptionsRow(
                modifier = Modifier.align(alignment = Alignment.Center),
                downloadProgress = downloadProgress,
                isFavorite = isFavorite,
                onDeleteClicked = onDeleteClicked,
                onFavoriteToggled = onFavoriteToggled,
                onDownloadClicked = onDownloadClicked,
                fromDownloads = fromDownloads,
                onShare = onShare
            )
        }



    }

}

/**
 * A row of action icons whose download icon follows downloadProgress. The share and favourite
 * icons are composed only when fromDownloads is false.
 */
@Composable
private fun OptionsRow(
    modifier: Modifier,
    downloadProgress: DownloadProgress,
    isFavorite: Boolean,
    onDeleteClicked : () -> Unit,
    onFavoriteToggled: () -> Unit,
    onDownloadClicked: () -> Unit,
    fromDownloads: Boolean,
    onShare: () -> Unit
) {
    // The 14 dp spacing goes only between icons that are actually composed, so hidden share and
    // favourite icons leave no gaps.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        if (!fromDownloads) {
            Icon(
                painter = painterResource(id = R.drawable.share_3d),
                contentDescription = "",
                modifier = Modifier
                    .size(levelPlayerAdvancedButtonSize)
                    .bounceClick {
                        onShare()
                    },
                tint = Color.White
            )
        }

        // Three cases. While downloading, an animation plays and nothing is clickable. Once the
        // download finishes, a yellow icon deletes it on tap. Any other DownloadProgress value
        // shows a white icon that starts a download.
        if (downloadProgress == DownloadProgress.IsDownloading) {
            // The composition is read from the app's asset files, and the value is null until it
            // has loaded.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("item_downloading.json"))
            // With Int.MAX_VALUE iterations the animation keeps looping for as long as the
            // download lasts. Passing progress as a lambda lets frames advance without recomposing
            // this Row.
            val lottieAnimationState = animateLottieCompositionAsState(
                composition = composition,
                iterations = Int.MAX_VALUE
            )
            LottieAnimation(
                composition = composition,
                progress = { lottieAnimationState.value },
                modifier = Modifier
                    .size(levelPlayerImageSize)
                    .graphicsLayer {
                        // Flips the animation vertically when drawn.
                        scaleY = -1f
                    }
            )
        } else if (downloadProgress == DownloadProgress.DownloadFinished) {
            Icon(
                painter = painterResource(id = R.drawable.download_new),
                contentDescription = "item_downloaded",
                modifier = Modifier
                    .size(levelPlayerImageSize)
                    .bounceClick {
                        // In the finished state the same drawable deletes rather than downloads,
                        // and only the yellow tint tells the two states apart.
                        onDeleteClicked()
                    },
                tint = levelYellow
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.download_new),
                contentDescription = "",
                modifier = Modifier
                    .size(levelPlayerImageSize)
                    .bounceClick {
                        onDownloadClicked()
                    },
                tint = Color.White
            )
        }


        // A filled or an outlined heart reflects isFavorite. Both call the same toggle, so the
        // caller must flip the value and recompose.
        if (!fromDownloads) {
            if (isFavorite) {
                Icon(
                    imageVector = Icons.Default.Favorite,
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.dp)
                        .bounceClick {
                            onFavoriteToggled()
                        },
                    tint = likeButtonColor
                )
            } else {
                Icon(
                    imageVector = Icons.Default.FavoriteBorder,
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.dp)
                        .bounceClick {
                            onFavoriteToggled()
                        },
                    tint = Color.White
                )
            }
        }


    }
}

/**
 * The transport row. isSeries chooses between track-skip and seek buttons, and repeat is a
 * two-state toggle between modes 1 and 0.
 */
@Composable
private fun Controls(
    imFrom: String,
    eventHelper: EventHelper,
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
    typography: Typography,
    musicChangedEvent: () -> Unit = {}
) {

    // Repeat mode 1 repeats the current track
    val isInRepeatMode by remember(state.repeatMode) {
        // Keyed on state.repeatMode, so the flag is rebuilt whenever the mode changes.
        derivedStateOf {
            state.repeatMode == 1
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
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
                verticalAlignment = Alignment.Top,
            ) {




                // An empty slot the width of the repeat button sits at the start. It offsets the
                // repeat button at the end, which keeps the play button nearer the middle of the
                // row.
                Spacer(modifier = Modifier.width(levelPlayerAdvancedButtonSize))

                if (isSeries) {
                    // Logs the analytics event first, then sends the event, then calls
                    // musicChangedEvent. The backward seek in the other branch makes neither extra
                    // call.
                    IconButton(
                        onClick = {

                            eventHelper.buttonClickedEvent("Seek To Previous", "Music Player")

                            onEvent(
                                UIEvents.SeekToPrevious
                            )
                            musicChangedEvent()
                        }) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_previous_button),
                            contentDescription = "previous_button",
                            modifier = Modifier
                                .size(levelPlayerPreviousNextButtonSize),
                            tint = controlSectionColor

                        )

                    }
                } else {
                    IconButton(
                        onClick = {
                            onEvent(
                                UIEvents.SeekBackward
                            )
                        }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_replay_10_24),
                            contentDescription = "previous_button",
                            modifier = Modifier
                                .size(levelPlayer10ForwardBackwardButtonSize),

                            tint = controlSectionColor
                        )
                    }
                }

                // Sends the same PlayPause event in both states. The icon follows state.isPlaying,
                // so it changes only after the player updates state.
                IconButton(
                    onClick = {
                        onEvent(
                            UIEvents.PlayPause
                        )
                    }) {
                    if (state.isPlaying) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_music_pause),
                            contentDescription = "pause_button",
                            modifier = Modifier
                                .size(levelPlayerPlayPauseButtonSize),

                            tint = controlSectionColor
                        )
                    } else {
                        // The test tag is on the play icon only, so it can be found only while
                        // state.isPlaying is false.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_music_play),
                            contentDescription = "play_button",
                            modifier = Modifier
                                .size(levelPlayerPlayPauseButtonSize)
                                .testTag(tag = "play"),

                            tint = controlSectionColor
                        )
                    }

                }

                if (isSeries) {
                    // Follows the same order as the previous-track button: analytics, then
                    // UIEvents.SeekTOoNext, then musicChangedEvent.
                    IconButton(
                        onClick = {

                            eventHelper.buttonClickedEvent("Seek To Next", "Music Player")

                            onEvent(
                                UIEvents.SeekTOoNext
                            )
                            musicChangedEvent()
                        }) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_next_button),
                            contentDescription = "forward_button",
                            modifier = Modifier
                                .size(levelPlayerPreviousNextButtonSize),
                            tint = controlSectionColor

                        )
                    }
                } else {
                    IconButton(
                        onClick = {
                            onEvent(
                                UIEvents.Forward
                            )
                        }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                            contentDescription = "forward_button",
                            modifier = Modifier
                                .size(levelPlayer10ForwardBackwardButtonSize),

                            tint = controlSectionColor
                        )
                    }
                }


                // Any repeatMode other than 1 counts as off here. Tapping while off sends mode 1
                // and logs "Repeat", while tapping while on sends mode 0 without logging, so only
                // turning repeat on is tracked.
                if (!isInRepeatMode) {
                    IconButton(
                        onClick = {

                            eventHelper.buttonClickedEvent("Repeat", "Music Player")

                            onEvent(
                                UIEvents.ChangeRepeatMode(1)
                            )

                        }) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_repeat_button_not_selected),
                            contentDescription = "repeat",
                            modifier = Modifier
                                .size(levelPlayerAdvancedButtonSize),
                            tint = Color.Gray
                        )
                    }
                } else {
                    IconButton(
                        onClick = {
                            onEvent(
                                UIEvents.ChangeRepeatMode(0)
                            )
                        }) {
                        // The selected drawable with a green tint marks repeat as on, against the
                        // grey unselected button shown in every other mode.
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_repeat_button_selected),
                            contentDescription = "repeat_all",
                            modifier = Modifier
                                .size(levelPlayerAdvancedButtonSize),
                            tint = Color.Green
                        )
                    }
                }

            }
        }
    }
}
