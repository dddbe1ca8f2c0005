/*
 * Lays out a game journey as a zigzag dashed path across the screen, with series checkpoints and
 * activity items placed along it. The path sits inside a screen that adds a toolbar, background
 * audio, a premium banner and a description sheet. JourneyPathScreen owns the screen state and the
 * audio player, and passes events down to JourneyUI, which composes JourneyPathContent in a lazy
 * list. JourneyStage walks one stage's series and JourneySeries one series' activities, placing
 * each element at a running pixel position and calling DashedPath for the next segment. DashedPath
 * works out each segment's end point and direction and reports them through finalPoint during
 * composition, so the layout depends on the exact order of these calls.
 */
package level.game.feature_journey.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import level.game.feature_journey.data.Activity
import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.data.Series
import level.game.feature_journey.data.Stage
import level.game.feature_journey.events.JourneyEvent
import level.game.feature_post_activity.presentation.JourneyGIF
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkPurple
import level.game.level_core.ui.journeyIconBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Draws one dashed turn of the path from (startX, startY) to (endX, endY) in pixels. The
 * isTop/isLeft pair picks one of four quarter arcs. Angles are in degrees, measured clockwise from
 * the positive x axis, so 270 or -90 is the top of the rect, 0 the right, 90 the bottom and 180
 * the left. With forceMoveTo false, a straight segment joins the start point to the arc's first
 * point, and the closing lineTo joins the arc's last point to the end point.
 */
@Composable
fun CurvedPath(
    isTop: Boolean,
    isLeft: Boolean,
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    color:Color,
    dashWidth: Float,
    dashGap: Float
) {

    // The size takes the pixel span as a dp value, while the path is built in the raw pixel
    // coordinates passed in.
    Canvas(Modifier.size((endX - startX).dp, (endY - startY).dp)) {

        val path = Path()
        path.moveTo(startX, startY)
        if (isTop && isLeft) {
            // Top-left turn: the rect spans from endX to 100px right of startX, and the arc starts
            // at its top and sweeps a quarter counterclockwise to its left side.
            path.arcTo(Rect(endX, startY, startX + 100, endY), -90f, -90f, false)

        } else if (isTop && !isLeft) {
            // Top-right turn: the rect reaches 100px left of startX, and the arc runs clockwise
            // from its top to its right side.
            path.arcTo(Rect(startX - 100, startY, endX, endY), 270f, 90f, false)

        } else if (!isTop && isLeft) {
            // Lower-left turn: the arc runs from the rect's left side a quarter counterclockwise
            // to its bottom.
            path.arcTo(Rect(startX, startY, endX, endY), -180f, -90f, false)

        } else {
            // Remaining case: the arc runs from the rect's right side a quarter clockwise to its
            // bottom. The rect uses endX as left and startX as right, which fits a leftward
            // segment.
            path.arcTo(Rect(endX, startY, startX, endY), 0f, 90f, false)

        }
        path.lineTo(endX, endY)

        // Dashes alternate dashWidth pixels drawn with dashGap pixels blank, and a zero phase
        // starts the path with a dash.
        val pathEffect =
            PathEffect.dashPathEffect(
                floatArrayOf(dashWidth, dashGap),
                phase = 0f
            )
        // The stroke is 5px wide with butt caps, so each dash ends flat at exactly its dash
        // length.
        drawPath(
            path = path,
            color = color,
            style = Stroke(
                width = 5f,
                cap = StrokeCap.Butt,
                pathEffect = pathEffect
            )
        )

    }
}

/**
 * Works out the next point of the path from the current one and draws the segment to it. The path
 * runs between a left bound (startSpace) and a right bound (screen width minus one 76dp step),
 * moving one step per call. A progressDirection of 1 means rightwards and any other value
 * leftwards. The end point and the direction to continue with go to finalPoint before the segment
 * is composed, so the caller's next call starts from there.
 */
@Composable
fun DashedPath(
    isCompleted: Boolean = false,
    firstItem: Boolean = false,
    progressDirection: Float = 1f,
    initialX: Float = 0f,
    initialY: Float = 0f,
    dashWidth: Float = 10f,
    dashGap: Float = 10f,
    startSpace: Float = 200f,
    finalPoint: (x: Float, y: Float, direction: Float) -> Unit

) {

    // 76dp step converted to pixels
    val buttonSize = 76 * LocalContext.current.resources.displayMetrics.density
    // widthSize is the right bound in pixels. Example: density 2 and a 1080px width give a 152px
    // step and a 928px bound.
    val widthSize = LocalContext.current.resources.displayMetrics.widthPixels - buttonSize

    var endX: Float
    val endY: Float
    val direction: Float

    // Rightward case, using the numbers above with startSpace 200. An initialX of 352 gives an
    // endX of 504. An initialX of 808 gives 960, which is clamped to 928, and the direction stays
    // 1.
    if (progressDirection == 1f) {

        // Exact float equality works here because the clamp below stores widthSize itself. So the
        // call after reaching the right bound turns back: from 928 the end is 776, with direction
        // -1.
        if (initialX == widthSize) {
            // change direction to left
            endX = widthSize - buttonSize
            direction = -1f

        } else {

            endX = initialX + buttonSize
            if (endX > widthSize) {
                // if next step device width
                endX = widthSize
                direction = progressDirection

            } else {
                // default state
                direction = progressDirection
            }
        }

    } else {
        // The leftward case mirrors the rightward one. Equality with startSpace turns the path
        // back right, one step in from the left bound. Otherwise the step is clamped at
        // startSpace, so 300 gives 200, and the next call from 200 turns right to 352.
        if (initialX == startSpace) {
            //change direction to right
            direction = 1f
            endX = startSpace + buttonSize

        } else {
            // default state
            endX = initialX - buttonSize
            if (endX < startSpace) {
                // if next step space from left
                endX = startSpace
            }
            direction = progressDirection

        }

    }

    // The segment drops one step whenever a full step from initialX in either direction would pass
    // a bound, whatever the direction, and it always drops for the first item. From 200 with
    // startSpace 200 the left test holds (200 - 152 < 200), so leaving the left bound also
    // descends. From 352 both tests fail and the segment stays level.
    if (initialX + buttonSize > widthSize || initialX - buttonSize < startSpace || firstItem) {
        endY = initialY + buttonSize
    } else {
        endY = initialY
    }
    // Called during composition. Callers copy these values into their running position, so the
    // order of their DashedPath calls decides where everything lands.
    finalPoint(endX, endY, direction)


    // A level segment is a straight dashed line, while a descending one is drawn as a curve.
    if (endY == initialY) {
        Canvas(modifier = Modifier) {
            val path = Path()
            path.moveTo(initialX, initialY)
            path.lineTo(endX, endY)
           // Segments marked completed use lightPurple, and all others use the placeholder tint.
           val pathColor = if (isCompleted) lightPurple else onboardingInputFieldPlaceholderTint
                val pathEffect =
                    PathEffect.dashPathEffect(
                        floatArrayOf(dashWidth, dashGap),
                        phase = 0f
                    )
                drawPath(
                    path = path,
                    color = pathColor,
                    style = Stroke(
                        width = 5f,
                        cap = StrokeCap.Butt,
                        pathEffect = pathEffect
                    )
                )
        }
    } else {
        // A curve that ends on either bound counts as the top of a turn. isLeft is set when either
        // end of the segment touches the left bound. Example: 808 to 928 gives a top-right arc,
        // 928 to 776 gives the remaining arc, and 200 to 352 gives the lower-left arc.
        val isTop = endX == widthSize || endX == startSpace
        val isLeft = endX == startSpace || initialX == startSpace
        val pathColor = if (isCompleted) lightPurple else onboardingInputFieldPlaceholderTint
        CurvedPath(
            isTop = isTop,
            isLeft = isLeft,
            startX = initialX,
            startY = initialY,
            endX = endX,
            endY = endY,
            dashWidth = dashWidth,
            dashGap = dashGap,
            color =pathColor
        )
    }

}

/**
 * Top-level journey screen. It keeps the state used here and owns one AudioPlayer. It composes the
 * scaffolded path list with an optional toolbar, then a description sheet drawn over the whole
 * scaffold while state.descVis is true. Navigation and data loading go out through the callback
 * parameters and onEvent.
 */
@Composable
fun JourneyPathScreen(
    journeyId: String = "1",
    onEvent: (JourneyEvent) -> Unit = {},
    onBack: () -> Unit = {},
    journeyItem: JourneyResponse = JourneyResponse(),
    activityClicked: (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit =
        { _, _, _, _, _, _, _ -> },
    state: JourneyState = JourneyState(),
    navigateToCoach: (String, String) -> Unit = { _, _ -> },
    journeyCompleted: (Boolean) -> Unit = {},
    navigateToMilestone: (String) -> Unit = {},
    navigateToRatingPage: () -> Unit = {},
    navigateToGoalChange: () -> Unit = {},
    isToolbarVisible: Boolean = true,
    navigateToPremium: () -> Unit = {}
) {
    // Read once here for typography, then passed to the handler and height-mapper helpers below.
    val context = levelContext()
    // Falls back to the compact typography when the context supplies none.
    val typo = context.typography ?: levelCompactTypography;
    // Drives the bottom premium banner; the same state object goes to PremiumGateHandler and to
    // the banner.
    val isPremiumVisible = remember { mutableStateOf(false) }
    // Written by the scroll collector below from the list's scroll position.
    val offsetY = remember { mutableStateOf(0f) }
    // The sheet height in dp and in px, both starting at zero, handed to JourneyPathSheetContent.
    val parentHeightDp = remember { mutableStateOf(0.dp) }
    val parentHeightPx = remember { mutableFloatStateOf(0f) }
    val listState = rememberLazyListState()
    // Mirrors the player's playing flag through its last constructor callback and picks the
    // toolbar's play/pause image.
    var isPlaying = remember { mutableStateOf(false) }
    // Starts as Dismissed and is handed to the sheet content.
    var snackbarResult = remember { mutableStateOf<SnackbarResult>(SnackbarResult.Dismissed) }
    val localContext = LocalContext.current
    val displayMetrics = localContext.resources.displayMetrics
    val density = displayMetrics.density
    val localDensity = LocalDensity.current
    // A single host shared by the dismiss action, the snackbar slot and the sheet content.
    val snackbarHostState = remember { SnackbarHostState() }
    // A scope tied to this composition, used by the snackbar and the sheet content.
    val coroutineScope = rememberCoroutineScope()
    // Remembered without keys, so one player is created each time the screen enters composition
    // and it survives recompositions. Only its playing-state callback is wired to this screen.
    val sharedPlayer = remember {
        AudioPlayer(
            localContext,
            { _, _, _ -> },
            { },
            { playing -> isPlaying.value = playing }
        )
    };
    // Starts the background track when the toolbar is shown and nothing is playing yet.
    LaunchedEffect(sharedPlayer) {
        // Keyed on the player, so this runs once per player. If the toolbar is hidden at that
        // moment, playback is not started later when it appears.
        if (sharedPlayer.isPlaying().not() && isToolbarVisible) {
            // Plays a fixed remote track by its URL.
            sharedPlayer.playAudio("https://v3.cdn.app-media.example/Space%2520Mild%252015m.mp3")
        }
    }

    // Stops the background track before leaving the screen.
    BackHandler(isToolbarVisible) {
        // Back is intercepted only while the toolbar is visible. The player is paused and released
        // only if it is playing when back is pressed.
        if (sharedPlayer.isPlaying()) {
            sharedPlayer.pauseAudio()
            sharedPlayer.release()
        }
        onBack.invoke()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The player and the lifecycle owner go to JourneyPathDisposableEffect, and the effect
    // restarts if the owner changes.
    DisposableEffect(lifecycleOwner) { JourneyPathDisposableEffect(lifecycleOwner, sharedPlayer)(this) }

    LaunchedEffect(listState) {
        // snapshotFlow emits again whenever the value read from the list state changes, and each
        // emission is collected into offsetY using the display density.
        snapshotFlow { ScrollPositionProvider(listState)() }
            .collect(ScrollOffsetCollector(density, offsetY))
    }

    // Loads the journey when no stages are present yet.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the check runs once when the screen enters composition. A journey
        // passed in with stages is shown without fetching, and journeyCompleted travels with the
        // request.
        if (journeyItem.stages.isEmpty()) {
            onEvent(JourneyEvent.FetchJourney(journeyId, journeyCompleted))
        }
    }
    // The scaffold's onBack calls onBack directly, without the audio handling done in BackHandler.
    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        onBack = { onBack.invoke() },
        content = {
            Box() {
                // The animated background is drawn first, under the translucent purple overlay and
                // the list.
                JourneyGIF();
                // A tap on any empty part of the overlay runs DismissDescriptionCardAction with
                // the current state, snackbar host and onEvent.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(purpleIconColor.copy(alpha = 0.2f))
                        .clickable(onClick = DismissDescriptionCardAction(state, snackbarHostState, onEvent))
                ) {
                    // The toolbar appears only with isToolbarVisible; JourneyUI shifts its list
                    // down 100dp in that case and 10dp otherwise.
                    if (isToolbarVisible) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 15.dp, end = 5.dp, top = 60.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The toolbar arrow goes through NavigateBackAction, separately from
                            // BackHandler.
                            Icon(
                                modifier = Modifier
                                    .clickable(onClick = NavigateBackAction(onBack))
                                    .size(18.dp),
                                painter = painterResource(R.drawable.back_btn_toolbar),
                                contentDescription = "Back Arrow",
                                tint = Color.White
                            )
                            Text(
                                text = "Your Journey",
                                style = typo.titleMedium,
                                color = Color.White
                            )
                            Box(
                                modifier = Modifier.fillMaxWidth().padding(end = 20.dp),
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A 35dp circular button that toggles the shared player
                                    // through TogglePlaybackAction.
                                    Box(
                                        modifier = Modifier
                                            .size(35.dp)
                                            .clip(CircleShape)
                                            .background(
                                                journeyIconBg.copy(alpha = 0.5f)
                                            )
                                            .padding(5.dp)
                                            .clickable(onClick = TogglePlaybackAction(sharedPlayer)),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // The image follows isPlaying, which the player updates
                                        // through its callback, so it changes only after the
                                        // player reports a new state.
                                        Image(
                                            painter = painterResource(
                                                if (isPlaying.value.not()) R.drawable.journey_audio_playing
                                                else R.drawable.journey_audio_paused
                                            ),
                                            contentDescription = "Icon For playing and not playing",
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // JourneyUI gets PremiumGateHandler in place of the raw onEvent and
                    // ActivityClickHandler in place of activityClicked, so events from the path
                    // pass through those wrappers first.
                    JourneyUI(
                        journeyId,
                        PremiumGateHandler(
                            context,
                            isToolbarVisible,
                            onEvent,
                            isPremiumVisible
                        ),
                        typo,
                        journeyItem,
                        ActivityClickHandler(
                            context,
                            activityClicked,
                            state
                        ),
                        state,
                        navigateToCoach,
                        listState,
                        navigateToMilestone,
                        isToolbarVisible
                    )
                    // Both offsets are the sheet's full height, passed through the context
                    // helpers. The exit uses the default animation timing, and
                    // only the enter is 500ms.
                    AnimatedVisibility(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        visible = isPremiumVisible.value,
                        enter = slideInVertically(
                            animationSpec = tween(
                                durationMillis = 500,
                                easing = LinearOutSlowInEasing
                            ),
                            initialOffsetY = { full ->
                                ScreenHeightMapper(
                                    context
                                )(full)
                            }),
                        exit = slideOutVertically(targetOffsetY = { full ->
                            ExitScreenHeightMapper(
                                context
                            )(full)
                        })
                    ) {
                        // Shown while isPremiumVisible is true, and given that same state object.
                        PremiumBannerContent(
                            typography = typo,
                            navigateToPremium = navigateToPremium,
                            isPremiumDialogVisible = isPremiumVisible
                        )
                    }
                    // The loader is composed last in the overlay, above the list and the banner.
                    if (state.isLoading) {
                        ApiLoader();
                    }
                }
            }
        }
    )
    // Composed after the scaffold, so this box and the description sheet draw over all of it,
    // toolbar included.
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(
            visible = state.descVis,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            val halfScreen = 200.dp
            // A transparent scaffold used for its snackbar slot. JourneyPathSnackbar and
            // JourneyPathSheetContent return content lambdas that are invoked here, the latter
            // with the scaffold's padding.
            Scaffold(
                snackbarHost = {
                    JourneyPathSnackbar(
                        snackbarHostState,
                        coroutineScope,
                        onEvent,
                        state
                    )()
                },
                containerColor = Color.Transparent
            ) { paddingValues ->
                JourneyPathSheetContent(
                    onEvent = onEvent,
                    snackbarHostState = snackbarHostState,
                    columnHeightDp = parentHeightDp,
                    state = state,
                    localDensity = localDensity,
                    columnHeightPx = parentHeightPx,
                    navigateToCoach = navigateToCoach,
                    typography = typo,
                    navigateToRatingPage = navigateToRatingPage,
                    activityClicked = activityClicked,
                    scope = coroutineScope,
                    result = snackbarResult
                )(paddingValues)
            }
        }
    }
}

// Builds the journey screen's lazy list: the journey path content, the state
// footer and a bottom spacer. The top padding depends on toolbar visibility.
@Composable
fun JourneyUI(
    journeyId: String,
    onEvent: (JourneyEvent) -> Unit,
    typography: Typography,
    journeyItem: JourneyResponse,
    activityClicked: (Activity) -> Unit = {},
    state: JourneyState = JourneyState(),
    navigateToCoach: (String, String) -> Unit = { _, _ -> },
    lazyListState: LazyListState = rememberLazyListState(),
    navigateToMilestone: (String) -> Unit = {},
    isToolbarVisible: Boolean = true
) {
    // Current drawing position and direction of the path, updated while the path is laid out
    var currX = 200f
    // These are plain locals, not Compose state. The callbacks passed below change them without
    // causing recomposition, and every recomposition of JourneyUI starts again from 200, 200 and
    // rightwards.
    var currY = 200f
    var progressDirec = 1f
    // The left bound of the path in pixels, which is also where it starts horizontally.
    val startX = 200f
    val context = LocalContext.current
    val density = context.resources.displayMetrics.density
    val levelContext = unnamed.levelContext()

    // Starts at 1000dp and is replaced by whatever JourneyPathContent reports through
    // onJourneyHeightChange, which recomposes the list.
    var journeyHeight by remember { mutableStateOf(1000.dp) }
    val coroutineScope = rememberCoroutineScope()

    LazyColumn(
        modifier = if (isToolbarVisible) {
            Modifier.then(Modifier.padding(top = 100.dp)) // Padding if toolbar visible
        } else {
            Modifier.then(Modifier.padding(top = 10.dp))   // Padding if toolbar hidden
        },
        state = lazyListState
    ) {
        // The whole path is one lazy item, so it is composed and measured as one unit rather than
        // per stage.
        item {
            JourneyPathContent(
                journeyHeight = journeyHeight,
                onJourneyHeightChange = { journeyHeight = it },
                journeyItem = journeyItem,
                progressDirec = progressDirec,
                onProgressDirecChange = { progressDirec = it },
                currX = currX,
                currY = currY,
                onPositionChange = { x, y ->
                    currX = x
                    currY = y
                },
                startX = startX,
                density = density,
                onEvent = onEvent,
                journeyId = journeyId,
                state = state,
                levelContext = levelContext,
                coroutineScope = coroutineScope,
                lazyListState = lazyListState,
                navigateToMilestone = navigateToMilestone
            )
        }

        // A footer that depends on state, followed by a fixed 50dp gap at the end of the list.
        item {
            JourneyDescSpacerItem(state)
        }

        item {
            Box(
                modifier = Modifier
                    .height(50.dp)
            )
        }
    }
}

// Draws a single journey stage: each series gets a positioned box with its checkpoint and the
// dashed path segments that connect the series.
@Composable
fun JourneyStage(
    isVisible: Boolean,
    progressDirec: Float,
    startX: Float,
    itemX: Float,
    itemY: Float,
    stage: Stage,
    onEvent: (JourneyEvent) -> Unit,
    finalPoint: (Float, Float, Float) -> Unit,
    currentLocation: (Dp) -> Unit = {}
) {
    // Running end point of the path, updated by each drawn segment
    var finalX = itemX
    // These start at the stage's entry point. The finalPoint callbacks advance them in call order,
    // so each element is placed where the previous segment ended.
    var finalY = itemY
    var progressDirection = progressDirec
    // Offsets divide pixel positions by this density to get dp.
    val density: Float = LocalContext.current.resources.displayMetrics.density

    // For each series the order is: checkpoint at the current point, two segments, the activities
    // with a segment after each, then one connector. With three activities starting at P0, the
    // checkpoint sits at P0 and the activities at P2, P3 and P4. The next checkpoint lands two
    // segments after P4.
    stage.series.forEach { series ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset(
                    x = (finalX / density).dp,
                    y = (finalY / density).dp
                )
                .zIndex(20f),
            contentAlignment = Alignment.TopStart
        ) {
            // The enclosing box fills the parent, is offset to the current point and raised by
            // zIndex so the checkpoint draws above the paths. It shows the first current activity,
            // else the first one, and an empty activity list throws here.
            SeriesCheckPoint(
                isVisible = isVisible,
                stageId = stage.id.toString(),
                seriesId = series.seriesId.toString(),
                activityImgUrl = series.thumbnailNewUrl,
                activityTitle = series.name,
                activityItem = series.activities.firstOrNull { it.isCurrent } ?: series.activities[0],
                posX = (finalX / density).dp,
                posY = (finalY / density).dp,
                series = series,
                onEvent = onEvent
            )

        }

        // Two gap steps after the checkpoint, shown as completed when the series' first activity
        // is completed or current.
        DashedPath(
            isCompleted = series.activities[0].completed || series.activities[0].isCurrent,
            progressDirection = progressDirection,
            initialX = finalX,
            initialY = finalY,
            startSpace = startX,
            finalPoint = { x, y, dir ->
                finalX = x
                finalY = y
                progressDirection = dir
            }
        )
        // Starts where the previous call ended, because its arguments are read after that call's
        // finalPoint has run.
        DashedPath(
            isCompleted = series.activities[0].completed || series.activities[0].isCurrent,
            progressDirection = progressDirection,
            initialX = finalX,
            initialY = finalY,
            startSpace = startX,
            finalPoint = { x, y, dir ->
                finalX = x
                finalY = y
                progressDirection = dir
            }
        )
        // The callback keeps the running point in step with every segment the series draws. It
        // forwards to this stage's finalPoint only for the last series of a last stage. The last
        // value forwarded there is the final activity's position, because JourneySeries skips the
        // final segment; with a single activity nothing is forwarded.
        JourneySeries(
            isVisible = isVisible,
            stageId = stage.stage.toString(),
            isLastJourney = stage.isLast && stage.series.last().seriesId == series.seriesId,
            startX = startX,
            progressDirection = progressDirection,
            itemX = finalX,
            itemY = finalY,
            series = series,
            onEvent = onEvent,
            finalPoint = { x, y, dir ->
                finalX = x
                finalY = y
                progressDirection = dir
                if (stage.isLast && stage.series.last().seriesId == series.seriesId) {
                    finalPoint(x, y, dir)
                }
            },
            currentLocation = currentLocation
        )
        // The connector to the next series, left out only after the final series of the final
        // stage.
        if (!(stage.isLast && stage.series.last().seriesId == series.seriesId)) {
            DashedPath(
                isCompleted = series.completed || series.isCurrent,
                progressDirection = progressDirection,
                initialX = finalX,
                initialY = finalY,
                startSpace = startX,
                finalPoint = { x, y, dir ->
                    finalX = x
                    finalY = y
                    progressDirection = dir

                    // The last series of the stage reports the end point of the stage
                    if (stage.series.indexOf(series) == stage.series.size - 1) {
                        // indexOf matches by equality. For a stage that is not last, this
                        // connector's report is the only one that reaches the caller.
                        finalPoint(x, y, dir)
                    }
                })

        }


    }


}

/**
 * Places each activity of a series at the running point and draws a dashed segment after it, so
 * the next activity starts where that segment ended. Every segment's end goes on to finalPoint,
 * which lets the caller follow the running point. For the final activity of the last journey no
 * segment is drawn, so the path ends at that item.
 */
@Composable
fun JourneySeries(
    isVisible: Boolean,
    stageId: String,
    isLastJourney: Boolean,
    startX: Float,
    progressDirection: Float,
    itemX: Float,
    itemY: Float,
    series: Series,
    onEvent: (JourneyEvent) -> Unit,
    finalPoint: (Float, Float, Float) -> Unit,
    currentLocation: (Dp) -> Unit = {},
) {
    // Each dashed path reports where it ended; the next item starts from there.
    var currentX = itemX
    var currentY = itemY
    var currentProgressDirection = progressDirection
    val context = LocalContext.current
    // Converts the pixel positions to dp for SingleItem.
    val density = context.resources.displayMetrics.density

    // isLastStage is matched by activity id within a series flagged last, and isLastJourney is
    // true only at the final index. SingleItem gets the point from before this iteration's
    // segment, so each item sits at its segment's start.
    series.activities.forEachIndexed { idx, activity ->
        SingleItem(
            isVisible = isVisible,
            stageId = stageId,
            seriesId = series.seriesId.toString(),
            isLastStage = series.isLast && activity.id == series.activities.last().id,
            isLastJourney = isLastJourney && idx == series.activities.size - 1,
            isCompleted = activity.completed,
            activityInd = idx,
            itemX = (currentX / density).dp,
            itemY = (currentY / density).dp,
            typography = levelCompactTypography,
            activityItems = series.activities,
            onEvent = onEvent,
            currentLocation = currentLocation
        )

        // Without braces this if governs only the DashedPath call, which is skipped only for the
        // final activity when isLastJourney is set.
        if (idx != series.activities.size - 1 || !isLastJourney)
            DashedPath(
                isCompleted = activity.completed,
                progressDirection = currentProgressDirection,
                initialX = currentX,
                initialY = currentY,
                startSpace = startX,
                finalPoint = { x, y, direction ->
                    currentX = x
                    currentY = y
                    currentProgressDirection = direction
                    finalPoint(x, y, direction)
                }
            )
    }
}

// A single checkpoint on the journey path: its stage image, title, and lock or arrow marker.
@Composable
fun SeriesCheckPoint(
    stageCompleted: Boolean = true,
    isVisible: Boolean = false,
    stageId : String,
    seriesId : String,
    isFirst: Boolean = false,
    isStage : Boolean = false,
    activityImgUrl: String? = "",
    activityTitle : String? = "",
    activityItem: Activity,
    posX : Dp,
    posY : Dp,
    series : level.game.feature_journey.data.Series? = null,
    onEvent : (JourneyEvent) -> Unit = {},
    navigateToMilestone :  () -> Unit = {}
) {
    val isLeft = posX < levelContext().screenWidth / 2
    // Both branches give 120dp.
    val checkPointSize = if(isStage) 120.dp else 120.dp
    // The first checkpoint is shifted down by half its size, and every other checkpoint by 5dp.
    val yOffset = if(isFirst) checkPointSize.div(2) else 5.dp
    // Half the size, negated: -60dp. The box moves left by that amount and vertically by it plus
    // yOffset. So the checkpoint is centred horizontally on the path point, a non-first one sits
    // 55dp above it, and a first one has its top on it.
    val xOffset = ((checkPointSize.times(0.5f) * -1f))

    Box(
        modifier = Modifier
            .offset(
                x = xOffset,
                y = (xOffset + yOffset)
            ),
        contentAlignment =
        Alignment.TopStart
    ) {
        // A tap anywhere in the checkpoint opens the description card with isVisible true for a
        // series. For a stage it calls navigateToMilestone without the completion check that the
        // image's own click applies.
        Box(
            modifier = Modifier
                .clickable {
                    if(!isStage){
                        onEvent(JourneyEvent.DescriptionCard(
                            isVisible = true,
                            activityItem = activityItem,
                            isLastStage = false,
                            isLastJourney = false,
                            isLastSeries = false,
                            stageId = stageId,
                            seriesId = seriesId,
                            seriesItem = series
                        ))
                    }else{
                        navigateToMilestone()
                    }
                }
                .onGloballyPositioned { coordinates ->
                },
            contentAlignment = Alignment.Center
        ) {
            // A purple glow behind the image at 0.9 alpha.
            Box(
                modifier = Modifier.coloredShadow(
                    color = Color(0xFF3A1683),
                    blurRadius = 50.dp.value,
                    spread = 5f,
                    alpha = 0.9f
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Series stage image
                activityImgUrl?.let {
                    // The image is drawn only when the URL is not null.
                    loadImageForThisUrl(
                        imageUrl = it,
                        modifier = Modifier
                            .then(
                                if (isStage) {
                                    // Locked stages get a dark gradient over the image
                                    if (!stageCompleted) {
                                        // Only locked stages get the overlay. Completed stages use
                                        // the image unchanged, and series images are clipped to a
                                        // circle and scaled by 1.5.
                                        Modifier.drawWithCache {
                                            onDrawWithContent {
                                                // Gradient colors
                                                val colors = listOf(
                                                    Color.Black.copy(alpha = 0.4f),
                                                    Color.Black.copy(alpha = 0.7f),
                                                    Color.Black.copy(alpha = 0.7f),
                                                    Color.Black.copy(alpha = 0.4f)
                                                )

                                                // Gradient angle in degrees
                                                val angle = 40f

                                                // The half-length of the gradient line is the full
                                                // diagonal, so the four colour stops spread well
                                                // beyond the image. For a 120x120px area the
                                                // diagonal is about 169.7px. With cos 40° ≈ 0.766
                                                // and sin 40° ≈ 0.643, the line runs from about
                                                // (-70, -49) to (190, 169).
                                                val diagonalDistance = sqrt(
                                                    size.width * size.width + size.height * size.height
                                                ) / 1

                                                // Convert angle to radians
                                                val angleRad = Math.toRadians(angle.toDouble())

                                                val cosA = cos(angleRad).toFloat()
                                                val sinA = sin(angleRad).toFloat()

                                                // Linear gradient line across the canvas
                                                val start = Offset(
                                                    x = size.center.x - cosA * diagonalDistance,
                                                    y = size.center.y - sinA * diagonalDistance
                                                )

                                                val end = Offset(
                                                    x = size.center.x + cosA * diagonalDistance,
                                                    y = size.center.y + sinA * diagonalDistance
                                                )

                                                val brush = Brush.linearGradient(
                                                    colors = colors,
                                                    start = start,
                                                    end = end,
                                                    tileMode = TileMode.Clamp
                                                )

                                                // The image is drawn first and the gradient rect
                                                // over the full size after it, so the image is
                                                // darkened rather than covered.
                                                drawContent()
                                                drawRect(brush)
                                            }
                                        }
                                    } else {
                                        Modifier
                                    }
                                } else {
                                    Modifier.clip(CircleShape).scale(1.5f)
                                }
                            )
                            .align(Alignment.Center),
                        width = if (isStage) 120.dp else 120.dp.times(0.8f),
                        height = if (isStage) 120.dp else 120.dp.times(0.8f),
                        onClick = {
                            if(!isStage){
                                // The image's own tap toggles the card using the isVisible passed
                                // in, while the outer box always asks for true.
                                onEvent(JourneyEvent.DescriptionCard(
                                    isVisible = !isVisible,
                                    activityItem = activityItem,
                                    isLastStage = false,
                                    isLastJourney = false,
                                    isLastSeries = false,
                                    stageId = stageId,
                                    seriesId = seriesId,
                                    seriesItem = series
                                ))
                            }else{
                                // Here a stage opens its milestone only when it is completed.
                                if(stageCompleted) navigateToMilestone()
                            }
                        },
                        yRotation = 0f,
                        contentScale = if (isStage) ContentScale.FillWidth else ContentScale.Crop
                    )
                }
            }
            // Stages show a top title, dimmed to half alpha when locked, plus a centred lock icon.
            // Series show a 120dp bar with a scrolling title and an arrow.
            when(isStage){
                true -> {
                    Text(
                        text = activityTitle ?: "",
                        modifier = Modifier
                            .padding(top = 25.dp)
                            .align(Alignment.TopCenter)
                            .alpha(
                                if (stageCompleted)
                                    1f
                                else
                                    0.5f
                            ),
                        color = Color.White,
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.medium)),
                        maxLines = 1
                    )
                    if(!stageCompleted){
                        Icon(
                            painter = painterResource(id = R.drawable.ic_lock_xp_shop),
                            contentDescription = "Lock added in stage image",
                            modifier = Modifier
                                .size(35.dp)
                                .align(Alignment.Center),
                            tint = Color.White.copy(alpha = 0.8f)
                        )
                    }
                }
                else -> {
                    Row(
                        modifier = Modifier
                            .width(120.dp)
                            .background(color = darkPurple.copy(alpha = 0.7f),
                                shape = RoundedCornerShape(5.dp)
                            )
                            .align(Alignment.Center)
                            .clip(
                                RoundedCornerShape(5.dp)
                            )
                            .padding(horizontal = 5.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight gives the title whatever width the 25dp arrow leaves, and the
                        // marquee repeats without a practical limit when the title is wider than
                        // that.
                        Text(
                            text = activityTitle ?: "",
                            modifier = Modifier
                                .weight(1f)
                                .basicMarquee(
                                    iterations = Int.MAX_VALUE
                                ),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.bold)),
                            maxLines = 1
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = "More info arrow",
                            modifier = Modifier
                                .size(25.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}
