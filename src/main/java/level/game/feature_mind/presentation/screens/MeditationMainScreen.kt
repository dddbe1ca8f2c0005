package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.feature_mind.data.MeditationTechniques
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.level_core.components.BlogCard
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.VerticalCardsShimmer
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.performanceReferCardBg
import unnamed.levelContext

/**
 * Stacks categories, coaches, an optional highlighted blog card and languages top to bottom. Only
 * the first two have a loading placeholder.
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
    // The blog card height is derived from the screen height, so it scales with the device rather
    // than using a fixed size.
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
                VerticalCardsShimmer(
                    categoryCardWidth,
                    categoryCardHeight
                )
            } else {
                BrowseByCategoriesSection(
                    modifier = modifier.background(backgroundColor),
                    list = states.meditationTechniques,
                    categoryCardWidth = categoryCardWidth,
                    categoryCardHeight = categoryCardHeight,
                    typography = typography,
                    navigateToCategoryDetails = navigateToCategoryDetails
                )
            }
            //Browse by my favourite coaches section
            SpacerHeight40()
            // Same rule as above: the shimmer shows only while this section's flag is exactly
            // true.
            if (sectionsLoadingMap[PageSections.BrowseByCoachesSection] == true) {
                VerticalCardsShimmer(categoryCardWidth, categoryCardHeight)
            } else {
                BrowseByCoachesSection(
                    list = states.coaches,
                    categCardWidth = categoryCardWidth,
                    categCardHeight = categoryCardHeight,
                    navigateToCoachDetails = navigateToCoachDetails,
                    modifier = Modifier.background(backgroundColor),
                    typography = typography,
                    navigateToCoachList = navigateToCoachList
                )
            }
            if (states.highlightedSection != null) {
                // The spacer depends only on the section being non-null, so it still appears when
                // its data list is empty.
                SpacerHeight40()
                val blogCardData = states.highlightedSection?.data
                // The empty check guards every [0] access below. Only the first item is shown and
                // any others are ignored.
                if (!blogCardData.isNullOrEmpty())
                    BlogCard(
                        height = height,
                        imageUrl = blogCardData[0].blogThumbnailUrl,
                        bgColor = performanceReferCardBg,
                        textColor = contentColor,
                        typography = typography,
                        onClick = { navigateToBlogs(blogCardData[0].blogUrl, blogCardData[0].blogTitle) },
                        title = blogCardData[0].blogTitle,
                        description = blogCardData[0].blogDescription,
                        cateditorName = blogCardData[0].blogBackground ?: "",
                        shareBlog = {
                            eventHelper.buttonClickedEvent("Share", "Blog", "Mind")
                            shareBlog.invoke(blogCardData[0])
                        }
                    )
            }
            SpacerHeight40()
            // Languages have no loading flag and always render with whatever list the state holds,
            // including an empty one.
            LanguageSection(
                languageBoxWidth = languageBoxWidth,
                list = states.allLanguages,
                selectedLanguage = states.selectedLanguage,
                onLanguageClick = { languageId, languageName ->
                    navigateToLanguageDetails(languageId, languageName)
                },
                typography = typography,
                Modifier.background(backgroundColor)
            )
        }
    }
}
