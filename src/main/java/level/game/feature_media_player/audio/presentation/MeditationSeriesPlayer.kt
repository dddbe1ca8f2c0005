/*
 * Draws the meditation series player screen: a loader while data loads, then one scrolling list
 * with the banner and player at the top, the description, the series cards and, when there is
 * coach text, a coach section. All state comes in as parameters, and every user action leaves
 * through a callback or a UIEvents value sent to onEvent. Side effects keyed on the series list,
 * the play state and the end flag drive auto-scrolling, report when playback starts and forward
 * the end of the audio. Back from the system and from the banner icon is handled the same way:
 * skip at once when shouldScroll is true, otherwise pause and open the skip dialog. The slider
 * lets the user seek backward only, and Controls turns each button press into a single UIEvents
 * value.
 */
package level.game.feature_media_player.audio.presentation

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.AudioPlayerDndSection
import level.game.level_core.components.PlayerScreenDetails
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.TrackSlider
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadInsideImageForUrlOrDefaultImage
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getThumbnailHeight
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleTitleColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Root screen for a series. favorites and downloadMap are looked up by activity id. The caller
 * owns all state, so this function only renders and reports.
 */
@Composable
fun MeditationPlayerSeriesScreen(
    favorites: Map<Int, Boolean>,
    eventHelper: EventHelper,
    shouldScroll: Boolean,
    currentPlayingActivity: ActivityResponse?,
    hasEnded: Boolean,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    onAudioEnded: () -> Unit,
    bannerUrl: String,
    seriesItems: List<ActivityResponse>,
    onSeriesItemPlayed: (ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavorite: (ActivityResponse, Boolean) -> Unit,
    isFavorite: Boolean,
    coachName: String,
    coachThumbnail: String,
    onDndToggled: (Boolean) -> Unit,
    isDndOn: Boolean,
    onShare: (ActivityResponse, Boolean) -> Unit,
    seriesDetails: ActivityResponse?,
    isLoading: Boolean,
    onScrollStart: (ActivityResponse) -> Unit
) {
    // One levelContext supplies the screen size, the typography and the skip dialog used by the
    // back handler below.
    val context = levelContext()
    // Both heights are derived from the screen height. thumbNailHeight sizes the banner and also
    // sets the distance of the automatic scroll, so the two stay in step.
    val thumbNailHeight = getThumbnailHeight(context.screenHeight)
    val cardHeight = getHeightFor(context.screenHeight, ActivityCardType.RECTANGLE_CARD)
    val screenWidth = context.screenWidth
    // Falls back to levelCompactTypography when the context carries no typography.
    val typography = context.typography ?: levelCompactTypography
    // The same list state goes to the scroll animation and to the series section, so both act on
    // the one LazyColumn defined below.
    val listState: LazyListState = rememberLazyListState()
    // This scope belongs to the composition and is cancelled when the screen leaves. It is also
    // handed to the series section.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // The effect reruns each time a different seriesItems list arrives. It scrolls only when
    // shouldScroll is set and the list has items, so an empty first load does not move the list.
    LaunchedEffect(seriesItems) {
        if (shouldScroll && seriesItems.isNotEmpty()) {
            // The animation runs in the remembered scope, not the effect's own scope. Because of
            // that, a restart of this effect does not cancel a scroll that is already running.
            coroutineScope.launch {
                animateMeditationSeriesScroll(listState, thumbNailHeight.value)
            }
        }
    }

    // The effect runs on each change of isPlaying but calls back only when playback turns on while
    // shouldScroll is true. If nothing is playing, it reports a default ActivityResponse() rather
    // than null.
    LaunchedEffect(key1 = state.isPlaying) {
        if (shouldScroll && state.isPlaying) {
            onScrollStart(currentPlayingActivity ?: ActivityResponse())
        }
    }

    // Calls onAudioEnded each time hasEnded becomes true. It also fires on the first composition
    // if hasEnded is already true.
    LaunchedEffect(key1 = hasEnded) {
        if (hasEnded) {
            onAudioEnded()
        }
    }

    // Takes over the system back press for as long as this screen is composed.
    BackHandler {
        if (shouldScroll) {
            skipMeditation()
        } else {
            // Playback is paused before the dialog opens. PlayPause is a toggle, and the dialog's
            // toggle callback sends it again only if it was sent here.
            val wasPlaying = state.isPlaying
            if (wasPlaying) {
                onEvent(UIEvents.PlayPause)
            }
            // wasPlaying is a captured val. The dialog callback therefore acts on the state at the
            // moment back was pressed, not on the paused state that exists by the time the dialog
            // closes.
            context.toggleSkippingMeditationDialog(
                onDialogToggled = { if (wasPlaying) onEvent(UIEvents.PlayPause) },
                onSkipped = skipMeditation,
                true
            )

        }
    }


    Box(
        Modifier
            .fillMaxSize()
            .background(darkBackground), contentAlignment = Alignment.TopStart
    ) {
        // While loading, the whole list is swapped for the loader. listState is remembered above
        // this branch, so it outlives the swap.
        if (isLoading) {
            ApiLoader()
        } else {
            // The list holds, in order: header and player, description, series cards, and the
            // optional coach section. They are spaced 20.dp apart.
            LazyColumn(
                Modifier
                    .fillMaxSize()
                    .background(darkBackground)
                    .navigationBarsPadding(),
                listState,
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                item { // Used for series details header and Audio player
                    // The trailing () calls the value that MeditationPlayerItemContent returns, so
                    // the header renders inside this list item.
                    MeditationPlayerItemContent(
                        currentPlayingActivity,
                        thumbNailHeight,
                        hasEnded,
                        state,
                        onEvent,
                        skipMeditation,
                        bannerUrl,
                        coachName,
                        typography,
                        isFavorite,
                        isDndOn,
                        onDndToggled,
                        shouldScroll,
                        coachThumbnail = coachThumbnail,
                        onFavorite,
                        onShare
                    )()
                }
                item {

                    MeditationPlayerDescriptionItem(currentPlayingActivity, typography)()
                }

                item { // Used to show list of activities in the series
                    // The same listState and coroutineScope that the screen uses are passed in,
                    // together with the play state and the download and favourite maps that the
                    // cards need.
                    with(MeditationPlayerSeriesItem(
                        eventHelper,
                        favorites,
                        state,
                        seriesItems,
                        screenWidth,
                        cardHeight,
                        typography,
                        downloadMap,
                        currentPlayingActivity,
                        onEvent,
                        onDownloadClicked,
                        onDelete,
                        onFavorite,
                        onShare,
                        coroutineScope,
                        onSeriesItemPlayed,
                        listState
                    )) { invoke() }
                }

                // Meet Your Coach Details
                if (coachName != "0" && coachName.isNotEmpty() && currentPlayingActivity?.coachDescription.isNullOrEmpty().not()) {
                    // The coach item is added only when coachName is neither "0" nor empty and the
                    // current activity has a non-empty coachDescription. For example, a null
                    // currentPlayingActivity makes coachDescription null, so the section is
                    // hidden.
                    item {
                        with(MeditationPlayerCoachSection(
                            coachThumbnail,
                            currentPlayingActivity,
                            coachName,
                            typography
                        )) { invoke() }
                    }
                }
            }
        }
    }
}

/**
 * Lays out one PlayerSeriesCard per item inside a padded, rounded panel. It uses a plain Column
 * rather than a lazy list, so every card is composed at once.
 */
@Composable
fun SeriesItemsSection(
    eventHelper: EventHelper,
    favorites: Map<Int, Boolean>,
    playState: Boolean,
    items: List<ActivityResponse>,
    onActivityClicked: (ActivityResponse) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    typography: Typography,
    downloadMap: Map<Int, DownloadProgress>,
    currentPlayingActivity: ActivityResponse?,
    onEvent: (UIEvents) -> Unit,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavoriteClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse, Boolean) -> Unit
) {

    // The same 20.dp corner shape is used for both the background and the clip, so card content
    // cannot draw past the rounded panel.
    Box(
        Modifier
            .padding(horizontal = 20.dp)
            .background(
                activityCardBackgroundColor, RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp)), contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier.padding(horizontal = 10.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // index is the item's position in items. It feeds both the label and the change event:
            // the third item shows "Day 3" and, when tapped, sends SelectedAudioChange(2).
            items.forEachIndexed { index, activity ->
                val isFavorite = favorites[activity.id] ?: false
                val downloadState = downloadMap[activity.id] ?: DownloadProgress.NotDownloaded
                // Compares with ==, so the card equal to currentPlayingActivity is marked as
                // playing. When currentPlayingActivity is null, no card is marked.
                val isPlaying = activity == currentPlayingActivity
                // The card's share action always passes false as the second argument of
                // onShareClicked.
                PlayerSeriesCard(
                    eventHelper = eventHelper,
                    isFavorite = isFavorite,
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    onActivityClicked = {
                        if (activity != currentPlayingActivity) {
                            // No SelectedAudioChange is sent when the card tapped is the one
                            // already playing. onActivityClicked is still called in both cases.
                            onEvent(
                                UIEvents.SelectedAudioChange(
                                    index
                                )
                            )
                        }
                        onActivityClicked(activity)
                    },
                    activity = activity,
                    typeColor = purpleTitleColor,
                    typography = typography,
                    type = "Day ${index + 1}",
                    downloadProgress = downloadState,
                    isPlaying = isPlaying,
                    onDownloadClicked = onDownloadClicked,
                    onDelete = onDelete,
                    onFavouritesClicked = onFavoriteClicked,
                    onShareClicked = { onShareClicked(it, false) },
                    playState = playState,
                )
            }
        }
    }
}


//region Audio Player Composable
@Composable
internal fun AudioPlayer(
    modifier: Modifier = Modifier,
    thumbnailHeight: Dp,
    hasEnded: Boolean,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    onAudioEnded: () -> Unit,
    bannerUrl: String,
    activityName: String,
    coachName: String,
    typography: Typography,
    onProgress: (Float) -> Unit,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    isDndOn: Boolean,
    onDndModeToggled: (Boolean) -> Unit,
    onShare: () -> Unit,
    shouldScroll: Boolean,
    onBack: () -> Unit,
    coachThumbnail: String
) {
    // rememberSaveable keeps the once-only hint flag across configuration changes, so rotating the
    // screen does not show the hint again.
    val initialScrollingToastShown = rememberSaveable { mutableStateOf(false) }
    // The Android context is used for the Toast and the string resource. levelContext, on the next
    // line, is used for the skip dialog.
    val context = LocalContext.current
    val levelContext = levelContext()

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner box has the fixed thumbnail height. The spinner and back icon are later
        // children of the same Box, so they draw on top of the image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thumbnailHeight),
            contentAlignment = Alignment.TopStart
        ) {
            LoadInsideImageForUrlOrDefaultImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = false) { ImageTestTagSemantics() }
                    .fillMaxHeight()
                    .clip(
                        RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)
                    ),
                imageUrl = bannerUrl,
                2
            )
            // The spinner is shown, centred over the banner, only while the player state reports
            // buffering.
            if (states.isBuffering) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(70.dp)
                        .align(Alignment.Center),
                    color = Color.White
                )
            }
            // The back icon repeats the BackHandler logic. The one difference is that with
            // shouldScroll set it calls onBack, where the system back calls skipMeditation.
            Icon(
                painter = painterResource(id = R.drawable.back_btn_toolbar),
                contentDescription = "navigate_back",
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .statusBarsPadding()
                    .size(23.dp)
                    .bounceClick {
                        if (shouldScroll) {
                            onBack()
                        } else {
                            // As in the BackHandler, the playing state is captured before pausing.
                            // The dialog callback resumes playback only if it was playing when the
                            // icon was tapped.
                            val wasPlaying = states.isPlaying
                            if (wasPlaying) {
                                onEvent(UIEvents.PlayPause)
                            }
                            levelContext.toggleSkippingMeditationDialog(
                                onDialogToggled = { if (wasPlaying) onEvent(UIEvents.PlayPause) },
                                onSkipped = skipMeditation,
                                true
                            )

                        }

                    },
                tint = Color.White
            )
        }
        SpacerHeight20()
        PlayerScreenDetails(
            activityName = activityName,
            coachName = coachName,
            activityScreenColor = Color.White,
            typography = typography,
            onShare = onShare,
            onLiked = { },
            onFavorite = onFavorite,
            isFavorite = isFavorite,
            isLiked = false,
            coachImageUrl = coachThumbnail,
        )
        // Any drag to a position past states.progress is ignored, and a position equal to or
        // behind it is passed to onProgress. For example, with progress at 0.4, a drag to 0.6
        // shows the hint (first time only) and does not seek, while a drag to 0.3 calls
        // onProgress(0.3).
        TrackSlider(value = states.progress,
            states.duration,
            onValueChange = { newPos ->
                // Seeking ahead is blocked; the hint is shown only once
                if (newPos > states.progress) {
                    if (initialScrollingToastShown.value.not()) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.activity_scroll_message),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The flag is set only after the first hint, so later forward drags are
                        // ignored without any message.
                        initialScrollingToastShown.value = true
                    }
                } else {
                    onProgress(newPos)
                }
            },
            onValueChangeFinished = { },
            false)
        // Elapsed time sits on the left. The remaining time sits on the right with a minus sign
        // placed in front of states.remainingProgress.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = states.progressString,
                color = Color.White,
                style = typography.bodySmall
            )
            Text(
                "-${states.remainingProgress}",
                color = Color.White,
                style = typography.bodySmall
            )
        }
        // The single player always passes isSeries as false, so its side buttons send SeekBackward
        // and SeekForward using the replay and forward icons.
        Controls(
            isSeries = false,
            states = states,
            onEvent = onEvent,
            controlSectionColor = Color.White,
            isDndOn = isDndOn,
            onDndToggled = onDndModeToggled,
            typography = typography,
        )
    }
}

/**
 * Draws the transport buttons centred in a full-width Box and overlays the DND toggle at the end
 * of that same Box. The DND toggle calls onDndToggled, and every other button reports through
 * onEvent.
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
    typography: Typography,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Color.Transparent
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // For Audio Player
        Box(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // isSeries chooses only the left button. When it is true, the previous-next icon
                // is used at levelPlayerPreviousNextButtonSize; when false, the replay icon sends
                // SeekBackward.
                if (isSeries) {
                    IconButton(onClick = {
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_next_button),
                            contentDescription = "previous_button",
                            modifier = Modifier
                                .size(levelPlayerPreviousNextButtonSize),
                            tint = controlSectionColor
                        )
                    }
                } else {
                    IconButton(onClick = {
                        onEvent(UIEvents.SeekBackward)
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

                // One button both plays and pauses by sending PlayPause. The icon follows
                // states.isPlaying, so it shows pause while audio is playing and play otherwise.
                IconButton(
                    onClick = {
                        onEvent(UIEvents.PlayPause)
                    }
                ) {
                    if (states.isPlaying) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_music_pause),
                            contentDescription = "pause_button",
                            modifier = Modifier
                                .size(levelPlayerPlayPauseButtonSize),
                            tint = controlSectionColor
                        )
                    } else {
                        // Only the play icon carries the "play" test tag, so a test finds it only
                        // while playback is stopped.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_music_play),
                            contentDescription = "play_button",
                            modifier = Modifier
                                .size(levelPlayerPlayPauseButtonSize)
                                .testTag("play"),
                            tint = controlSectionColor
                        )
                    }
                }

                // Both branches send SeekForward. Only the icon and its size differ between series
                // mode and single mode.
                if (isSeries) {
                    IconButton(onClick = {
                        onEvent(UIEvents.SeekForward)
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
                    IconButton(onClick = {
                        onEvent(UIEvents.SeekForward)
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
            }
            // The DND section is a second child of the same Box, aligned to the end. It is layered
            // over the row's area rather than placed beside the row in the layout.
            AudioPlayerDndSection(
                modifier = Modifier.align(Alignment.CenterEnd),
                isDndActive = isDndOn,
                onDndToggled = onDndToggled,
                typography = typography
            )
        }
    }
}

//endregion
