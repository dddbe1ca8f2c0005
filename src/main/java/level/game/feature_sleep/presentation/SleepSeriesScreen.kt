/*
 * Builds the sleep series screen as one lazy list inside LevelScaffold: a gradient header image,
 * an options row, the current item's title, then one rectangle card per series entry.
 * SleepSeriesScreen reads screen size and typography from levelContext, turns them into Dp sizes,
 * and hands them with the screen state to the LazyListScope extension that emits the rows. The
 * list state is created here and shared with the scaffold. SeriesCoachSection lays out a title, a
 * coach name and an HTML description rendered through a platform TextView.
 */
package level.game.feature_sleep.presentation

import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.OptionsSection
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Sizes are recomputed from levelContext on each recomposition, so rotation or window resizes flow
 * straight into the list rows.
 */
@Composable
fun SleepSeriesScreen(seriesScreenState: SleepSeriesScreenState) {

    // Remembered here and passed as lazyState, so the scaffold's toolbar and the list observe the
    // same scroll position.
    val listState = rememberLazyListState()
    val levelContext = levelContext()

    // Falls back to the compact typography when the context carries none, so styles such as
    // titleMedium always resolve.
    val typography =
        levelContext.typography ?: levelCompactTypography

    // The header takes 30% of screen height; with an 800.dp screen it is 240.dp tall.
    val headerImageHeight = levelContext.screenHeight * 0.3f
    val seriesItemCardHeight =
        getHeightFor(levelContext.screenHeight, ActivityCardType.RECTANGLE_CARD)
    val seriesItemCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.RECTANGLE_CARD)
    // 18% of screen width; a 360.dp wide screen gives 64.8.dp.
    val coachImageSize = levelContext.screenWidth * .18f

    LevelScaffold(
        backButtonColor = darkBackground,
        onBack = {

        },
        content = {
            if (seriesScreenState.currentSeriesItem != null) {
                // Runs only when currentSeriesItem is non-null, so without it the scaffold shows
                // no list rows at all, including the header.
                seriesScreenContent(
                    headerImageHeight,
                    seriesScreenState.currentSeriesItem,
                    typography,
                    seriesScreenState.seriesData,
                    {},
                    seriesItemCardHeight,
                    seriesItemCardWidth,
                    coachImageSize
                )
            }
        },
        lazyState = listState,
        bottomPadding = 0.dp,
        toolbarColor = darkBackground,
    )
}

/**
 * Order of the item calls sets the visual order: header, options, title, then the series cards.
 */
private fun LazyListScope.seriesScreenContent(
    headerImageHeight: Dp,
    seriesItem: ActivityResponse,
    typography: Typography,
    seriesItems: List<ActivityResponse>,
    onSeriesItemClicked: (ActivityResponse) -> Unit,
    seriesItemCardHeight: Dp,
    seriesItemCardWidth: Dp,
    coachImageSize: Dp
) {

    item {
        HeaderWithGradient(
            image = R.drawable.reminder_header,
            gradientColor = darkBackground,
            height = headerImageHeight
        )
    }

    item {
        OptionsSection(
            downloadProgress = DownloadProgress.DownloadFinished,
            activity = seriesItem,
            isFavourite = false,
            onDownloadClick = {}
        )
    }

    item {
        // A null name renders as an empty Text rather than skipping the row, keeping the list
        // layout stable.
        val title = seriesItem.name ?: ""
        Text(
            text = title,
            color = Color.White,
            style = typography.titleMedium
        )
    }

    // Keys come from each entry's id; LazyColumn requires keys to be unique, so two entries
    // sharing an id would make Compose throw.
    items(
        seriesItems.size,
        key = { it: Int ->
            seriesItems[it].id
        }, contentType = {
            null
        }) { it: Int ->
        RectangleActivityCard(
            activity = seriesItems[it],
            typography = typography,
            category = seriesItems[it].getFormattedCategoryStringForThisActivity(),
            onActivityClicked = onSeriesItemClicked,
            cardHeight = seriesItemCardHeight,
            cardWidth = seriesItemCardWidth
        )
    }
}

@Composable
private fun SeriesCoachSection(
    activityTitle: String,
    activityDescription: String,
    coachName: String,
    coachImageUrl: String,
    coachImageSize: Dp,
    typography: Typography
) {
    // Compact mode parses the HTML into a Spanned with minimal spacing between block elements.
    val description = HtmlCompat.fromHtml(
        activityDescription,
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = activityTitle,
            color = Color.White,
            style = typography.titleMedium
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = coachName,
                color = Color.White,
                style = typography.labelLarge
            )
        }
        // A platform TextView is wrapped here because it displays the parsed HTML text, which the
        // Compose Text call above does not take. The update block runs again on recomposition and
        // resets both the text and the white color.
        AndroidView(
            { TextView(it) },
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            update = {
                it.text = "$description..."
                it.setTextColor(Color.White.toArgb())
            }
        )
    }
}
