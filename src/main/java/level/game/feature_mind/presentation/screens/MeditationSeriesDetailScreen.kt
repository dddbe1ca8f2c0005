/*
 * Renders the detail page for a meditation series once its UI state has finished loading.
 * MeditationSeriesDetailScreen derives sizes and typography from levelContext and hands everything
 * to UI. UI wraps a lazy list in LevelScaffold, adds a start button for unfinished series, and
 * fills the list through SeriesDetailContent. SeriesDetailContent emits six list items in a fixed
 * order: header, options and title, coach row, DND section, the series' activities, and the HTML
 * description. Clicking the coach row scrolls the shared list state to that last item, and user
 * actions leave through onEvents and startMeditation rather than changing state here.
 */
package level.game.feature_mind.presentation.screens

import android.text.Spanned
import android.widget.TextView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.DndSectionSeries
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.OptionsSection
import level.game.level_core.components.SeriesActivityItem
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.coachImageBorderColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.seriesPageBg
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun MeditationSeriesDetailScreen(
    downloadMap: Map<Int, DownloadProgress> = emptyMap(),
    screenState: MeditationDetailsUiState,
    onEvents: (MeditationScreenEvents) -> Unit,
    startMeditation: (ActivityResponse) -> Unit,
) {
    val levelContext = levelContext()
    // The header takes a third of the screen height, so an 800 dp screen gives a header about 264
    // dp tall.
    val headerImageHeight = levelContext.screenHeight * 0.33f
    // When the context supplies no typography, the compact set is used, so a non-null Typography
    // always reaches the children.
    val typography = levelContext.typography ?: levelCompactTypography

    // While isLoading is true this composable emits nothing at all, and the page appears in one
    // step once loading ends.
    if (!screenState.isLoading) {
        UI(
            downloadMap = downloadMap,
            state = screenState,
            onEvents = onEvents,
            headerImageHeight = headerImageHeight,
            typography = typography,
            startMeditation = startMeditation,
            bottomPadding = levelContext.bottomNavHeight.dp,
        )
    }
}

@Composable
private fun UI(
    downloadMap: Map<Int, DownloadProgress>,
    state: MeditationDetailsUiState,
    onEvents: (MeditationScreenEvents) -> Unit,
    headerImageHeight: Dp,
    typography: Typography,
    startMeditation: (ActivityResponse) -> Unit,
    bottomPadding: Dp,
) {
    val levelCtx = levelContext()
    // The same list state goes to the scaffold and to the scroll callback below, so scrolling
    // moves the list the scaffold actually shows; remembering it keeps the position across
    // recompositions.
    val listState = rememberLazyListState()
    // animateScrollToItem suspends, so the click callback needs this composition-bound scope to
    // launch it, and the scope is cancelled when UI leaves the composition.
    val scope = rememberCoroutineScope()
    // The coach avatar is a fifth of the screen width and the verified badge is 65% of that, so a
    // 400 dp wide screen gives an 80 dp avatar and a 52 dp badge.
    val coachImageSize = levelCtx.screenWidth * 0.2f
    val coachVerifiedImageSize = coachImageSize * 0.65f

    LevelScaffold(
        backgroundColor = seriesPageBg,
        backButtonColor = contentColor,
        toolbarColor = seriesPageBg,
        onBack = {},
        lazyState = listState,
        bottomPadding = bottomPadding,
        extraContent = { modifier ->
            if (!state.isSeriesCompleted) {
                // The button appears only when the series is not completed and a next meditation
                // is set; if either condition fails, the extra content is empty.
                if (state.nextMeditationToBePlayedFromSeries != null) {
                    // On click the id of the next meditation is matched against seriesData, and
                    // the matching list entry is started, not the next-meditation object. If no id
                    // matches, the click does nothing.
                    LevelButton(
                        modifier = modifier.then(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .navigationBarsPadding(),
                        ),
                        onClick = {
                            state.seriesData
                                .firstOrNull { state.nextMeditationToBePlayedFromSeries?.id == it.id }
                                ?.let { startMeditation(it) }
                        },
                        backgroundColor = purpleIconColor,
                        text = "Start Meditation", // use string resources for buttonTitle ideally.
                        textStyle = typography.titleSmall,
                        border = BorderStroke(2.dp, Color.White),
                    )
                }
            }
        },
        content = {
            SeriesDetailContent(
                downloadMap = downloadMap,
                typography = typography,
                state = state,
                onEvents = onEvents,
                headerImageHeight = headerImageHeight,
                coachImageSize = coachImageSize,
                coachVerifiedImageSize = coachVerifiedImageSize,
                scrollToDetailedDescription = {
                    scope.launch {
                        // Index 5 counts the item blocks emitted by SeriesDetailContent from zero.
                        // An item whose content is empty still takes its index. Adding, removing
                        // or reordering those blocks moves where this scroll lands.
                        listState.animateScrollToItem(5)
                    }
                },
                startMeditation = startMeditation,
            )
        },
    )
}

/**
 * This is a LazyListScope extension, not a composable. Every item call below gets its own index
 * even when its content draws nothing, as happens with a null seriesItem or an empty seriesData.
 */
private fun LazyListScope.SeriesDetailContent(
    downloadMap: Map<Int, DownloadProgress>,
    typography: Typography,
    state: MeditationDetailsUiState,
    onEvents: (MeditationScreenEvents) -> Unit,
    headerImageHeight: Dp,
    coachImageSize: Dp,
    coachVerifiedImageSize: Dp,
    scrollToDetailedDescription: () -> Unit,
    startMeditation: (ActivityResponse) -> Unit,
) {
    // Index 0 is the header image, faded into the page background colour.
    item {
        HeaderWithGradient(
            image = R.drawable.series_cloud_guy,
            gradientColor = seriesPageBg,
            height = headerImageHeight,
        )
    }

    item {
        // Index 1 holds the options row and the title. It stays empty while seriesItem is null.
        state.seriesItem?.let { seriesItem ->
            Column(
                modifier = Modifier.padding(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The favourite toggle is built from onEvents and the non-null seriesItem captured
                // by let.
                OptionsSection(
                    downloadProgress = DownloadProgress.NotDownloaded,
                    activity = state.seriesItem,
                    isFavourite = state.isMeditationFavorite,
                    onFavouriteClick = SeriesDetailContentFavouriteToggle(onEvents, seriesItem),
                )
                Text(
                    text = state.seriesItem?.name ?: "",
                    modifier = Modifier.padding(start = 20.dp),
                    style = typography.titleLarge,
                )
            }
        }
    }

    // Index 2 is the coach row. CoachDetailsSectionSeries also returns early on a null seriesItem,
    // so both checks lead to an empty item.
    item {
        state.seriesItem?.let {
            CoachDetailsSectionSeries(
                state = state,
                coachImageSize = coachImageSize,
                coachVerifiedImageSize = coachVerifiedImageSize,
                typography = typography,
                scrollToDetailedDescription = scrollToDetailedDescription,
            )
        }
    }

    item {
        // Both contexts are read inside the item's composable scope so they can be handed to the
        // DND toggle callback.
        val levelContext = levelContext()
        val context = LocalContext.current
        // Index 3 shows the DND section only when the series has activities. completedSeries is
        // converted with toInt before it is passed on.
        if (state.seriesData.isNotEmpty()) {
            DndSectionSeries(
                onValueChange = SeriesDetailContentDndToggle(onEvents, levelContext, context),
                completedSeries = state.completedSeries.toInt(),
                dndModeOn = state.isDndModeOn,
                typography = typography,
            )
        }
    }

    // Index 4 always exists; with an empty seriesData its column simply has no rows.
    item {
        SeriesItemsSection(
            downloadMap = downloadMap,
            startMeditation = startMeditation,
            seriesData = state.seriesData,
            typography = typography,
            onEvents = onEvents,
        )
    }

    item {
        // Index 5 is the About Meditation block, which the coach-row scroll targets. A null
        // description renders as an empty text.
        ExtendedDescription(htmlDescription = state.seriesItem?.description ?: "")
    }
}

@Composable
private fun CoachDetailsSectionSeries(
    state: MeditationDetailsUiState,
    coachImageSize: Dp,
    coachVerifiedImageSize: Dp,
    typography: Typography,
    scrollToDetailedDescription: () -> Unit,
) {
    // This guard lets the rest of the function use seriesItem without null checks.
    val seriesItem = state.seriesItem ?: return
    // The HTML is parsed on every recomposition of this row, and a null description is treated as
    // empty.
    val description = (seriesItem.description ?: "").asHtmlSpanned()
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .clickable {
                // The whole row, avatar and arrow included, is the tap target for jumping to the
                // full description.
                scrollToDetailedDescription()
            },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // Without a thumbnail URL nothing is loaded, and the box holds only the verified
            // badge.
            seriesItem.coachThumbnail?.loadImageForThisUrl(
                modifier = Modifier
                    .clip(CircleShape)
                    .border(4.dp, coachImageBorderColor, CircleShape),
                height = coachImageSize,
                width = coachImageSize,
            )
            // The badge sits at the bottom end of the box and is shifted 13 dp to the right, so it
            // overlaps the avatar's edge.
            Image(
                modifier = Modifier
                    .offset(x = 13.dp)
                    .size(coachVerifiedImageSize)
                    .align(Alignment.BottomEnd),
                painter = painterResource(R.drawable.ic_coach_verified),
                contentDescription = "coach_verified_icon",
            )
        }
        // The text column takes 87% of the row width, and the arrow's weight of 1f takes what
        // remains.
        Column(
            modifier = Modifier.fillMaxWidth(.87f),
        ) {
            Text(text = seriesItem.coachName ?: "", style = typography.titleSmall)
            // The factory creates the MaterialTextView once, and the block below runs again on
            // each recomposition to refresh its text and style.
            AndroidView(
                factory = { MaterialTextView(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) {
                // toString drops the spans from the parsed HTML, so this preview shows plain text
                // cut to two lines.
                it.text = description.toString() + "..."
                it.maxLines = 2
                it.setTextColor(contentColor.toArgb())
            }
        }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "expand_description",
            modifier = Modifier.weight(1f),
            tint = Color.Gray,
        )
    }
}

@Composable
private fun SeriesItemsSection(
    downloadMap: Map<Int, DownloadProgress>,
    startMeditation: (ActivityResponse) -> Unit,
    seriesData: List<ActivityResponse>,
    typography: Typography,
    onEvents: (MeditationScreenEvents) -> Unit,
) {
    // Both contexts are captured so each row's download event can carry them.
    val context = LocalContext.current
    val levelCtx = levelContext()

    val downloadingAnimComp by rememberLottieComposition(LottieCompositionSpec.Asset("item_downloading.json"))
    val downloadingAnim by animateLottieCompositionAsState(
        downloadingAnimComp,
        iterations = Int.MAX_VALUE,
    )
    Column {
        // Each activity becomes one row, in list order. A download click sends
        // StartDownloadFromSeries with the activity the row reports, plus an availability callback
        // bound to this row's seriesItem.
        seriesData.forEach { seriesItem ->
            SeriesActivityItem(
                name = seriesItem.name ?: "",
                seriesItem = seriesItem,
                onDownloadVideo = { activity ->
                    onEvents(
                        MeditationScreenEvents.StartDownloadFromSeries(
                            context,
                            downloadAvailabilityCallback = SeriesItemsSectionDownloadAvailability(levelCtx, context, onEvents, seriesItem),
                            activityToDownload = activity,
                        ),
                    )
                },
                downloadMap = downloadMap,
                startMeditation = { startMeditation(it) },
                meditationItemCallback = {},
                typography = typography,
            )
        }
    }
}

@Composable
fun ExtendedDescription(htmlDescription: String) {
    // The description is trimmed before parsing, so leading or trailing whitespace in the source
    // does not reach the text.
    val descriptionText = (htmlDescription.trim()).asHtmlSpanned()
    Box(modifier = Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart) {
        Column {
            Text(
                text = "About Meditation",
                color = contentColor,
                style = levelCompactTypography.titleMedium,
            )
            SpacerHeight10()
            // Unlike the coach preview, this view receives the Spanned itself, so HTML styling
            // such as bold or links formatting is kept.
            AndroidView(
                factory = { TextView(it) },
                modifier = Modifier,
            ) {
                it.text = descriptionText
                it.setTextColor(contentColor.toArgb())
            }
        }
    }
}

/**
 * Compact mode separates block-level HTML elements with a single line break instead of a blank
 * line.
 */
private fun String.asHtmlSpanned(): Spanned =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
