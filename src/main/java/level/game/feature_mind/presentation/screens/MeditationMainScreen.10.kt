package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.PreviousSessionsShimmer
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.meditationTopBg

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
    Column {
        // zIndex 5 makes this box draw after BottomSection, its later sibling. Otherwise the
        // circle row, which is pushed 20dp past the box's bottom edge, would be painted over by
        // BottomSection.
        Box(modifier = Modifier
            .zIndex(5f)
            .background(
                darkBackground
            )) {
            // The shimmer shows only when the entry is exactly true. A missing key counts as
            // loaded and falls through to the content.
            if (sectionsLoadingMap[PageSections.PreviousSessions] == true) {
                PreviousSessionsShimmer(
                    continuePlayingBoxCardHeight,
                    continuePlayingBoxCardWidth
                )
            } else {
                // When both lists are empty, the box holds only the circle row, and its height
                // comes from that row alone.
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
                        // Leaves 40dp below the cards at the box's bottom, where the circle row is
                        // anchored.
                        SpacerHeight40()

                    }
                }

            }
            // Aligned to the bottom of the box and shifted 20dp down, so the row straddles the
            // boundary with BottomSection. zIndex 10 keeps it above the sessions column inside the
            // box.
            HalfFullCirclesRow(
                circleDiameter = circleDiameter,
                modifier = Modifier
                    .offset(y = 20.dp)
                    .align(Alignment.BottomCenter)
                    .zIndex(10f)
            )
        }

        // The circle diameter is fixed at 20dp here. It is not taken from the circleDiameter
        // parameter used for the row above.
        BottomSection(
            state = state,
            languageBoxWidth = languageBoxWidth,
            typography = typography,
            categoryCardWidth = categoryCardWidth,
            categoryCardHeight = categoryCardHeight,
            navigateToCoachDetails = navigateToCoachDetails,
            navigateToCategoryDetails = navigateToCategoryDetails,
            navigateToLanguageDetails = navigateToLanguageDetails,
            topSectionBg = meditationTopBg,
            circleDiameter = 20.dp,
            navigateToCoachList = navigateToCoachList,
            navigateToBlogs = navigateToBlogs,
            sectionsLoadingMap = sectionsLoadingMap,
            eventHelper = eventHelper,
            shareBlog = shareBlog
        )

    }


}
