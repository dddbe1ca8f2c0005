/*
 * Shows a scrollable list of activities that can be filtered by language. SeeAllScreen reads
 * screen size and typography from the level context, works out card and header sizes, and filters
 * the series and single lists by selectedId. It then passes everything to seeAllScreenContent.
 * That function adds lazy items in this order: a header image, an optional language picker row,
 * and two card sections built by SeriesListSection. A language choice only travels upward through
 * onLanguageSelected, so the shown lists change only when the caller passes back a new selectedId.
 */
package level.game.feature_mind.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Holds no selection state of its own: selectedId both filters the lists and marks which language
 * chip is highlighted.
 */
@Composable
fun SeeAllScreen(
    title: String,
    onActivityClicked: (content: ActivityResponse) -> Unit,
    onBack: () -> Unit,
    distinctLanguages: List<LanguageResponse>,
    series: List<ActivityResponse>,
    single: List<ActivityResponse>,
    selectedId: Int,
    eventHelper: EventHelper,
    onLanguageSelected: (Int) -> Unit
) {
    val levelContext: LevelContext = levelContext()
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = levelContext.typography ?: levelCompactTypography

    val headerImageHeight = getHeaderHeight(levelContext.screenHeight)
    // Each language chip is a quarter of the screen width, so a 400dp-wide screen gives 100dp
    // chips.
    val languageBoxWidth = levelContext.screenWidth * 0.25f

    // This state is handed to LevelScaffold as lazyState, so the scaffold and the list refer to
    // the same scroll position.
    val listState = rememberLazyListState()

    val cardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.RECTANGLE_CARD)
    val cardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.RECTANGLE_CARD)

    // Keep items without a language, with the shared language 0, or with the selected one.
    val seriesContent by remember(selectedId, series) {
        mutableStateOf(
            series.filter {
                // With selectedId 3, items with language 3, 0 or null stay, and an item with
                // language 5 is dropped.
                it.language == null || it.language == 0 || it.language == selectedId
            }
        )
    }

    // Like seriesContent, this filter reruns when selectedId or the single list changes.
    val singleContent by remember(selectedId, single) {
        mutableStateOf(
            single.filter {
                it.language == null || it.language == 0 || it.language == selectedId
            }
        )

    }

    // Only a system back press runs this reset of the context's see-all item (empty title, empty
    // list, true) before onBack; the toolbar back button receives onBack directly.
    BackHandler {
        levelContext.updateSeeAllItem("", listOf(), true)
        onBack.invoke()
    }

    LevelScaffold(
        toolbarColor = darkBackground,
        backButtonColor = Color.White,
        title = {
            Text(
                text = title,
                style = typography.titleMedium,
                color = Color.White
            )
        },
        onBack = onBack,
        lazyState = listState,
        bottomPadding = 0.dp,
        content = {
        seeAllScreenContent(
            typography = typography,
            headerImageHeight = headerImageHeight,
            seriesContent = seriesContent,
            singleContent = singleContent,
            cardHeight = cardHeight,
            cardWidth = cardWidth,
            navigateToDetails = onActivityClicked,
            languages = distinctLanguages,
            languageBoxWidth = languageBoxWidth,
            selectedId = selectedId,
            eventHelper = eventHelper,
            onLanguageSelected = onLanguageSelected
        )
    })
}

/**
 * Draws one titled block of rectangle cards; the caller decides whether the block appears at all.
 */
@Composable
private fun SeriesListSection(
    type: String,
    typography: Typography,
    list: List<ActivityResponse>,
    onActivityClicked: (content: ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp
) {
    Column {
        if (list.isNotEmpty()) {
            // Whether the heading appears depends only on the first element's activity type, so a
            // list that starts with a non-meditation item gets no heading even if later items are
            // meditations.
            if (list[0].activityType == ActivityConstants.ACTIVITY_MEDITATION) {
                Text(
                    text = type,
                    style = typography.displaySmall,
                    modifier = Modifier.padding(start = 20.dp),
                    color = Color.White,
                    fontSize = 18.sp
                )
                SpacerHeight20()
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // All cards sit in a plain Column inside a single lazy item, so every card in the list
            // is composed together rather than lazily.
            list.forEach {
                val formattedCategory = it.getFormattedCategoryStringForThisActivity()
                RectangleActivityCard(
                    typography = typography,
                    cardHeight = cardHeight,
                    cardWidth = cardWidth,
                    activity = it,
                    onActivityClicked = onActivityClicked,
                    category = formattedCategory
                )
            }
        }
    }

}

/**
 * Each item call appends one row to the caller's lazy list, so the order of the calls here is the
 * top-to-bottom order on screen.
 */
fun LazyListScope.seeAllScreenContent(
    typography: Typography,
    headerImageHeight: Dp,
    seriesContent: List<ActivityResponse>,
    singleContent: List<ActivityResponse>,
    cardHeight: Dp,
    cardWidth: Dp,
    navigateToDetails: (content: ActivityResponse) -> Unit,
    languages: List<LanguageResponse>,
    languageBoxWidth: Dp,
    selectedId: Int,
    eventHelper: EventHelper,
    onLanguageSelected: (Int) -> Unit
) {
    item {
        Box(contentAlignment = Alignment.TopStart) {
            HeaderWithGradient(
                image = R.drawable.reminder_header,
                gradientColor = darkBackground,
                height = headerImageHeight
            )
        }
    }
    // With zero or one language there is nothing to switch between, so the picker row and its
    // spacer are left out.
    if (languages.size > 1) {
        item {
            Column {
                LazyRow(
                    contentPadding = PaddingValues(start = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Items are keyed by language id; LazyRow requires these keys to be unique
                    // within the row.
                    items(
                        languages,
                        key = { it.id }
                    ) { language ->
                        SingleLanguageItem(
                            language = language,
                            typography = typography,
                            languageBoxWidth = languageBoxWidth,
                            isSelected = language.id == selectedId.toString(),
                            onLanguageSelected = { id, name ->
                                eventHelper.buttonClickedEvent(
                                    buttonName = "Language Changed",
                                    screenName = "Language",
                                    subSection = name
                                )
                                eventHelper.languageChangeEvent(
                                    screenName = "Language",
                                    languageName = name
                                )
                                onLanguageSelected(id.toInt())
                            }
                        )
                    }
                }
                SpacerHeight20()
            }
        }

    }

    // The series section is always added, even when empty; an empty list yields no heading and no
    // cards.
    item {
        SeriesListSection(
            type = "Meditation Series",
            typography = typography,
            list = seriesContent,
            onActivityClicked = navigateToDetails,
            cardHeight = cardHeight,
            cardWidth = cardWidth
        )
    }

    // Unlike the series block, quick picks are added only when there is something to show, which
    // also keeps their 40dp spacer from appearing on its own.
    if (singleContent.isNotEmpty()) {
        item {
            Column {
                SpacerHeight40()
                SeriesListSection(
                    type = "Quick Picks",
                    typography = typography,
                    list = singleContent,
                    onActivityClicked = navigateToDetails,
                    cardHeight = cardHeight,
                    cardWidth = cardWidth
                )
            }
        }
    }

    // The scaffold is given bottomPadding of 0.dp, so this trailing 40dp item is the list's only
    // space below the last card.
    item {
        SpacerHeight40()
    }
}
