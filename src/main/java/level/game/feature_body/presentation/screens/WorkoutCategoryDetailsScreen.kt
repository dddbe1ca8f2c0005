/*
 * Shows the workouts of one chosen body category as a scrolling list, followed by a row of the
 * other categories. WorkoutCategoryDetailsScreen works out header and card sizes from the screen
 * dimensions in levelContext, then hands them and the state to categoryScreenContent. That
 * function fills the scaffold's lazy list with a banner, one card per workout, the
 * other-categories section and a bottom spacer. Clicks are not handled here; they leave through
 * navigateToDetails and navigateToCategory. The workouts shown come from
 * state.selectedCategoriesItems, while selectedCategory only sets the title and is left out of the
 * other-categories row.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.feature_body.presentation.states.BodyMainScreenState
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight85
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getTypeColorFromActivityId
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography

import unnamed.levelContext

@Composable
fun WorkoutCategoryDetailsScreen(
    selectedCategory: String,
    onBack: () -> Unit,
    navigateToDetails: (ActivityResponse) -> Unit,
    state: BodyMainScreenState,
    navigateToCategory: (String) -> Unit
) {
    val context = levelContext()
    // Uses the context's typography when it has one, otherwise levelCompactTypography.
    val textStyle = context.typography ?: levelCompactTypography
    val headerHeight = getHeaderHeight(context.screenHeight)
    // Workout cards use the rectangle card size and the other-categories row uses the category
    // card size; both are worked out again from the screen size on each composition.
    val rectangleCardWidth = getWidthFor(
        context.screenWidth,
        ActivityCardType.RECTANGLE_CARD
    )
    val rectangleCardHeight = getHeightFor(
        context.screenHeight,
        ActivityCardType.RECTANGLE_CARD
    )

    val categoryCardWidth = getWidthFor(
        context.screenWidth,
        ActivityCardType.CATEGORY_CARD
    )
    val categoryCardHeight = getHeightFor(
        context.screenHeight,
        ActivityCardType.CATEGORY_CARD
    )
    // Remembered so the scroll position survives recomposition, and passed to the scaffold as
    // lazyState, which hosts the list this content fills.
    val listState = rememberLazyListState()
    // The content lambda ignores the padding the scaffold gives it, and bottomPadding is 0, so
    // bottom spacing comes from SpacerHeight85 at the end of the list.
    LevelScaffold(
        backgroundColor = darkBackground,
        title = {
            Text(
                text =selectedCategory,
                style =textStyle.headlineSmall,
                color = Color.White
            )
        },
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = { onBack() },
        lazyState = listState,
        bottomPadding = 0.dp,
        showBackButton = true,
        content = { _ ->
            categoryScreenContent(
                state = state,
                categoryCardWidth = categoryCardWidth,
                categoryCardHeight = categoryCardHeight,
                headerImageHeight = headerHeight,
                typography = textStyle,
                workouts = state.selectedCategoriesItems,
                activityCardWidth = rectangleCardWidth,
                activityCardHeight = rectangleCardHeight,
                onActivityClicked = {
                    navigateToDetails.invoke(it)
                },
                selectedCategory = selectedCategory,
                onCategorySelected = { navigateToCategory.invoke(it) }
            )
        }
    )
}

/**
 * Written as a LazyListScope extension so it adds items straight into the scaffold's list rather
 * than composing a nested list. Items appear in call order: banner, workouts, other categories,
 * spacer.
 */
private fun LazyListScope.categoryScreenContent(
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    headerImageHeight: Dp,
    typography: Typography,
    workouts: List<ActivityResponse>,
    activityCardWidth: Dp,
    activityCardHeight:Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    selectedCategory: String,
    onCategorySelected: (String) -> Unit,
    state: BodyMainScreenState
) {
    item {
        Box(contentAlignment = Alignment.TopStart) {
            // Both a bundled drawable and the category banner URL from state are passed, and
            // HeaderWithGradient chooses between them.
            HeaderWithGradient(
                image = level.game.level_resources.R.drawable.body_main_screen_header,
                gradientColor = darkBackground,
                height = headerImageHeight,
                imageUrl = state.selectedCategoryBanner
            )
        }
    }

    // One item per workout with no key, so items are tracked by position. If workouts is empty,
    // the banner is followed directly by the other-categories section.
    items(workouts){
        val context = levelContext()
        // For example, a non-premium user sees isPremium false for a workout with isPaid 1 and
        // true for one with isPaid 0. Download and favorite actions are switched off: the state is
        // fixed at finished, the callbacks do nothing and canFavoriteAndDownload is false. A null
        // category becomes an empty string for both the label and the color lookup.
        RectangleWorkoutSeriesItemCard(
            onActivityClicked = {
                onActivityClicked(it)
            },
            cardHeight = activityCardHeight,
            cardWidth = activityCardWidth,
            activity = it,
            typography = typography,
            type = it.category ?: "",
            typeColor = getTypeColorFromActivityId(0, 1, it.category ?: ""),
            // Premium users get every workout, others only the free ones
            isPremium = context.isCurrentUserPremium.value || it.isPaid == 0,
            downloadState = DownloadProgress.DownloadFinished,
            onDownloadClicked = {},
            onFavoriteToggled = {},
            canFavoriteAndDownload = false,
            onDelete = {},
            isFavorite = false
        )
    }
    // The whole other-categories section is a single list item, with 40dp of space above it to
    // separate it from the last workout card.
    item {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SpacerHeight40()
            RemainingCategoriesSection(
                state = state,
                categoryCardWidth = categoryCardWidth,
                categoryCardHeight = categoryCardHeight,
                onCategorySelected = onCategorySelected,
                typography = typography,
                selectedCategory = selectedCategory
            )
        }
    }

    item {
        SpacerHeight85()
    }
}

@Composable
private fun RemainingCategoriesSection(
    typography: Typography,
    selectedCategory: String,
    state: BodyMainScreenState,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    onCategorySelected: (String) -> Unit
) {
    // spacedBy puts 20dp between the heading and the row below it.
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "Explore other workouts",
            modifier = Modifier.padding(start = 20.dp),
            style = typography.headlineSmall,
            color = Color.White
        )
        // Matches names by exact string equality. For example, with categories Yoga, HIIT and Core
        // and HIIT selected, the row shows Yoga and Core. If nothing matches, every category is
        // shown.
        val data = state.workoutCategories.filter { it.category != selectedCategory }
        // The row scrolls sideways, so it can sit inside the vertical list. Its 20dp horizontal
        // padding lines up with the heading's start padding. A click passes the card's category
        // name on to onCategorySelected.
        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            content = {
                itemsIndexed(data) { _, item ->
                    BoxCardWithoutFillImage(
                        onCardClicked = {
                            onCategorySelected.invoke(item.category)
                        },
                        cardWidth = categoryCardWidth,
                        cardHeight = categoryCardHeight,
                        thumbnailUrl = item.categoryUrl,
                        title = item.category,
                        typography = typography,
                        backgroundColor = activityCardBackgroundColor,
                        staticThumbnail = level.game.level_resources.R.drawable.body_main_screen_header,
                        textColor = Color.White
                    )
                }
            }
        )
    }
}
