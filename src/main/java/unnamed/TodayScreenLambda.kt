/*
 * Renders one item of a lazy list on the today screen from a map entry of rendered data, the
 * screen state and navigation callbacks. If an ad banner state is supplied, it shows a short
 * purchase banner, plus an expiry countdown during the first few app opens. Otherwise it shows
 * either a horizontal pager of cards with dot indicators, or a journey banner when there would be
 * at most one page. Page content comes from TodayPagerPage, which receives the same callbacks, the
 * shared banner-height state and the card state. The class keeps no state of its own, and every
 * remembered value lives inside invoke.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.presentation.IapShortBannerItem
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.levelYellow
import level.game.level_dynamic_rendering.data.DynamicRenderedData
import level.game.level_resources.R
import level.game.ui.rememberTodayCardState

/**
 * Holds the inputs for one lazy-list item so that it can be called as a composable from the list's
 * item block; the callbacks pass unchanged to the banners and pager pages.
 */
class TodayScreenLambda(
    private val data: Map.Entry<Int, List<DynamicRenderedData>>,
    private val screenState: TodayScreenState,
    private val levelContext: LevelContext,
    private val iapList: List<IapBannerState>,
    private val adData: IapBannerState?,
    private val iapBoxWidth: Dp,
    private val iapBoxHeight: Dp,
    private val eventHelper: EventHelper,
    private val navigateToCoursePage: () -> Unit,
    private val typography: Typography,
    private val navigateToJourney: () -> Unit,
    private val showJourneySnackbar: () -> Unit,
    private val goToPayments: () -> Unit,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit,
    private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
) {
  @Composable
  operator fun invoke(lazyitem: LazyItemScope) {
    // Keyed on data, so the height is recomputed from the screen height only when the entry
    // changes; this same state object is handed to every pager page and read by the journey
    // banner.
    val bannerHeight = remember(data) {
      mutableStateOf(getHeightFor(levelContext.screenHeight, ActivityCardType.DFAD_BANNER_HEIGHT))
    }
    val beginnersCourse = screenState.beginnersCourse
    // Recomputed when beginnersCourse or the size of the data list changes. Without a beginners
    // course one entry gets no page: 4 entries give 3 pages.
    val itemCount = remember(beginnersCourse, data.value.size) {
      mutableIntStateOf(
        if (screenState.beginnersCourse != null) data.value.size else data.value.size - 1
      )
    }
    // The page count is given as a lambda reading itemCount, so the pager follows changes to that
    // state without rebuilding pagerState; it starts on the first page with no offset.
    val pagerState = rememberPagerState(
      initialPage = 0,
      initialPageOffsetFraction = 0.0f,
      pageCount = { itemCount.intValue }
    )
    // Card state depends on the user's premium status, the IAP list and any IAP bought on the
    // website, and is shared by all pager pages.
    val iapCardState = rememberTodayCardState(
      levelContext.userPremiumStatus.value, iapList, screenState.websitePurchasedIapId
    )
    if (adData != null) {
      Box(
        contentAlignment = Alignment.TopStart, modifier = Modifier
          .padding(
            horizontal = 20.dp, vertical = 20.dp
          )
      ) {
        IapShortBannerItem(
          iapBoxWidth,
          adData.bannerTitle,
          adData.bannerUrl,
          adData.bannerColor,
          adData.bannerTextColor,
          iapBoxHeight,
          adData.shortDescription,
          adData.priceWithCurrency, CourseBannerClick(eventHelper, navigateToCoursePage),
          adData.iapId,
          adData.buttonText,
          adData.userCompleted,
          adData.totalActivities,
          adData.isPurchased,
        )
        // Counts down by app opens: a first open gives 3, the second gives 2, the third gives 1
        // and the fourth gives 0, which hides the label. A count of 0 gives 4, which coerceAtMost
        // caps to 3 in the text.
        val time = 3 - (screenState.numberOfAppOpens - 1)
        if (time > 0) {
          Row(modifier = Modifier
              .padding(top = 10.dp, end = 30.dp)
              .align(Alignment.TopEnd), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
          ) {
            Icon(
              painter = painterResource(R.drawable.level_player_timer),
              contentDescription = " ",
              modifier = Modifier.size(14.dp),
              tint = levelYellow
            )
            SpacerWidth5()
            Text(
              text = "Expiring in ${time.coerceAtMost(3)} days",
              color = levelYellow,
              style = typography.bodySmall.copy(
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.bold))
              )
            )
          }

        }
      }
    } else {
      Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The pager appears only with two or more pages. Two entries and no beginners course give
        // 1 page, so the journey banner branch runs instead.
        if (itemCount.intValue > 1) {
          // Free users get extra space above the heading.
          if (levelContext.userPremiumStatus.value == LevelUserType.FREE) {
            SpacerHeight20()
          }
          Text(text = "Continue Playing",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.headlineSmall
          )
          SpacerHeight20()
          // PageSize.Fill gives each page the full pager width, and each page builds a new
          // TodayPagerPage that is called with the pager scope and the page index.
          HorizontalPager(state = pagerState, pageSize = PageSize.Fill,
            verticalAlignment = Alignment.CenterVertically, pageContent = { page -> TodayPagerPage(
              data,
              iapCardState,
              levelContext,
              iapList,
              screenState,
              typography,
              navigateToJourney,
              showJourneySnackbar,
              goToPayments,
              iapBoxWidth,
              iapBoxHeight,
              navigateToIapDetails,
              navigateToStarterKits,
              bannerHeight,
              navigateToActivity
            )(this, page) }
          )
          SpacerHeight20()

          Box(
            Modifier
              .fillMaxWidth(), contentAlignment = Alignment.TopStart
          ) {
            Row(
              Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(
                  Alignment.Center
                ), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
            ) {
              // Draws one dot per page. The current page's dot animates to solid yellow and the
              // others fade to transparent, while every dot keeps a yellow 1dp ring so empty dots
              // stay visible.
              repeat(pagerState.pageCount) {
                val color =
                  animateColorAsState(
                    if (pagerState.currentPage == it) levelYellow else Color.Transparent,
                    label = ""
                  )
                Box(
                  modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(
                      color = color.value
                    )
                    .size(8.dp)
                    .border(1.dp, levelYellow, CircleShape)
                )
              }
            }
          }

          SpacerHeight20()
        } else {
          // Reuses the remembered banner height and spans the full screen width; the snackbar and
          // payment callbacks are wrapped in lambdas before being passed on.
          JourneyBanner(
            screenState.journeyStarted,
            screenState.journeyId,
            bannerHeight.value,
            typography,
            navigateToJourney, screenState.activitiesDone, {
              showJourneySnackbar()
            },
            screenState,
            true,
            Modifier.width(levelContext.screenWidth),
            { goToPayments() }
          )
          // Leaves a larger gap below the journey banner than the pager branch leaves below its
          // dots.
          SpacerHeight30()
        }
      }
    }

  }
}
