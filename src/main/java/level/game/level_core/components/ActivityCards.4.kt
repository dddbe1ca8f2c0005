package level.game.level_core.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.horizontalSwipeListener
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

// Pager of recommendations: a swipeable thumbnail with a play icon, the page details
// and page indicator dots when there is more than one recommendation.
@Composable
fun RecommendedForYouCard(
    recommendations: List<ActivityResponse>,
    typography: Typography,
    onNavigateToDetails: (ActivityResponse) -> Unit = {},
    backgroundColor: Color = darkBackground,
    isChatBotRecommendation: Boolean = false,
) {
    // The page count is read from the list each time. An empty list gives zero pages, and nothing
    // below the optional heading is rendered.
    val pagerState = rememberPagerState { recommendations.size }
    val coroutineScope = rememberCoroutineScope()
    Column {
        // The heading is left out for chatbot recommendations, even when the list has items.
        if (recommendations.isNotEmpty() && !isChatBotRecommendation) {
            SpacerHeight10()
            Text(
                text = stringResource(R.string.trending),
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.headlineSmall
            )
        }
        if (recommendations.isNotEmpty()) {
            BoxWithConstraints {
                // Thumbnail takes 35% of the available width
                val imageSize = maxWidth * 0.35f
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    if (recommendations.isNotEmpty()) {
                        Box(
                            Modifier
                                .padding(start = 20.dp, top = 20.dp, bottom = 20.dp)
                                .graphicsLayer {
                                    // The thumbnail sits outside the pager, so it fades while the
                                    // pager is dragged instead of sliding. The offset fraction
                                    // stays within -0.5..0.5, so alpha runs from 1 when settled to
                                    // 0.5 at the half-way point, e.g. offset -0.3 gives alpha 0.7.
                                    alpha = 1f - pagerState.currentPageOffsetFraction.absoluteValue
                                }
                        ) {
                            // Only the current page's thumbnail is shown. It switches when
                            // currentPage flips past the half-way point of a drag, which is when
                            // the fade is at its lowest.
                            val thumbnailSmUrl = recommendations[pagerState.currentPage].thumbnailSmUrl
                            if (thumbnailSmUrl != null) {
                                // Width and height are both imageSize, so the thumbnail is square.
                                // For example, a 360dp-wide card gives a 126dp square.
                                thumbnailSmUrl.loadImageForThisUrl(
                                    Modifier
                                        .width(imageSize)
                                        .height(imageSize)
                                        .clip(RoundedCornerShape(15.dp))
                                        .horizontalSwipeListener(
                                            1,
                                            {
                                                // Swiping on the thumbnail drives the pager one page
                                                // forward. The scope is tied to this composition, so
                                                // the animation is cancelled if the card leaves the
                                                // screen.
                                                coroutineScope.launch {
                                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                                }
                                            },
                                            {
                                                // Swiping the other way moves the pager one page
                                                // back.
                                                coroutineScope.launch {
                                                    pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                                }
                                            }
                                        ),
                                    imageSize,
                                    imageSize,
                                    { onNavigateToDetails(recommendations[pagerState.currentPage]) }
                                )
                            }
                            // The play icon is drawn even when there is no thumbnail URL. It is
                            // centred over the thumbnail area of the Box.
                            Icon(
                                painterResource(R.drawable.outlined_play_icon),
                                "",
                                Modifier
                                    .align(Alignment.Center)
                                    .size(50.dp),
                                tint = Color.White
                            )
                        }
                    }
                    // weight(1f) gives the pager whatever width is left after the thumbnail and
                    // the 15dp spacing.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                    ) {
                        Column(
                            Modifier
                                .fillMaxHeight()
                                .padding(top = 20.dp, bottom = 20.dp, end = 20.dp),
                            verticalArrangement = Arrangement.spacedBy(5.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.recommended_for_you),
                                style = typography.headlineSmall.copy(fontSize = 14.sp),
                                color = Color.White
                            )
                            Text(
                                text = recommendations[it].title,
                                style = typography.headlineSmall.copy(fontSize = 18.sp),
                                color = Color.White,
                                maxLines = 2
                            )
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    recommendations[it].provider,
                                    style = typography.headlineSmall.copy(fontSize = 14.sp),
                                    color = Color.White
                                )
                                Box(
                                    modifier = Modifier
                                        .size(5.dp)
                                        .clip(CircleShape)
                                        .background(color = Color.White)
                                )
                                Text(
                                    recommendations[it].duration.toMinutesWithSeconds(),
                                    style = typography.headlineSmall.copy(fontSize = 14.sp),
                                    color = Color.White
                                )
                            }
                            SpacerHeight10()
                            // `it` is this page's index, so each page's button opens its own
                            // recommendation rather than the current one.
                            ActionButton(
                                icon = R.drawable.play_activity_icon,
                                text = stringResource(R.string.start_activity),
                                typography = typography,
                                iconColor = if (isChatBotRecommendation) Color.Unspecified else Color.White,
                                backgroundColor = backgroundColor,
                                modifier = Modifier.padding(bottom = 20.dp)
                            ) { onNavigateToDetails(recommendations[it]) }
                        }
                    }
                }
                // Indicator dots appear only when there is more than one page to switch between.
                if (recommendations.size > 1) {
                    // BottomCenter alignment inside BoxWithConstraints draws the dots over the
                    // bottom edge of the row rather than below it.
                    Row(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(start = 15.dp, bottom = 20.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        for (index in 0 until pagerState.pageCount) {
                            // The current page's indicator is stretched wider than the others
                            val indicatorWidth by animateDpAsState(
                                if (pagerState.currentPage == index) 20.dp else 8.dp,
                                label = ""
                            )
                            Box(
                                Modifier
                                    .padding(2.dp)
                                    .clip(CircleShape)
                                    .background(Color.White)
                                    .width(indicatorWidth)
                                    .height(8.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
