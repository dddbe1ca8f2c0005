/*
 * Builds a meditation category screen. While categories load it shows only a loader; otherwise a
 * scaffold hosts a lazy list that categoryDetailsUi fills with a search header, a language row,
 * one horizontal section per series and an optional "Quick Picks" list. Card and header sizes are
 * computed once from the screen dimensions in levelContext and passed down as parameters. Clicks
 * travel back up through onActivityClicked with two flags, and both back paths send
 * ClearCategories before calling onBack.
 */
package level.game.feature_mind.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityConditionalResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.seriesListBg
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun MeditationCategoryDetails(
    thumbnailUrl:String,
    category: String,
    state: CategorisedMeditationScreenState,
    onActivityClicked: (
        activity: ActivityResponse, isFromSeries: Boolean, isForYouPage: Boolean
    ) -> Unit,
    onEvents: (MeditationScreenEvents) -> Unit,
    onBack: () -> Unit,
    navigateToSearch: () -> Unit
) {

    // Intercepts the system back gesture. ClearCategories is sent before onBack so the category
    // state is reset before the screen is left. The toolbar's onBack below repeats the same pair,
    // so both exits behave alike.
    BackHandler {
        onEvents(MeditationScreenEvents.ClearCategories)
        onBack()
    }

    val context = levelContext()
    // Falls back to levelCompactTypography when the context supplies no typography, so every text
    // style below always has a value.
    val typography = context.typography ?: levelCompactTypography
    //--------------------Header---------------------

    val headerHeightFromScreenWidth = context.screenHeight * 0.25f
    // A quarter of the screen width per language box, e.g. a 400dp wide screen gives 100dp boxes.
    val languageBoxWidth = context.screenWidth * 0.25f

    // Vertical card dimensions come from getWidthFor/getHeightFor for the VERTICAL_CARD type and
    // are used by every series row.
    val verticalActivityCardWidth =
        getWidthFor(context.screenWidth, ActivityCardType.VERTICAL_CARD)

    val verticalActivityCardHeight =
        getHeightFor(context.screenHeight, ActivityCardType.VERTICAL_CARD)
    // Remembered so the list keeps its scroll position across recompositions; it is handed to
    // LevelScaffold as lazyState.
    val individualMeditationsState = rememberLazyListState()


    // Rectangle card dimensions are passed on as individualCardWidth/individualCardHeight and size
    // the Quick Picks cards.
    val rectangleCardWidth =
        getWidthFor(context.screenWidth, ActivityCardType.RECTANGLE_CARD)

    val rectangleCardHeight =
        getHeightFor(context.screenHeight, ActivityCardType.RECTANGLE_CARD)


    Box {
        // While loading, neither the scaffold nor the list is composed, so nothing reads the
        // series or meditation data yet.
        if (state.areCategoriesLoading) {
            ApiLoader()
        } else {
            // The content lambda runs with a LazyListScope receiver, which is why the extension
            // categoryDetailsUi can be called directly. Its arguments are positional, so their
            // order must match that function's parameter list exactly. paddingValues is not
            // forwarded.
            LevelScaffold(
                title = { Text(category, color = Color.White, style = typography.headlineSmall) },
                backgroundColor = darkBackground,
                toolbarColor = darkBackground,
                backButtonColor = Color.White,
                onBack = {
                    onEvents(MeditationScreenEvents.ClearCategories)
                    onBack()
                },
                lazyState = individualMeditationsState,
                bottomPadding = 0.dp,
                content = { paddingValues ->
                    categoryDetailsUi(
                        thumbnailUrl,
                        headerHeightFromScreenWidth,
                        category,
                        typography,
                        state.allLanguages,
                        languageBoxWidth,
                        state,
                        verticalActivityCardHeight,
                        verticalActivityCardWidth,
                        onActivityClicked,
                        onEvents,
                        onBack,
                        rectangleCardWidth,
                        rectangleCardHeight,
                        navigateToSearch
                    )
                }
            )
        }
    }

}

/**
 * Draws one series block: a title row with a "Play Now" control, a horizontal row of at most four
 * vertical cards and, when the series has more items, a trailing card with "Play All" and "Audio"
 * controls. Every play control calls onPlayAllClicked, and only the "Audio" row passes true.
 */
@Composable
private fun SeriesSection(
    seriesName: String,
    seriesItems: List<ActivityResponse>,
    typography: Typography,
    verticalActivityCardHeight: Dp,
    verticalActivityCardWidth: Dp,
    onActivityClicked: (ActivityResponse, isFromSeries: Boolean, isForYouPage: Boolean) -> Unit,
    onPlayAllClicked: (isAudio: Boolean) -> Unit
) {
    Box(
        modifier = Modifier
            .padding(vertical = 20.dp)
            .background(seriesListBg)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Taking 75% of the row leaves the rest for the "Play Now" control. With maxLines
                // 1, basicMarquee scrolls names that do not fit.
                Text(
                    seriesName,
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .basicMarquee(),
                    color = Color.White,
                    maxLines = 1,
                    style = typography.titleMedium
                )
                Row(
                    modifier = Modifier
                        .clickable {
                            // "Play Now" and "Play All" both report false, so they trigger the
                            // same action.
                            onPlayAllClicked(false)
                        },
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "Play Now",
                        color = Color.White,
                        style = typography.bodySmall
                    )
                    Image(
                        painter = painterResource(R.drawable.begin_now_icon),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Only the first four activities get cards. For example, 6 items show 4 cards plus
                // the extra card, while exactly 4 show 4 cards and no extra card.
                val shortlistSeriesItems = seriesItems.take(4)
                // Cards opened from a series report isFromSeries true and false for the third
                // flag.
                items(shortlistSeriesItems) { activity ->
                    VerticalActivityCard(
                        activity = activity,
                        cardHeight = verticalActivityCardHeight,
                        cardWidth = verticalActivityCardWidth,
                        onActivityClicked = { onActivityClicked(it, true, false) },
                        typography = typography
                    )
                }
                // The extra card appears only when items were cut off by take(4).
                if (seriesItems.size > 4) {
                    item {
                        // Only the height is fixed, so the card matches the vertical cards' height
                        // while its width follows its content.
                        Card(
                            modifier = Modifier
                                .height(verticalActivityCardHeight),
                            shape = RoundedCornerShape(20.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = Color(0xFF4a4a4a),
                                contentColor = Color.White
                            ),
                        ) {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Button(
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(0xFF4a4a4a),
                                        contentColor = Color.White
                                    ),
                                    onClick = {
                                        onPlayAllClicked(false)
                                    },
                                    modifier = Modifier.fillMaxWidth(0.8f)
                                ) {
                                    Text(
                                        "Play All",
                                        textAlign = TextAlign.Center,
                                        style = typography.labelSmall.copy(fontSize = 20.sp),
                                    )
                                }
                                Row(
                                    modifier = Modifier
                                        .padding(vertical = 15.dp)
                                        .clickable {
                                            onPlayAllClicked(true)
                                        },
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        "Audio",
                                        style = typography.labelSmall.copy(fontSize = 20.sp),
                                        color = Color.White
                                    )
                                    Image(
                                        painter = painterResource(R.drawable.arrow_right_icon),
                                        contentDescription = "",
                                        modifier = Modifier.size(20.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds the screen's list items in a fixed order: header, language row, spacer, one section per
 * series, spacer, then Quick Picks only when there are individual meditations.
 */
private fun LazyListScope.categoryDetailsUi(
    thumbnailUrl: String,
    headerHeightFromScreenWidth: Dp,
    category: String,
    typography: Typography,
    languages: List<LanguageResponse>,
    languageBoxWidth: Dp,
    state: CategorisedMeditationScreenState,
    verticalActivityCardHeight: Dp,
    verticalActivityCardWidth: Dp,
    onActivityClicked: (ActivityResponse, isFromSeries: Boolean, isForYouPage: Boolean) -> Unit,
    onEvents: (MeditationScreenEvents) -> Unit,
    onBack: () -> Unit,
    individualCardWidth: Dp,
    individualCardHeight: Dp,
    navigateToSearch: () -> Unit

) {

    item {
        val context = LocalContext.current
        // Categories are empty and the category click does nothing, so search is the header's only
        // active control. The hint is built from the meditations string resource.
        HeaderWithCategories(
            headerImage = R.drawable.reminder_header,
            backgroundColor = darkBackground,
            onSearchClick = navigateToSearch,
            headerHeight = headerHeightFromScreenWidth,
            title = "",
            typography = typography,
            onCategoryClicked = { },
            searchHint = "Search for ${stringResource(R.string.meditations)}",
            categories = emptyList()
        )
    }

    item {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            contentPadding = PaddingValues(horizontal = 20.dp)
        ) {
            // LanguageRowBuilder returns a function, which is invoked at once with this row's
            // LazyListScope, so the items it adds become the row's children.
            LanguageRowBuilder(languages, state, typography, languageBoxWidth, onEvents)(this)
        }
    }

    item { Spacer(modifier = Modifier.height(10.dp)) }


    // Series names are map keys and therefore unique, which meets the lazy list's requirement for
    // distinct keys. Sections appear in the map's iteration order.
    items(
        state.seriesItem.keys.toList(),
        key = { it }
    ) { seriesName ->
        val seriesItems = state.seriesItem[seriesName] ?: emptyList()
        // The play action reads the series again from the state and starts from its first
        // activity, with isFromSeries true and the isAudio choice as the third argument. For an
        // empty series, firstOrNull returns null and nothing happens.
        SeriesSection(
            seriesName = seriesName,
            seriesItems = seriesItems,
            typography = typography,
            verticalActivityCardHeight = verticalActivityCardHeight,
            verticalActivityCardWidth = verticalActivityCardWidth,
            onActivityClicked = onActivityClicked,
            onPlayAllClicked = { isAudio ->
                state.seriesItem[seriesName]?.firstOrNull()?.let {
                    onActivityClicked(it, true, isAudio)
                }
            },
        )
    }

    item { Spacer(modifier = Modifier.height(10.dp)) }

    // With no individual meditations, the heading, the spacer and the cards are all skipped.
    if (state.individualMeditations.isNotEmpty()) {

        item {
            Text(
                "Quick Picks",
                modifier = Modifier.padding(horizontal = 20.dp),
                color = Color.White,
                style = typography.displaySmall
            )
        }

        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        // Items are keyed by id. Two meditations with the same id would break the lazy list's
        // distinct-key rule and make it throw.
        items(
            state.individualMeditations,
            key = { it.id }
        ) { activity ->
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // remember keyed on onActivityClicked keeps the same wrapper lambda across
                // recompositions until the callback itself changes. The wrapper always reports
                // false for both flags.
                RectangleActivityCard(
                    onActivityClicked = remember(onActivityClicked) {
                        { activityResponse: ActivityResponse ->
                            onActivityClicked(activityResponse, false, false)
                        }
                    },
                    cardHeight = individualCardHeight,
                    cardWidth = individualCardWidth,
                    activity = activity,
                    typography = typography,
                    category = getFormattedCategoryStringForThisActivity(activity)
                )
                // Every card is followed by this spacer, including the last one, so the list ends
                // with 20dp of space.
                SpacerHeight20()
            }
        }
    }
}
