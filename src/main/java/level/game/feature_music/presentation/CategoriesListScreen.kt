/*
 * Builds a music category screen: a scaffold holding a scrolling list with a header image and play
 * button, one card per activity in the category, and an optional mini player shown over the list.
 * The top-level composable reads screen size and typography from levelContext, derives header and
 * card sizes, and passes them to a LazyListScope extension that emits the list items. The header
 * item is a private composable whose play button calls a lambda bound to the current category.
 * Each mini-player control checks whether playback progress is zero before choosing what to do.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.BottomPlayer
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.inverseLerp
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Callers supply the category data through state and the current playback details (progress,
 * duration, names, image). Each user action is reported back through the lambdas rather than
 * handled here.
 */
@Composable
fun CategoriesListScreen(
    musicPadding: Dp,
    thumbnailUrl: String,
    category: String,
    state: MusicScreenState,
    onActivityClicked: (ActivityResponse, String, String) -> Unit,
    onBack: () -> Unit,
    navigateToPlayerFromCategory: (String, String, String) -> Unit,
    isPlaying: Boolean,
    progress: Long,
    duration: Long,
    imageUrl: String,
    activityName: String,
    activityCategory: String,
    navigateToContinuePlaying: (Boolean, String, String) -> Unit,
    onClose: () -> Unit,
    onReverse: () -> Unit,
    onForward: () -> Unit,
    onPlayPause: () -> Unit,
) {
    val context = levelContext()
    // The header height comes from the screen height alone, while both card dimensions are derived
    // for the RECTANGLE_CARD type, so every card in the list has the same size.
    val headerHeight = getHeaderHeight(screenHeight = context.screenHeight)
    val cardHeight = getHeightFor(context.screenHeight, ActivityCardType.RECTANGLE_CARD)
    val cardWidth = getWidthFor(context.screenWidth, ActivityCardType.RECTANGLE_CARD)

    // Falls back to levelCompactTypography when the context supplies no typography, so the title
    // and cards always get a style.
    val typography = context.typography ?: levelCompactTypography

    val scrollState = rememberLazyListState()

    // The scaffold receives scrollState as lazyState, so the list built in content scrolls with
    // it. The modifier it hands to extraContent is what positions the bottom player.
    LevelScaffold(
        backgroundColor = darkBackground,
        title = {
            Text(
                text = category,
                color = Color.White,
                style = typography.titleMedium
            )
        },
        toolbarColor = darkBackground,
        backButtonColor = Color.White,
        onBack = onBack,
        content = {
            playlistScreenContent(
                thumbnailUrl = thumbnailUrl,
                headerHeight = headerHeight,
                typography = typography,
                state = state,
                onActivityClicked = onActivityClicked,
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                navigateToPlayerFromCategory = {
                    navigateToPlayerFromCategory(
                        category, "Music", category
                    )
                },
            )
        },
        lazyState = scrollState,
        bottomPadding = musicPadding,
        extraContent = {
            val progressPercent =
                remember(progress) {
                    // This value is remembered with progress as its only key, so it is rebuilt on
                    // each progress change. A change to duration alone keeps the previous value.
                    mutableFloatStateOf(
                        inverseLerp(0f, duration, progress),
                    )
                }
            if (!state.isBottomPlayerHidden && activityName.isNotEmpty()) {
                // The player appears only when the state does not hide it and a track name is
                // present. An empty activityName means nothing is shown.
                BottomPlayer(
                    modifier = it
                        .fillMaxWidth()
                        .background(activityCardBackgroundColor)
                        .clickable {
                            // With zero progress, a tap on the bar navigates with true; with any
                            // other progress it navigates with false. Both cases use the same
                            // "Music" and "Mini-player" labels.
                            if (progress == 0L) {
                                navigateToContinuePlaying(true, "Music", "Mini-player")
                            } else {
                                navigateToContinuePlaying(false, "Music", "Mini-player")
                            }
                        },
                    progress = progressPercent.floatValue,
                    imageUrl = imageUrl,
                    songName = activityName,
                    typography = typography,
                    artistName = activityCategory,
                    playing = isPlaying,
                    onPreviousClick = {
                        if (progress == 0L) {
                            // While progress is zero, previous does not rewind. Instead it opens
                            // the continue-playing route exactly as a zero-progress tap on the bar
                            // does.
                            navigateToContinuePlaying(true, "Music", "Mini-player")
                        } else {
                            onReverse()
                        }
                    },
                    onNextClick = {
                        if (progress == 0L) {
                            // The same zero-progress rule applies to next: it navigates instead of
                            // calling onForward.
                            navigateToContinuePlaying(true, "Music", "Mini-player")
                        } else {
                            onForward()
                        }
                    },
                    onPlayPauseClick = {
                        if (progress == 0L) {
                            // The same zero-progress rule applies to play/pause: it navigates
                            // instead of calling onPlayPause.
                            navigateToContinuePlaying(true, "Music", "Mini-player")
                        } else {
                            onPlayPause()
                        }
                    },
                    onClose = onClose
                )
            }
        }
    )
}

/**
 * Stacks the gradient header and a round play button in one Box, with the button pinned to the
 * bottom-end corner over the image.
 */
@Composable
private fun CategoryListScreenContent(
    headerHeight: Dp,
    typography: Typography,
    navigateToPlayerFromCategory: () -> Unit,
    categoryThumbnail: String
) = Box {
    HeaderWithGradient(
        image = R.drawable.playlist_details_header,
        gradientColor = darkBackground,
        height = headerHeight,
        imageUrl = categoryThumbnail
    )

    // Both the white ring and the dark fill use CircleShape, and the end padding keeps the button
    // 20dp in from the edge.
    Box(
        modifier = Modifier
            .padding(end = 20.dp)
            .align(Alignment.BottomEnd)
            .border(
                width = 1.5.dp, color = Color.White, shape = CircleShape
            )
            .background(color = darkBackground, shape = CircleShape)
    ) {
        // Because clickable comes after padding(13.dp), the tappable area is the inner 24dp square
        // (50 minus 2 times 13), not the full 50dp.
        Icon(
            painter = painterResource(R.drawable.player_play),
            contentDescription = "",
            modifier = Modifier
                .size(50.dp)
                .padding(13.dp)
                .clickable {
                    navigateToPlayerFromCategory()
                },
            tint = Color.White,
        )
    }
}

private fun LazyListScope.playlistScreenContent(
    thumbnailUrl: String,
    headerHeight: Dp,
    typography: Typography,
    state: MusicScreenState,
    onActivityClicked: (ActivityResponse, String, String) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    navigateToPlayerFromCategory: () -> Unit,
) {
    item {
        // The header is the first lazy item, so it scrolls away with the cards rather than staying
        // fixed.
        CategoryListScreenContent(
            headerHeight,
            Typography(),
            navigateToPlayerFromCategory,
            categoryThumbnail = thumbnailUrl
        )
    }
    item {
        SpacerHeight20()
    }
    // Items are keyed by activity id, so ids must be unique within categoryActivities; lazy list
    // keys may not repeat.
    items(state.categoryActivities, key = { it.id }) { activity ->
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // A card click reports the clicked activity with "Music" and its name. A null name
            // becomes an empty string.
            RectangleActivityCard(
                onActivityClicked = {
                    onActivityClicked(
                        it, "Music", it.name ?: ""
                    )
                },
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                activity = activity,
                typography = typography,
                category = activity.getFormattedCategoryStringForThisActivity()
            )
            // A spacer follows every card, including the last one, leaving a 20dp gap below each
            // card.
            SpacerHeight20()
        }
    }
}
