package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.level_core.components.CategoriesSection
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.RecommendedForYouCard
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.VerticalCardsShimmer
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_resources.R
import unnamed.levelContext
import kotlin.collections.take
import kotlin.collections.toList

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
    previousSectionFavoritesMap: MutableMap<String, Boolean?>,
    navigateToDetails: (ActivityResponse, String) -> Unit,
    navigateToCoachDetails: (String, String) -> Unit,
    navigateToCategoryDetails: (String, String, String?) -> Unit,
    navigateToSearch: (String) -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToFavorites: () -> Unit,
    navigateToLanguageDetails: (String, String?) -> Unit,
    navigateToPaymentsPage: () -> Unit,
    languageBoxWidth: Dp,
    onFavoriteClicked: (String, Boolean?) -> Unit,
    isUserPremium: Boolean,
    toggleSelectedVisibility: () -> Unit,
    navigateToCoachList: () -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    navigateToBlogs: (String, String?) -> Unit,
    navigateToHistory: () -> Unit,
    sectionsLoadingMap: MutableMap<PageSections, Boolean>,
    navigateToSeriesDetailsFromPreviousSessions: (ActivityResponse, String, String?) -> Unit,
    eventHelper: EventHelper,
    shareBlog: (HighlightedData) -> Unit
) {
    /*Header*/
    item {
        // The search button opens search with an empty string. Header category taps also go to
        // search with the category id, not to category details.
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

    item {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SpacerHeight10()
            // "See all" here also routes to search, matching the header's category handling.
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
    item {
        // Only this section gets navigateToCategoryDetails. Category taps above go to search
        // instead.
        TopSection(
            continuePlayingMeditations = state.continuePlayingMeditations,
            state = state,
            continuePlayingCardWidth = continueCardWidth,
            continuePlayingCardHeight = continueCardHeight,
            categoryBoxSize = circleDiameter,
            languageBoxWidth=languageBoxWidth,
            categoryBoxWidth = categoryCardWidth,
            categoryBoxHeight = categoryCardHeight,
            typography = typography,
            isUserPremium=isUserPremium,
            favoritesMap = previousSectionFavoritesMap,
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
    // The shimmer shows only when this flag is explicitly true, so a missing key falls through to
    // the recommendations card, even if the list is still empty.
    if(sectionsLoadingMap[PageSections.TopRecommendations]==true){
        item{
            TopRecommendationShimmer()
        }
    }
    else{
        item{
            // At most three recommendations are shown. A shorter list is shown whole, and an empty
            // one passes an empty list.
            RecommendedForYouCard(
                recommendedMeditations = state.recommendedMeditations.take(3),
                    typography=typography,
                    onActivityClicked = {
                        navigateToDetails(it,"")
                    }
            )
        }
    }
    item{
        HomePremiumFeaturesSection()
    }
    // Tag rows appear only when the loading flag is explicitly false. A missing key reads as null
    // and shows the shimmer, the opposite of the top-recommendations check above.
    if(sectionsLoadingMap[PageSections.ListOfVerticalCards] ==false)
        // Each entry becomes one row. "See all" passes that entry's first and second values, so
        // the row and its full list stay paired.
        items(state.recommendationsPair.toList()) { pair ->
            TagsRecommendation(
                pair,
                onTagActivityClick = { activity ->
                    navigateToDetails(activity, "")
                },
                cardHeight = verticalCardHeight,
                cardWidth = verticalCardWidth,
                typography = typography,
                onSeeAll={navigateToSeeAll.invoke(pair.first,pair.second)}
            )
        } else{
        item{
            VerticalCardsShimmer(verticalCardWidth, verticalCardHeight)
        }
    }
    // The fixed key keeps this banner's item identity stable when the rows above change in number.
    // No other item in this list may reuse 111, because duplicate keys in a lazy list throw.
    item(key=111){
        val screenHeightData = levelContext()
        // The height is computed before the premium check, so it runs even when the banner is
        // hidden.
        val premiumImageHeight=getHeightFor(
            screenHeightData.screenHeight,
            ActivityCardType.BLOG_CARD
        )

        // Visibility comes from the status held by levelContext, not from the isUserPremium
        // parameter. Every status other than PREMIUM shows the banner.
        if (screenHeightData.userPremiumStatus.value != LevelUserType.PREMIUM){
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SpacerHeight40()
                "https://cdn.example/images-data/premium_image.png".loadImageForThisUrl(
                    imageWidth = screenHeightData.screenWidth,
                    imageHeight = premiumImageHeight,
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 20.dp
                    ).clip(RoundedCornerShape(50.dp)),
                    onClicked = { navigateToPaymentsPage() }
                )
                SpacerHeight20()
            }
        }
    }
    item{
        SpacerHeight40()
    }
}
