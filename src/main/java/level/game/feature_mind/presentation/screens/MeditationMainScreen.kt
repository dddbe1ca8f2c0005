/*
 * Renders the meditation home screen in Jetpack Compose from one immutable state object plus a map
 * of per-section loading flags. MeditationMainScreen sizes cards from the screen dimensions and
 * builds a scaffold whose lazy list is filled by mindMainScreenContent. It also stacks two fading
 * overlays above that list, one for editing preferences and one for picking a category. Data flows
 * downward through TopSection, BottomSection and the row composables, and user actions flow back
 * up as navigate lambdas or as MeditationScreenEvents passed to onEvent. Sections flagged as
 * loading in sectionsLoadingMap show a shimmer in place of their content.
 */
package level.game.feature_mind.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlin.collections.take
import kotlin.collections.toList
import level.game.feature_mind.data.MeditationTechniques
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.BlogCard
import level.game.level_core.components.CategoriesSection
import level.game.level_core.components.CategorySelectionOverlay
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.PreviousSessionsShimmer
import level.game.level_core.components.RecommendedForYouCard
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.components.TopMenu
import level.game.level_core.components.TopRecommendationShimmer
import level.game.level_core.components.VerticalCardsShimmer
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.inverseLerp
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.exploreWorkoutBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.likeButtonColor
import level.game.level_core.ui.meditationTopBg
import level.game.level_core.ui.performanceReferCardBg
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry composable for the screen. Apart from UI-local state (two overlay flags, the list scroll
 * state and a coroutine scope), it keeps nothing of its own. The lists it shows come from state,
 * and changes are requested through onEvent or a navigate lambda, so the caller must recompose it
 * with a new state before anything on screen updates.
 */
@Composable
fun MeditationMainScreen(
    musicPadding: Dp,
    eventHelper: EventHelper,
    navigateToDetails: (ActivityResponse, String) -> Unit,
    navigateToCoachDetails: (String, String) -> Unit,
    navigateToSearch: (String) -> Unit,
    navigateToFavorites: () -> Unit,
    navigateToCategoryDetails: (String, String, String) -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToLanguageDetails: (String, String) -> Unit,
    navigateToCoachList: () -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    previousSectionFavoritesMap: Map<String, Boolean>,
    state: MeditationMainScreenStates,
    onEvent: (MeditationScreenEvents) -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    navigateToHistory: () -> Unit,
    sectionsLoadingMap: Map<PageSections, Boolean>,
    bottomPadding: Dp,
    navigateToSeriesDetailsFromPreviousSessions: (ActivityResponse, String, String) -> Unit,
    navigateToPaymentsPage: () -> Unit,
    shareBlog: (HighlightedData) -> Unit,
) {
    // Typography falls back to levelCompactTypography when the context has none. The screen size
    // read here drives the card dimensions computed below, so the sections scale with the device.
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography

    val headerHeight = getHeaderHeight(levelContext.screenHeight)
    // A quarter of the screen width: a 400.dp wide screen gives 100.dp per language box in
    // LanguageSection.
    val languageBoxWidth = levelContext.screenWidth * 0.25f

    // Continue-playing cards reuse the vertical card width but are 10% shorter; for example, a
    // 200.dp vertical card height gives 180.dp here.
    val continueCardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.VERTICAL_CARD) * 0.9f
    val continueCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.VERTICAL_CARD)

    // Divider circles take an eighth of the screen width, so a 360.dp screen gives 45.dp per
    // circle.
    val circleDiameter = levelContext.screenWidth / 8
    val categoryCardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.CATEGORY_CARD)
    val categoryCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.CATEGORY_CARD)

    val verticalCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.VERTICAL_CARD)
    val verticalCardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.VERTICAL_CARD)

    // Kept with rememberSaveable, so an open preferences overlay stays open after a configuration
    // change. The category selector flag below uses plain remember and resets to hidden.
    val editPreferencesVisibleState = rememberSaveable { mutableStateOf(false) }
    val categorySelectorVisibleState = remember { mutableStateOf(false) }
    // The same list state goes both to LevelScaffold and to SubmitOnboardingTagsAction, so the
    // submit action works on the list the user is looking at. The scope from
    // rememberCoroutineScope lets that action start coroutines, which are cancelled when this
    // screen leaves composition.
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Load the meditations once if the coaches have not been fetched yet.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs only on first composition and reads state as it is at that
        // moment. If coaches are already present, no load event is sent, and later state changes
        // never trigger it again.
        if (state.coaches.isEmpty()) {
            onEvent(MeditationScreenEvents.LoadAllMeditations("1"))
        }
    }

    // Enabled only while the preferences overlay is shown, so a back press closes the overlay
    // instead of leaving the screen. While the overlay is hidden, the handler is disabled and back
    // goes to the usual navigation.
    BackHandler(enabled = editPreferencesVisibleState.value) {
        if (editPreferencesVisibleState.value) {
            editPreferencesVisibleState.value = false
        }
    }

    // Children of this Box are drawn in declaration order, so the two overlays declared after the
    // scaffold draw on top of the list rather than beside it.
    Box() {
        // The content lambda calls a LazyListScope extension, so the scaffold's body is a lazy
        // list driven by lazyListState. A no-op onBack is passed in.
        LevelScaffold(
            toolbarColor = Color.Transparent,
            backgroundColor = darkBackground,
            backButtonColor = darkBackground.copy(alpha = 0.9f),
            onBack = {},
            actions = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    SpacerWidth10()
                    // Downloads and favourites open from the top menu. The spacers on both sides
                    // keep the menu away from the toolbar edges.
                    TopMenu(
                        navigateToDownloads = { navigateToDownloads() },
                        navigateToFavorites = { navigateToFavorites() }
                    )
                    SpacerWidth10()
                }
            },
            title = {
                Text(
                    text = "Meditations",
                    style = typography.titleMedium,
                    color = Color.White
                )
            },
            content = {
                val isCurrentUserPremium = levelContext.isCurrentUserPremium().value
                mindMainScreenContent(
                    state,
                    typography,
                    headerHeight,
                    verticalCardWidth,
                    verticalCardHeight,
                    circleDiameter,
                    categoryCardWidth,
                    categoryCardHeight,
                    continueCardWidth,
                    continueCardHeight,
                    previousSectionFavoritesMap,
                    navigateToDetails,
                    navigateToCoachDetails,
                    navigateToCategoryDetails,
                    navigateToSearch,
                    navigateToDownloads,
                    navigateToFavorites,
                    navigateToLanguageDetails,
                    navigateToPaymentsPage,
                    languageBoxWidth,
                    { activityId, isFavorite ->
                        onEvent(MeditationScreenEvents.OnFavouriteToggledForPreviousSessions(activityId))
                    },
                    isCurrentUserPremium,
                    { AllCategoryClickAction(eventHelper, categorySelectorVisibleState)() },
                    navigateToCoachList,
                    navigateToSeeAll,
                    navigateToBlogs,
                    navigateToHistory,
                    sectionsLoadingMap,
                    navigateToSeriesDetailsFromPreviousSessions,
                    eventHelper,
                    shareBlog
                )
            },
            bottomPadding = bottomPadding,
            lazyState = lazyListState,
        )

        // Edit preferences overlay
        AnimatedVisibility(
            visible = editPreferencesVisibleState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Bottom padding of musicPadding lifts the overlay's lower edge by the amount the
            // caller passes in.
            Box(modifier = Modifier.padding(bottom = musicPadding)) {
                // Tag taps only send OnOnboardingTagsToggled: the selection itself lives in
                // state.selectedTags and comes back on recomposition. SubmitOnboardingTagsAction
                // and EditPreferencesClosedAction return lambdas, which are built and invoked at
                // once inside the callbacks, so each click builds a fresh action from the values
                // captured by this composition.
                EditPreferencesScreen(
                    selectedMeditationTypes = state.selectedTags,
                    tags = state.onboardingTags,
                    onTagSelected = { tag -> onEvent(MeditationScreenEvents.OnOnboardingTagsToggled(tag)) },
                    isChanged = state.areTagsChanged,
                    submitTags = {
                        SubmitOnboardingTagsAction(
                            onEvent,
                            coroutineScope,
                            editPreferencesVisibleState,
                            lazyListState,
                            categoryCardHeight.value
                        )()
                    },
                    closePreferences = { EditPreferencesClosedAction(onEvent, editPreferencesVisibleState)() },
                    canClose = state.canCloseEditPreferenceScreen
                )
            }

        }

        // Category selector overlay
        AnimatedVisibility(
            visible = categorySelectorVisibleState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The overlay offers the names of state.onboardingTags, and a choice goes straight to
            // navigateToSearch with that name. onDismiss only hides the overlay by clearing the
            // local flag.
            CategorySelectionOverlay(
                onDismiss = { categorySelectorVisibleState.value = false },
                navigateToSearch = { text -> navigateToSearch(text) },
                categories = state.onboardingTags.map { it.name },
                typography = typography
            )
        }
    }
}

// Adds the items of the meditation main screen's list: header, categories, top section,
// recommendations, tag rows and the premium banner for non-premium users.
private fun LazyListScope.mindMainScreenContent(
    state: MeditationMainScreenStates,
    typography: Typography,
    headerImageHeight: Dp,
    verticalCardWidth: Dp,
    verticalCardHeight: Dp,
    circleDiameter: Dp,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    continueCardWidth: Dp,
    continueCardHeight: Dp,
    previousSectionFavoritesMap: Map<String, Boolean>,
    navigateToDetails: (ActivityResponse, String) -> Unit,
    navigateToCoachDetails: (String, String) -> Unit,
    navigateToCategoryDetails: (String, String, String) -> Unit,
    navigateToSearch: (String) -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToFavorites: () -> Unit,
    navigateToLanguageDetails: (String, String) -> Unit,
    navigateToPaymentsPage: () -> Unit,
    languageBoxWidth: Dp,
    onFavoriteClicked: (String, Boolean) -> Unit,
    isUserPremium: Boolean,
    toggleSelectedVisibility: () -> Unit,
    navigateToCoachList: () -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    navigateToHistory: () -> Unit,
    sectionsLoadingMap: Map<PageSections, Boolean>,
    navigateToSeriesDetailsFromPreviousSessions: (ActivityResponse, String, String) -> Unit,
    eventHelper: EventHelper,
    shareBlog: (HighlightedData) -> Unit
) {
    /*Header*/
    item {
        // Both the search box and the category taps go through navigateToSearch. Search passes an
        // empty string, while a category passes its id.
        HeaderWithCategories(
            headerImage = R.drawable.mind_page_header,
            categories = state.categories,
            backgroundColor = level.game.level_core.ui.darkBackground,
            title = "Meditations",
            headerHeight = headerImageHeight,
            onSearchClick = { navigateToSearch("") },
            searchHint = "",
            onCategoryClicked = { categoryId ->
                navigateToSearch(categoryId)
            },
            typography = typography
        )
    }

    // A second category strip below the header, fed from the same state.categories.
    item {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SpacerHeight10()
            // Picking a category here searches directly. The "All Categories" link runs
            // toggleSelectedVisibility, which MeditationMainScreen wires to AllCategoryClickAction
            // together with the category selector flag.
            CategoriesSection(
                modifier = Modifier,
                categories = state.categories,
                onCategorySelected = navigateToSearch,
                toggleSelectorVisibility=toggleSelectedVisibility,
                seeAllText = "All Categories",
                typography=typography
            )
        }
    }
    // TopSection draws previous sessions, the divider and the bottom sections as one list item, so
    // they scroll as a single block. It gets the whole state and also continuePlayingMeditations
    // as a separate argument.
    item {
        TopSection(
            continuePlayingItems = state.continuePlayingMeditations,
            state = state,
            continuePlayingBoxCardWidth = continueCardWidth,
            continuePlayingBoxCardHeight = continueCardHeight,
            circleDiameter = circleDiameter,
            languageBoxWidth=languageBoxWidth,
            categoryCardWidth = categoryCardWidth,
            categoryCardHeight = categoryCardHeight,
            typography = typography,
            isUserPremium=isUserPremium,
            previousSectionFavoriteMap = previousSectionFavoritesMap,
            navigateToCoachList = navigateToCoachList,
            navigateToBlogs = navigateToBlogs,
            navigateToHistory = navigateToHistory,
            navigateToSeriesDetailsFromPreviousSessions = navigateToSeriesDetailsFromPreviousSessions,
            eventHelper = eventHelper,
            shareBlog = shareBlog,
            onFavoriteClicked = onFavoriteClicked,
            navigateToDetails = navigateToDetails,
            navigateToCoachDetails = navigateToCoachDetails,
            navigateToCategoryDetails = navigateToCategoryDetails,
            navigateToLanguageDetails = { language, languageId ->
                navigateToLanguageDetails(language, languageId)
            },
            sectionsLoadingMap = sectionsLoadingMap
        )
    }
    item{
        SpacerHeight20()
    }
    // The map lookup yields a nullable Boolean, so == true treats a missing TopRecommendations key
    // as loaded and shows the card. Only an explicit true shows the shimmer.
    if(sectionsLoadingMap[PageSections.TopRecommendations]==true){
        item{
            TopRecommendationShimmer()
        }
    }
    else{
        item{
            // Only the first three recommendations are passed, or fewer if the list is shorter.
            // Tapping one opens its details through navigateToDetails.
            RecommendedForYouCard(
                recommendations = state.recommendedMeditations.take(3),
                    typography=typography,
                    onNavigateToDetails = {
                        navigateToDetails(it,"")
                    }
            )
        }
    }
    // The premium features section is added unconditionally, whatever the value of isUserPremium.
    item{
        HomePremiumFeaturesSection()
    }
    // Unlike the other section checks, this one needs an explicit false. A missing
    // ListOfVerticalCards key shows the shimmer, and only false shows the tag rows.
    if(sectionsLoadingMap[PageSections.ListOfVerticalCards] ==false)
        // Each entry of recommendationsPair becomes one list item, with the pair's first value as
        // the row title and its second as the activities. See all receives the pair's full list,
        // not just the four cards the row shows.
        items(state.recommendationsPair.toList()) { pair ->
            TagsRecommendation(
                pair,
                onActivityClicked = { activity ->
                    navigateToDetails(activity, "")
                },
                verticalCardHeight = verticalCardHeight,
                verticalCardWidth = verticalCardWidth,
                typography = typography,
                navigateToSeeAll={navigateToSeeAll.invoke(pair.first,pair.second)}
            )
        } else{
        // A single shimmer item stands in for all the tag rows while they load.
        item{
            VerticalCardsShimmer(verticalCardWidth, verticalCardHeight)
        }
    }
    // A fixed key gives the premium banner item a stable identity in the lazy list, however many
    // tag rows come before it.
    item(key=111){
        // The banner reads levelContext itself instead of using the isUserPremium parameter. It
        // sizes its image with the blog-card height for the current screen.
        val screenHeightData = levelContext()
        val premiumImageHeight=getHeightFor(
            screenHeightData.screenHeight,
            ActivityCardType.BLOG_CARD
        )

        // Any status other than LevelUserType.PREMIUM shows the banner; premium users get an empty
        // item.
        if (screenHeightData.userPremiumStatus.value != LevelUserType.PREMIUM){
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The image spans the width minus 20.dp on each side with 50.dp rounded corners.
                // Tapping it calls navigateToPaymentsPage.
                SpacerHeight40()
                "https://cdn.example/images-data/premium_image.png".loadImageForThisUrl(
                    width = screenHeightData.screenWidth,
                    height = premiumImageHeight,
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 20.dp
                    ).clip(RoundedCornerShape(50.dp)),
                    onClick = { navigateToPaymentsPage() }
                )
                SpacerHeight20()
            }
        }
    }
    // Trailing spacer so the last content does not end flush with the bottom of the list.
    item{
        SpacerHeight40()
    }
}

// Top part of the meditation screen: the previous-sessions block (or its shimmer while loading),
// the half-circle divider row, and the bottom section.
@Composable
private fun TopSection(
    continuePlayingItems: List<ActivityResponse>,
    typography: Typography,
    continuePlayingBoxCardWidth: Dp,
    continuePlayingBoxCardHeight: Dp,
    circleDiameter: Dp,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    state: MeditationMainScreenStates,
    languageBoxWidth: Dp,
    isUserPremium: Boolean,
    navigateToDetails: (ActivityResponse, meditationModuleType: String) -> Unit,
    navigateToCoachDetails: (String, String) -> Unit,
    navigateToCategoryDetails: (String, String, String) -> Unit,
    previousSectionFavoriteMap: Map<String, Boolean> = emptyMap(),
    onFavoriteClicked: (String, Boolean) -> Unit,
    navigateToLanguageDetails: (String, String) -> Unit,
    navigateToCoachList: () -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    navigateToHistory: () -> Unit,
    sectionsLoadingMap: Map<PageSections, Boolean>,
    navigateToSeriesDetailsFromPreviousSessions: (ActivityResponse, String, String) -> Unit,
    eventHelper: EventHelper,
    shareBlog: (HighlightedData) -> Unit
) {
    // The column places the dark top block above BottomSection. The top block's zIndex of 5 lets
    // the divider row, pushed 20.dp below it, draw over BottomSection's top edge instead of under
    // it.
    Column {
        Box(modifier = Modifier
            .zIndex(5f)
            .background(
                darkBackground
            )) {
            // While PreviousSessions is flagged as loading, a shimmer sized like the continue
            // cards replaces the section.
            if (sectionsLoadingMap[PageSections.PreviousSessions] == true) {
                PreviousSessionsShimmer(
                    continuePlayingBoxCardHeight,
                    continuePlayingBoxCardWidth
                )
            } else {
                // Once loaded, the section appears if either list has entries. With both lists
                // empty, only the divider row remains in this block.
                if (continuePlayingItems.isNotEmpty() || state.inCompleteSeries.isNotEmpty()) {
                    Column(
                        modifier =
                            Modifier
                                .zIndex(1f)
                                .background(
                                    darkBackground
                                )
                                .padding(top = 40.dp)
                    ) {

                        // continuePlayingItems become the activity cards and
                        // state.inCompleteSeries the playlist cards. The 40.dp spacer after them
                        // leaves room above the divider row at the bottom of the block.
                        PreviousSessionsSections(
                            Modifier.zIndex(1f),
                            continuePlayingItems,
                            state.inCompleteSeries,
                            typography,
                            continuePlayingBoxCardWidth,
                            continuePlayingBoxCardHeight,
                            isUserPremium,
                            navigateToDetails,
                            navigateToSeriesDetailsFromPreviousSessions,
                            previousSectionFavoriteMap,
                            onFavoriteClicked,
                            navigateToHistory
                        )
                        SpacerHeight40()

                    }
                }

            }
            // Aligned to the bottom centre and shifted down 20.dp, the row extends past the
            // boundary between the top block and BottomSection. zIndex 10 keeps it above the
            // block's other children.
            HalfFullCirclesRow(
                circleDiameter = circleDiameter,
                modifier = Modifier
                    .offset(y = 20.dp)
                    .align(Alignment.BottomCenter)
                    .zIndex(10f)
            )
        }

        // BottomSection gets the meditationTopBg background and 20.dp of vertical padding.
        BottomSection(
            states = state,
            languageBoxWidth = languageBoxWidth,
            typography = typography,
            categoryCardWidth = categoryCardWidth,
            categoryCardHeight = categoryCardHeight,
            navigateToCoachDetails = navigateToCoachDetails,
            navigateToCategoryDetails = navigateToCategoryDetails,
            navigateToLanguageDetails = navigateToLanguageDetails,
            backgroundColor = meditationTopBg,
            padding = 20.dp,
            navigateToCoachList = navigateToCoachList,
            navigateToBlogs = navigateToBlogs,
            sectionsLoadingMap = sectionsLoadingMap,
            eventHelper = eventHelper,
            shareBlog = shareBlog
        )

    }


}

/**
 * Lays out the lower part of the screen on a single background: technique cards, coaches, an
 * optional highlighted blog and the language picker, separated by 40.dp spacers. The two card
 * sections follow their loading flags and show shimmers. The blog card depends only on
 * highlightedSection, and the language picker has no loading state.
 */
@Composable
private fun BottomSection(
    modifier: Modifier = Modifier,
    states: MeditationMainScreenStates,
    languageBoxWidth: Dp,
    typography: Typography,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    navigateToCoachDetails: (String, String) -> Unit,
    navigateToCategoryDetails: (String, String, String) -> Unit,
    navigateToLanguageDetails: (String, String) -> Unit,
    backgroundColor: Color,
    padding: Dp,
    navigateToCoachList: () -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    sectionsLoadingMap: Map<PageSections, Boolean>,
    eventHelper: EventHelper,
    shareBlog: (HighlightedData) -> Unit
) {
    // The blog card height is derived from the screen height each time this section composes.
    val height = getHeightFor(levelContext().screenHeight, ActivityCardType.BLOG_CARD)
    Box(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(vertical = padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Browse by categories section
            if (sectionsLoadingMap[PageSections.FindYourStyleSection] == true) {
                // Shimmer sized like the category cards while FindYourStyleSection loads.
                VerticalCardsShimmer(
                    categoryCardWidth,
                    categoryCardHeight
                )
            } else {
                // The modifier parameter is used only here, with the background appended, so a
                // caller's modifier affects the categories section alone.
                BrowseByCategoriesSection(
                    modifier = modifier.background(backgroundColor),
                    categories = states.meditationTechniques,
                    categoryCardWidth = categoryCardWidth,
                    categoryCardHeight = categoryCardHeight,
                    typography = typography,
                    onCategoryClicked = navigateToCategoryDetails
                )
            }
            //Browse by my favourite coaches section
            SpacerHeight40()
            // The coaches section follows the same rule: an explicit true shows a shimmer, and
            // anything else shows the cards.
            if (sectionsLoadingMap[PageSections.BrowseByCoachesSection] == true) {
                VerticalCardsShimmer(categoryCardWidth, categoryCardHeight)
            } else {
                BrowseByCoachesSection(
                    coachesData = states.coaches,
                    coachCardWidth = categoryCardWidth,
                    coachCardHeight = categoryCardHeight,
                    navigateToCoachDetails = navigateToCoachDetails,
                    modifier = Modifier.background(backgroundColor),
                    typography = typography,
                    navigateToCoachList = navigateToCoachList
                )
            }
            // The spacer depends only on highlightedSection being non-null. A highlighted section
            // whose data is null or empty therefore leaves a 40.dp gap with no card.
            if (states.highlightedSection != null) {
                SpacerHeight40()
                val blogCardData = states.highlightedSection?.data
                if (!blogCardData.isNullOrEmpty())
                    // Only the first blog entry is shown. A share tap logs a Share button event
                    // for Blog on Mind before handing that same entry to shareBlog.
                    BlogCard(
                        height = height,
                        imageUrl = blogCardData[0].blogThumbnailUrl,
                        backgroundColor = performanceReferCardBg,
                        textColor = contentColor,
                        typography = typography,
                        onClick = { navigateToBlogs(blogCardData[0].blogUrl, blogCardData[0].blogTitle) },
                        title = blogCardData[0].blogTitle,
                        description = blogCardData[0].blogDescription,
                        backgroundColorHex = blogCardData[0].blogBackground ?: "",
                        onShareClicked = {
                            eventHelper.buttonClickedEvent("Share", "Blog", "Mind")
                            shareBlog.invoke(blogCardData[0])
                        }
                    )
            }
            SpacerHeight40()
            // Languages come from states.allLanguages, with states.selectedLanguage marked. The
            // two values from a selection are forwarded to navigateToLanguageDetails in the order
            // they are received.
            LanguageSection(
                languageBoxWidth = languageBoxWidth,
                languages = states.allLanguages,
                selectedLanguage = states.selectedLanguage,
                onLanguageSelected = { languageId, languageName ->
                    navigateToLanguageDetails(languageId, languageName)
                },
                typography = typography,
                Modifier.background(backgroundColor)
            )
        }
    }
}

// Browse-by-categories section: a title above a horizontal row of category cards.
@Composable
private fun BrowseByCategoriesSection(
    modifier: Modifier,
    // List of meditation techniques shown, one per card
    categories: List<MeditationTechniques>,
    // Width of each category card
    categoryCardWidth: Dp,
    // Height of each category card
    categoryCardHeight: Dp,
    // Typography handed on to the category cards
    typography: Typography,
    // Called when the user taps a category card
    onCategoryClicked: (String, String, String) -> Unit
) {
    // The caller's modifier, which carries the background, goes on the outer Box; the 40.dp top
    // padding sits inside it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Title and its category-card row, stacked vertically with 15.dp between them.
        Column(
            modifier = Modifier.padding(top = 40.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = "Find your style",
                color = Color.White,
                modifier = Modifier.padding(horizontal = 20.dp),
                style = levelCompactTypography.headlineSmall
            )
            // Row of category cards (one per meditation technique in the list)
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Items are created by index. CategoryCardItemLambda receives the whole list and
                // returns a composable lambda, which is invoked at once with this item scope and
                // the index.
                items(categories.size) {
                    CategoryCardItemLambda(
                        categoryCardWidth,
                        categoryCardHeight,
                        categories,
                        typography,
                        onCategoryClicked
                    )(this, it)
                }
            }
        }
    }
}

// Draws the "browse by coaches" section: a heading row with a "see all" link
// (only when there are coaches), followed by a horizontal list of up to six coaches.
@Composable
private fun BrowseByCoachesSection(
    coachesData: List<CoachListResponseItem>,
    coachCardWidth: Dp,
    coachCardHeight: Dp,
    navigateToCoachDetails: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    typography: Typography,
    navigateToCoachList: () -> Unit
) {
    Box(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {

            // With no coaches, the heading and the see all link are left out. The LazyRow below is
            // still composed and simply has no items.
            if (coachesData.isNotEmpty()) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both texts use alignByBaseline, so the larger heading and the small link
                    // line up on their text baseline rather than their tops.
                    Text(text = "Browse by coaches",
                        style = typography.headlineSmall,
                        color = Color.White,
                        modifier = Modifier.alignByBaseline()
                    )
                    Text(text = "see all",
                        style = typography.bodySmall,
                        color = Color.White,
                        modifier = Modifier
                            .alignByBaseline()
                            .clickable {
                                navigateToCoachList.invoke()
                            }
                    )
                }
            }
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                contentPadding = PaddingValues(horizontal = 20.dp)
            ) {
                // At most six coaches are shown: ten coaches give six cards, three give three. The
                // see all link calls navigateToCoachList.
                val coaches = coachesData.take(6)
                items(coaches.size) { index ->
                    CoachItemsContentLambda(
                        coaches,
                        coachCardHeight,
                        coachCardWidth,
                        navigateToCoachDetails
                    )(this, index)
                }
            }
        }
    }
}

// This part of the screen file holds the card that shows a series the user is continuing.

@Composable
internal fun ContinuePlayingSeriesBoxCard(
    series:PreviousPlayedSeries,
    type:String,
    typeColor:Color,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
    description:@Composable ()->Unit,
    navigateToDetails: (activityResponse: ActivityResponse, numberInList:String) -> Unit,
    isActivityFavorite: Boolean = false,
    onFavoriteClick:()->Unit
){
   // The context is read for the premium check that decides the badge below.
   val context = levelContext()
   // Recomputed only when series changes. The value feeds the progress indicator below, which
   // draws it as the filled fraction of the bar.
   val completedPercent = remember(series) { derivedStateOf { 0f.inverseLerp(series.totalActivities, series.userDone) }  }
   // The target is the next activity, capped at the total: 3 of 10 done sends "4", while 10 of 10
   // sends "10" rather than "11". Remembering on series and navigateToDetails keeps the same
   // lambda across recompositions.
   val onCardClick = remember(series, navigateToDetails) { {
      navigateToDetails(series.toSingleActivity(), minOf(series.totalActivities, series.userDone + 1).toString()) // number in list counts from 1, not indexed from 0
   } }
     // The whole card is clickable and has a fixed size, so the texts and description below share
     // the height left under the square thumbnail.
     Column(modifier = Modifier
         .clickable(onClick = onCardClick)
         .width(cardWidth)
         .height(cardHeight),
         verticalArrangement = Arrangement.spacedBy(10.dp),
         horizontalAlignment = Alignment.Start){

         val thumbnailSmUrl = series.thumbnailSmUrl
         Box(contentAlignment = Alignment.TopStart){
             // Without a thumbnail URL no image is drawn, but the badges, progress bar and count
             // below still render in this Box. The image has its own click with the same target as
             // the card, so a tap on it opens the same item.
             if (thumbnailSmUrl != null)  {
                 // Memoize onImageClick for the IMAGE as well
                 val onImageClick = remember(series, navigateToDetails) { { navigateToDetails(series.toSingleActivity(), minOf(series.totalActivities, series.userDone + 1).toString()) }}
                  loadImageForThisUrl(imageUrl = thumbnailSmUrl, modifier = Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomStart = 0.dp, bottomEnd = 0.dp)), height = cardWidth, width = cardWidth, onClick =onImageClick )
             }
             // The favourite button sits in a translucent dark circle at the top end. Both
             // branches call onFavoriteClick and differ only in icon and tint, so the caller
             // decides what the toggle does.
             Box(modifier = Modifier
                 .padding(end = 10.dp, top = 10.dp)
                 .align(Alignment.TopEnd)
                 .clip(CircleShape)
                 .background(color = Color(0xFF282829).copy(0.7f)), contentAlignment = Alignment.TopStart){
                 if(isActivityFavorite){
                     val onFavoriteIconClick = remember(onFavoriteClick) { { onFavoriteClick() }  }
                     Icon(modifier = Modifier
                         .clickable(onClick = onFavoriteIconClick)
                         .padding(5.dp)
                         .size(15.dp), painter = painterResource(R.drawable.favorite_activity), contentDescription = "", tint = likeButtonColor)
                 }
                 else{
                     val onFavoriteIconClick = remember(onFavoriteClick) { { onFavoriteClick() }  }
                     Icon(modifier = Modifier
                         .clickable(onClick = onFavoriteIconClick)
                         .padding(5.dp)
                         .size(15.dp), painter = painterResource(R.drawable.not_favorite), contentDescription = "", tint = Color.White)

                 }

             }
             // The premium icon takes priority over the NEW tag. It shows only for non-premium
             // users on a series whose isPaid equals 1. Otherwise NEW shows when isNew is true,
             // and a null isNew counts as not new.
             if(!context.isCurrentUserPremium().value && series.isPaid == 1)
             {
                 Icon(modifier = Modifier.align(alignment = Alignment.TopStart).padding(start = 10.dp, top = 10.dp).size(25.dp), painter = painterResource(id = R.drawable.premium_icon), contentDescription ="", tint = Color.White)
             }
             else if(series.isNew == true) {
                 // Corners are rounded only on the right, and the tag spans a third of the
                 // thumbnail width.
                 val tagShape = RoundedCornerShape(topStart = 0.dp, topEnd = 3.dp, bottomEnd = 3.dp, bottomStart = 0.dp)
                 Box(modifier = Modifier
                         .padding(top = 7.dp)
                         .fillMaxWidth(fraction = 0.33f)
                         .clip(shape = tagShape)
                         .background(color = levelPinkColor, shape = tagShape), contentAlignment = Alignment.TopStart){
                         Text(modifier = Modifier.align(Alignment.Center), text = "NEW", color = Color.White, fontSize = 9.sp, fontFamily = FontFamily(Font(R.font.bold)))
                     }
             }

             // The bar lies along the thumbnail's bottom edge on a transparent track, so only the
             // completed part is visible.
             LinearProgressIndicator(progress = { completedPercent.value},
                 modifier = Modifier
                     .align(Alignment.BottomCenter)
                     .height(5.dp),
                 color = exploreWorkoutBackground,
                 trackColor = Color.Transparent,
                 strokeCap = StrokeCap.Round)

             // Shows progress as done over total, for example "3/10", at the bottom end of the
             // thumbnail.
             Text(modifier = Modifier
                 .align(alignment = Alignment.BottomEnd)
                 .padding(10.dp), text = "${series.userDone}/${series.totalActivities}", color = Color.White, style = typography.bodySmall)

         }

         Text(text = type, color = typeColor, style = typography.bodySmall)
         // A null name shows as an empty line, and long names are cut to one line with an
         // ellipsis.
         Text(modifier = Modifier.fillMaxWidth(), text = series.name?:"", color = Color.White, overflow = TextOverflow.Ellipsis, maxLines = 1, style = typography.bodyMedium)
         // The description slot fills the remaining card height and sits at its bottom start.
         Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart){
             description()
         }

        
     }
 }

// Language selector section of the meditation main screen: a title above a horizontal
// row of language choices.

@Composable
private fun LanguageSection(
    languageBoxWidth: Dp,
    languages: List<LanguageResponse>,
    selectedLanguage: String,
    onLanguageSelected: (String, String) -> Unit,
    typography: Typography,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Meditations in your language",
                color = Color.White,
                style = LevelCompactTypography.headlineSmall,
                modifier = Modifier.padding(horizontal = 20.dp)
            )

            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                contentPadding = PaddingValues(horizontal = 20.dp)
            ) {
                // One item per language. A language is highlighted when its id equals
                // selectedLanguage, so with no match none is highlighted. The selection callback
                // reaches SingleLanguageItem unchanged.
                items(languages) { language ->
                    SingleLanguageItem(
                        language = language,
                        typography = typography,
                        languageBoxWidth = languageBoxWidth,
                        isSelected = language.id == selectedLanguage,
                        onLanguageSelected = onLanguageSelected
                    )
                }
            }
        }
    }
}

// Previous-sessions section: a titled row with an optional "view history" action
// and a horizontal list of incomplete playlists followed by recent activities.
@Composable
private fun PreviousSessionsSections(
    modifier: Modifier = Modifier,
    activity: List<ActivityResponse>,
    incompletePlaylists: List<PreviousPlayedSeries>,
    typography: Typography,
    continuePlayingBoxCardWidth: Dp,
    continuePlayingBoxCardHeight: Dp,
    isUserPremium: Boolean,
    navigateToDetails: (activityResponse: ActivityResponse, activityType: String) -> Unit,
    navigateToSeriesDetails: (seriesType: ActivityResponse, activityId: String, recoverySeriesId: String) -> Unit,
    activitiesFavoriteMap: Map<String, Boolean> = emptyMap(),
    onFavoriteClicked: (seriesId: String, isFavorite: Boolean) -> Unit,
    navigateToHistory: () -> Unit
) {
    // One spacing value sets both the gap between the title row and the list and the horizontal
    // inset of each.
    val spacing = 20.dp
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Previous Sessions",
                modifier = Modifier.alignByBaseline(),
                color = Color.White,
                style = levelCompactTypography.headlineSmall
            )
            // The history link appears only when there are more than five items in total. For
            // example, 3 playlists and 3 activities make 6 and show it, while 2 and 3 make 5 and
            // hide it.
            if ((incompletePlaylists.size + activity.size) > 5) {
                Text(
                    text = "view history",
                    modifier = Modifier
                        .alignByBaseline()
                        .clickable { navigateToHistory() },
                    color = Color.White,
                    style = levelCompactTypography.bodySmall
                )
            }
        }

        LazyRow(
            contentPadding = PaddingValues(horizontal = spacing),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {

            // Playlists always come before activities in the row.
            items(incompletePlaylists.size) { index ->
                PreviousSessionsItemContent(
                    incompletePlaylists,
                    activitiesFavoriteMap,
                    continuePlayingBoxCardHeight,
                    continuePlayingBoxCardWidth,
                    typography,
                    navigateToSeriesDetails,
                    onFavoriteClicked
                )(this, index)
            }
            // The activity form of PreviousSessionsItemContent is called directly with the index,
            // whereas the playlist form returns a lambda that is invoked with the item scope.
            // Activities open through navigateToDetails and playlists through
            // navigateToSeriesDetails, while both share the favourite map and onFavoriteClicked.
            items(activity.size) { index ->
                PreviousSessionsItemContent(
                    activity,
                    index,
                    activitiesFavoriteMap,
                    continuePlayingBoxCardHeight,
                    continuePlayingBoxCardWidth,
                    typography,
                    navigateToDetails,
                    onFavoriteClicked
                )
            }
        }
    }
}

// TagsRecommendation composable: a title row with an optional "see all" link, then a horizontal
// row of at most four recommended activities.
@Composable
private fun TagsRecommendation(
    recommendations: Pair<String, List<ActivityResponse>>,
    onActivityClicked: (ActivityResponse) -> Unit,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    typography: Typography,
    navigateToSeeAll: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = recommendations.first,
                color = Color.White,
                style = levelCompactTypography.headlineSmall
            )
            // The link appears only when there are more than four items, matching the four cards
            // the row shows. Five items show four cards and the link; four items show all of them
            // and no link.
            if (recommendations.second.size > 4) {
                Text(
                    text = "see all",
                    modifier = Modifier.clickable {
                        navigateToSeeAll()
                    },
                    color = Color.White,
                    style = typography.bodySmall
                )
            }
        }
        SpacerHeight20()
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Only the first four activities are laid out, and TagsRecommendationItem receives
            // this trimmed list with an index into it.
            val list = recommendations.second.take(4)
            items(list.size) { index ->
                TagsRecommendationItem(
                    list, index, onActivityClicked, verticalCardHeight, verticalCardWidth, typography
                )
            }
        }
        // Bottom spacing that separates consecutive tag rows in the lazy list.
        SpacerHeight40()
    }
}
