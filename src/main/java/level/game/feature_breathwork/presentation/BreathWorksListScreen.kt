/*
 * Renders the breathwork list in Compose. BreathWorkListScreen asks for the list once if the state
 * is empty. It takes typography and rectangle-card sizes from levelContext and passes them to
 * BreatheworkScreenContent, which shows one RectangleActivityCard per item in a LazyColumn; a
 * click sends the ActivityResponse up to navigateToDetails. The LazyListScope extension
 * BreathWorkListScreenContent builds a different layout: a header item, then a FlowRow grid of
 * SingleBreathworkItem tiles that report the item's id on click. The caller owns the state; these
 * functions only read it and emit events.
 */
package level.game.feature_breathwork.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import unnamed.levelContext

import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography

import level.game.level_resources.R

@Composable
fun BreathWorkListScreen(
    breathWorkListScreenState: BreathworkScreenState,
    navigateToDetails: (ActivityResponse) -> Unit,
    onEvents: (BreathworkEvents) -> Unit,
) {
    // LaunchedEffect keyed on Unit runs once when the screen enters composition, not on each
    // recomposition. The empty check skips the load when the state already holds items, so
    // returning to a populated screen does not fetch again.
    LaunchedEffect(Unit) {
        if (breathWorkListScreenState.breathworks.isEmpty()) {
            onEvents(BreathworkEvents.LoadBreathworkList)
        }
    }
    // Supplies the screen dimensions and an optional typography used below.
    val context = levelContext()

    // Uses levelCompactTypography when the context provides no typography.
    val typography = context.typography ?: levelCompactTypography

    // Card width comes from the screen width and card height from the screen height, both for the
    // rectangle card type. Both are recomputed on every recomposition.
    val cardWidth = getWidthFor(
        context.screenWidth,
        ActivityCardType.RECTANGLE_CARD
    )

    val cardHeight = getHeightFor(
        context.screenHeight,
        ActivityCardType.RECTANGLE_CARD
    )

    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = {
            Text(
                text = "Breathwork",
                color = Color.White,
                style = typography.headlineSmall
            )
        },
        titleColor = Color.White,
        toolbarColor = darkBackground,
        onBack = { },
        actions = { },
        content = {
            BreatheworkScreenContent(
                state = breathWorkListScreenState,
                typography = typography,
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                onActivityClicked = {
                    navigateToDetails(it)
                }
            )
        }
    )
}

/**
 * Written as a LazyListScope extension so a caller can add these items into its own lazy list. The
 * opt-in is needed for FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
fun LazyListScope.BreathWorkListScreenContent(
    breathWorkListScreenState: BreathworkScreenState,
    typography: Typography,
    headeImageHeight: Dp,
    navigateToDetails: (Int) -> Unit
) {
    item {
        // The Box stacks the texts over the header image. The title is centered, and the intro
        // sits at the bottom, shifted 10dp down past the image edge.
        Box {
            HeaderWithGradient(
                image = R.drawable.breathwork_list_header,
                gradientColor = Color.White,
                height = headeImageHeight
            )
            Text(
                text = "Breathwork",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                style = typography.titleLarge
            )
            Text(
                text = "This is an intro to breathwork, what it is and what can you achieve with it in a short, sweet and simple quick liner msg. Lorem ipsum dolor sit indeed.",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 20.dp)
                    .offset(y = 10.dp),
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = typography.bodyMedium
            )
        }
    }
    // The grid item is emitted only when there are breathworks, so an empty state shows just the
    // header.
    if (breathWorkListScreenState.breathworks.isNotEmpty()){
        item {
            SpacerHeight30()
            // BoxWithConstraints exposes maxWidth, which sets the tile size.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
            ) {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // All tiles sit inside one lazy item, so they are composed together rather
                    // than one by one as they scroll into view.
                    breathWorkListScreenState.breathworks.forEach {
                        // Tile width is maxWidth / 2 - 40dp. With 400dp that gives 160dp, plus
                        // 10dp padding on each side for 180dp per tile. Two tiles make 360dp per
                        // row, centered.
                        SingleBreathworkItem(
                            response = it,
                            width = this@BoxWithConstraints.maxWidth / 2 - 40.dp,
                            typography = typography,
                            navigateToDetails = navigateToDetails
                        )
                    }

                }
            }
        }
    }
}

@Composable
private fun BreatheworkScreenContent(
    state: BreathworkScreenState,
    typography: Typography,
    cardHeight: Dp,
    cardWidth: Dp,
    onActivityClicked: (ActivityResponse) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(darkBackground),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // No key is given, so items are identified by their position in the list.
            items(
                state.breathworks,

                ) {
                RectangleActivityCard(
                    onActivityClicked = onActivityClicked,
                    cardHeight = cardHeight,
                    cardWidth = cardWidth,
                    activity = it,
                    typography = typography,
                    category = getFormattedCategoryStringForThisActivity(it)
                )
            }
        }
    }
}


@Composable
private fun SingleBreathworkItem(
    response: ActivityResponse,
    width: Dp,
    typography: Typography,
    navigateToDetails: (Int) -> Unit
) {
    // The 10dp horizontal padding adds to the width passed in, so each tile is 20dp wider than its
    // image.
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The thumbnail is square (width by width) and is the only clickable part; it forwards
        // response.id. When the URL is null the image is skipped, but the spacers below are still
        // drawn.
        response.thumbnailSmUrl?.let {
            it.loadImageForThisUrl(
                modifier = Modifier.clip(RoundedCornerShape(15.dp)),
                height = width,
                width = width,
                onClick = {
                    navigateToDetails(response.id)
                }
            )
        }

        SpacerHeight5()

        // The name and the duration are each left out when null.
        response.name?.let {
            Text(
                text = it,
                style = typography.titleSmall
            )
        }

        SpacerHeight5()

        response.timeInSeconds?.let {
            Text(
                text = "${it.div(60)} mins",
                style = typography.bodySmall
            )
        }
    }
}
