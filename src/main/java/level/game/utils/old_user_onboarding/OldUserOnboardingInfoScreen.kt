/*
 * Shows a swipeable welcome carousel for returning users on a dark background, where each page has
 * an image above a title and a description. The pager state drives the screen: the indicator dots
 * and the first page's image scale both read its current page. The forward button scrolls the
 * pager one page ahead. On the last page the forward button calls onNavigate instead, and the SKIP
 * label calls onNavigate from any page.
 */
package level.game.utils.old_user_onboarding

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import level.game.feature_onboarding.domain.OnboardingActivityInfo
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun OldOnboardingInformationScreen(
    onNavigate: () -> Unit = {},
    userName: String = ""
) {
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = levelContext().typography ?: levelCompactTypography
    // A click handler is not a coroutine, so this composition-bound scope is needed to call the
    // suspending animateScrollToPage from the forward button.
    val coroutineScope = rememberCoroutineScope()

    // Holds the page content in display order. userName appears only in the first page's title,
    // and the size of this list sets the pager's page count.
    val activityInfo = listOf(

        OnboardingActivityInfo(
            imageId = R.drawable.old_user_onb_1,
            title = "Hello, $userName!",
            description = "Welcome to\nLevel SuperMind."
        ),

        OnboardingActivityInfo(
            imageId = R.drawable.old_user_onb_2,
            title = "We Upgraded For You!",
            description = "A brand new look and feel to\ngive you an enhanced and\nmindful experience."
        ),

        OnboardingActivityInfo(
            imageId = R.drawable.old_user_onb_3,
            title = "Explore now!",
            description = "New features, content and much\nmore for a personalised experience."
        )
    )

    // The page count is read from the list, currently 3. Adding an entry therefore adds a page and
    // a dot, and moves the page on which the forward button navigates instead of scrolling.
    val pagerState = rememberPagerState { activityInfo.count() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .padding(top = 20.dp),
    ) {
        // PageSize.Fill gives each page the pager's full width, so one page fills the viewport
        // when the pager is at rest.
        HorizontalPager(
            state = pagerState,
            pageSize = PageSize.Fill,
            verticalAlignment = Alignment.CenterVertically
        ) { currentPage ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 0.dp
                    )
            ) {
               Column(
                   modifier = Modifier
                       .fillMaxSize()
                       .align(Alignment.TopCenter),
                   verticalArrangement = Arrangement.Top,
                   horizontalAlignment = Alignment.CenterHorizontally
               ) {
                   // The image takes the top half of the column, because both it and the text
                   // column below use weight(1f) to split the height equally.
                   Image(
                       modifier = Modifier
                           .then(
                               if (pagerState.currentPage == 0) {
                                   // Enlarges the image 1.3 times while the pager's current page
                                   // is the first one.
                                   Modifier.scale(1.3f)
                               } else {
                                   Modifier
                               }
                           )
                           .fillMaxWidth()
                           .padding(start = 60.dp, top = 80.dp, end = 60.dp, bottom = 30.dp)
                           .weight(1f),
                       painter = painterResource(
                           id = activityInfo[currentPage].imageId
                       ),
                       contentDescription = "image"
                   )

                   // Holds the title and description in the lower half of the page, below the
                   // image.
                   Column(
                       modifier = Modifier
                           .fillMaxWidth()
                           .weight(1f),
                       verticalArrangement = Arrangement.Top,
                       horizontalAlignment = Alignment.CenterHorizontally
                   ) {

                       // These two 60dp spacers push the title 120dp down from the top of the text
                       // half.
                       SpacerHeight60()
                       SpacerHeight60()

                       // The fixed 40sp lineHeight replaces the line height from displayLarge, so
                       // multi-line titles keep the same spacing on any typography.
                       Text(
                           text = activityInfo[currentPage].title,
                           color = Color.White,
                           lineHeight = 40.sp,
                           textAlign = TextAlign.Center,
                           style = typography.displayLarge
                       )

                       SpacerHeight50()

                       // The description's embedded newlines set its line breaks, and it uses the
                       // light font at 18sp instead of a typography style.
                       Text(
                           text = activityInfo[currentPage].description,
                           modifier = Modifier.fillMaxWidth(),
                           color = Color.White,
                           fontSize = 18.sp,
                           fontFamily = FontFamily(
                               Font(R.font.light)
                           ),
                           textAlign = TextAlign.Center
                       )
                   }
               }
            }
        }

        // The dot row is drawn after the pager inside the same Box, so it sits on top of the
        // pages. It is centred on the screen and shifted 50dp down by its top padding.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(top = 50.dp)
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Draws one dot per page. The fill animates between purpleIconColor and transparent as
            // the current page changes. The border stays the same colour in both states, so
            // unselected dots still show as outlined circles.
            repeat(pagerState.pageCount) {
                val color by animateColorAsState(
                    targetValue = if (pagerState.currentPage == it) purpleIconColor else Color.Transparent,
                    label = ""
                )

                Box(modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(10.dp)
                    .border(1.dp, purpleIconColor, CircleShape)
                )
            }
        }

        // This bar is aligned to the bottom of the Box. navigationBarsPadding keeps its buttons
        // above the system navigation bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(start = 20.dp,top = 30.dp, end = 20.dp, bottom = 20.dp)
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // SKIP leaves the carousel from any page without visiting the rest.
            Text(
                modifier = Modifier.bounceClick {
                    onNavigate()
                },
                text = "SKIP",
                color = Color.White,
                style = typography.bodyMedium
            )

            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.White)
                    .bounceClick {
                        // The last page is index pageCount - 1, which is 2 with three pages, so
                        // pressing here navigates away. On any other page the pager animates
                        // forward by one, for example from page 0 to page 1.
                        if (pagerState.currentPage == pagerState.pageCount - 1) {
                            onNavigate()
                        } else {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    }
            ) {
                // Reuses the toolbar's back icon and rotates it 180 degrees so that it points
                // forward.
                Icon(
                    modifier = Modifier
                        .padding(20.dp)
                        .rotate(180f)
                        .size(25.dp),
                    painter = painterResource(id = R.drawable.back_btn_toolbar),
                    contentDescription = "Arrow Right",
                    tint = diaryAudioBg,
                )
            }
        }
    }
}
