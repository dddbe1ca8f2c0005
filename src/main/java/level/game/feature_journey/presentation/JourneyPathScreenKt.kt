package level.game.feature_journey.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.JourneyGIF
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.journeyIconBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Shows the journey path inside a scaffold, with a separate description layer that can appear over
 * it. Every parameter has a default, so the screen composes with no arguments.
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
    val context = levelContext()
    // Falls back to the compact typography when the app context supplies none.
    val typo = context.typography ?: levelCompactTypography;
    val isPremiumVisible = remember { mutableStateOf(false) }
    // Written only by the scroll collector below, in pixels divided by the display density.
    val offsetY = remember { mutableStateOf(0f) }
    val parentHeightDp = remember { mutableStateOf(0.dp) }
    val parentHeightPx = remember { mutableFloatStateOf(0f) }
    val listState = rememberLazyListState()
    var isPlaying = remember { mutableStateOf(false) }
    var snackbarResult = remember { mutableStateOf<SnackbarResult?>(null) }
    val localContext = LocalContext.current
    val displayMetrics = localContext.resources.displayMetrics
    val density = displayMetrics.density
    val localDensity = LocalDensity.current
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Created once and kept across recompositions. Only the playing callback is wired; it is the
    // sole writer of isPlaying, which drives the toolbar icon.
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
        // isToolbarVisible is read once, when the effect first runs. Showing the toolbar later
        // does not start playback, because the effect is keyed on the player only.
        if (sharedPlayer.isPlaying().not() && isToolbarVisible) {
            sharedPlayer.playAudio("https://v3.cdn.app-media.example/Space%2520Mild%252015m.mp3")
        }
    }

    // Stops the background track before leaving the screen.
    BackHandler(isToolbarVisible) {
        // Pause and release run only if the track is playing when back is pressed. A paused player
        // is not released here.
        if (sharedPlayer.isPlaying()) {
            sharedPlayer.pauseAudio()
            sharedPlayer.release()
        }
        // Called after the audio is stopped, so the track does not keep playing past this screen.
        onBack.invoke()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner disposes the previous effect and registers the player
    // again.
    DisposableEffect(lifecycleOwner) { lifecycleEffect(lifecycleOwner, sharedPlayer) }

    // snapshotFlow emits only when the computed offset changes. It uses the display-metrics
    // density, not LocalDensity. Collection stops when the screen leaves composition.
    LaunchedEffect(listState) {
        snapshotFlow { scrollOffsetSnapshot(listState) }
            .collect(scrollOffsetCollector(density, offsetY))
    }

    // Loads the journey when no stages are present yet.
    LaunchedEffect(Unit) {
        // Checked only on first composition. A journey that arrives and later becomes empty does
        // not trigger another fetch.
        if (journeyItem.stages.isEmpty()) {
            onEvent(JourneyEvent.FetchJourney(journeyId, journeyCompleted))
        }
    }
    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        topBar = {},
        contentColor = Color.White,
        statusBarColor = darkBackground,
        onBackClick = { onBack.invoke() },
        content = {
            Box() {
                JourneyGIF();
                // Fills the whole area, so a tap that no child's own clickable consumes reaches
                // journeyClickHandler.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(purpleIconColor.copy(alpha = 0.2f))
                        .clickable(onClick = journeyClickHandler(state, snackbarHostState, onEvent))
                ) {
                    if (isToolbarVisible) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 15.dp, end = 5.dp, top = 60.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                modifier = Modifier
                                    .clickable(onClick = onBackClickHandler(onBack))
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
                                    // Order matters here. Clipping before the background makes the
                                    // background circular. Padding before clickable leaves a touch
                                    // area of only the inner 25dp of the 35dp circle.
                                    Box(
                                        modifier = Modifier
                                            .size(35.dp)
                                            .clip(CircleShape)
                                            .background(
                                                journeyIconBg.copy(alpha = 0.5f)
                                            )
                                            .padding(5.dp)
                                            .clickable(onClick = playPauseHandler(sharedPlayer)),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // The icon follows the player's reported state, not the
                                        // tap, so a tap that fails to start playback does not flip
                                        // it.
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
                    // Children of this Box draw in declaration order. The path sits above the
                    // toolbar row, and the premium sheet and loader sit above the path.
                    JourneyUI(
                        journeyId,
                        premiumHandler(
                            context,
                            isToolbarVisible,
                            onEvent,
                            isPremiumVisible
                        ),
                        typo,
                        journeyItem,
                        activityHandler(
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
                    // The full height passed to the offset lambdas is ignored; both offsets come
                    // from the context helpers. The exit uses the default animation timing, and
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
                                premiumSlideInOffset(
                                    context
                                )
                            }),
                        exit = slideOutVertically(targetOffsetY = { full ->
                            premiumSlideOutOffset(
                                context
                            )
                        })
                    ) {
                        premiumDialogContent(
                            typo = typo,
                            navigateToPremium = navigateToPremium,
                            isPremiumVisible = isPremiumVisible
                        )
                    }
                    // Declared last, so while loading it covers the path, toolbar and premium
                    // sheet.
                    if (state.isLoading) {
                        ApiLoader();
                    }
                }
            }
        },
        paddingValues = 0.dp,
        parentModifier = Modifier.height(0.dp),
        isToolbarVisible = isToolbarVisible
    )
    // The description layer lives outside the scaffold. It appears only while state.descVis is
    // true, fading in and out.
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(
            visible = state.descVis,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            val halfScreen = 200.dp
            // The transparent container keeps the journey visible behind the description content
            // and snackbar.
            Scaffold(
                snackbarHost = {
                    snackbarHostContent(
                        snackbarHostState,
                        coroutineScope,
                        onEvent,
                        state
                    )
                },
                containerColor = Color.Transparent
            ) { paddingValues ->
                scaffoldContent(
                    paddingValues = paddingValues,
                    onEvent = onEvent,
                    snackbarHostState = snackbarHostState,
                    parentHeightDp = parentHeightDp,
                    state = state,
                    localDensity = localDensity,
                    parentHeightPx = parentHeightPx,
                    navigateToCoach = navigateToCoach,
                    typo = typo,
                    navigateToRatingPage = navigateToRatingPage,
                    activityClicked = activityClicked,
                    coroutineScope = coroutineScope,
                    snackbarResult = snackbarResult
                )
            }
        }
    }
}
