/*
 * Renders one entry of the Today screen's lazy list. It walks the entry's list of
 * dynamic-rendering items in order, and each item's render key selects a section composable
 * followed by a fixed spacer. The sections are purchase banners, trending, affirmations, journey,
 * explore, what's new, beginners course, discount offer, recommendations and blog.
 * TodayScreenItemContent is constructed with all the screen data, sizes and navigation callbacks,
 * and its invoke is called from inside a lazy item scope. Section data comes from screenState,
 * levelContext and the constructor lists, and every user action is forwarded to one of the
 * injected lambdas rather than handled here.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.presentation.IapShortBannerItem
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.BlogCard
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.ui.ContentColor
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LevelYellow
import level.game.level_dynamic_rendering.data.DynamicRenderedData
import level.game.ui.rememberSingleCardState

/**
 * Keeps every input as a read-only constructor property and has no other fields. Several callbacks
 * take extra arguments that this class always fills the same way: navigateToActivity gets false
 * and an empty string, goToAffirmations gets false and an empty string, and navigateToIapDetails
 * gets true.
 */
internal class TodayScreenItemContent(
    private val levelContext: LevelContext,
    private val iapList: List<IapBannerState>,
    private val entry: Map.Entry<Int, List<DynamicRenderedData>>,
    private val adData: IapBannerState?,
    private val goToWorkoutScreen: () -> Unit,
    private val exploreBoxSize: Dp,
    private val goToSleep: () -> Unit,
    private val goToDiary: () -> Unit,
    private val goToMeditation: () -> Unit,
    private val goToAffirmations: (Boolean, String) -> Unit,
    private val goToMusic: () -> Unit,
    private val navigateToXpShop: (String) -> Unit,
    private val screenState: TodayScreenState,
    private val navigateToStarterKits: () -> Unit,
    private val exploreItemVisited: (String) -> Unit,
    private val blogCardHeight: Dp,
    private val typography: Typography,
    private val todayRecommendations: List<ActivityResponse>,
    private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
    private val trendingCardWidth: Dp,
    private val trendingCardHeight: Dp,
    private val toggleRecommendationSheetVisbility: () -> Unit,
    private val bannerHeight: Dp,
    private val userData: User,
    private val boxSize: Dp,
    private val onTodayBannerItemSeen: (String) -> Unit,
    private val navigateToBannerScreen: (String) -> Unit,
    private val iapBoxWidth: Dp,
    private val iapBoxHeight: Dp,
    private val navigateToCoursePage: () -> Unit,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToJourney: () -> Unit,
    private val showJourneySnackbar: () -> Unit,
    private val goToPayments: () -> Unit,
    private val navigateToBlogs: (String, String) -> Unit,
    private val eventHelper: EventHelper,
    private val onBlogShared: (HighlightedData) -> Unit
) {

    // Emits the sections for entry.value in list order. Neither the map key nor itemScope is read
    // in the body, and render keys not matched by the when produce nothing at all, not even a
    // spacer.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // miniIap depends on the user's current premium status and the full IAP list, and it can
        // be null. When it is null, the PREMIUM and FREE branches show only their heading and
        // spacers. It is obtained once, before the loop, so every iap_section item in the entry
        // shares the same card.
        val miniIap = rememberSingleCardState(levelContext.userPremiumStatus.value, iapList)
        entry.value.forEach { item ->
            when (item.render) {
                "iap_section" -> {
                    // The page count is given as a lambda over iapList.size. With three banners,
                    // both the pager and the dot row below have three pages; an empty list gives
                    // zero pages and no dots. The state is created before any branch is chosen,
                    // although only the fallback branch uses it.
                    val pagerState = rememberPagerState { iapList.size }
                    // Heading for the FREE and fallback branches: the first banner's title, or an
                    // empty string when iapList is empty. Because remember is keyed on iapList,
                    // the title is only rebuilt when a different list instance is passed in.
                    val pagerTitle by remember(iapList) {
                        derivedStateOf { iapList.firstOrNull()?.bannerTitle ?: "" }
                    }
                    // Branch order decides what appears. A non-null adData takes precedence over
                    // the user's premium status, so premium and free users alike see the single ad
                    // banner instead of their usual IAP block.
                    if (adData != null) {
                        Box(modifier = Modifier.padding(20.dp, 20.dp)) {
                            // Tapping the ad banner always opens the course page, whatever its
                            // isPurchased value; the click argument is ignored.
                            IapShortBannerItem(
                                iapBoxWidth,
                                adData.bannerTitle,
                                adData.bannerUrl,
                                adData.bannerColor,
                                adData.bannerTextColor,
                                iapBoxHeight,
                                adData.shortDescription,
                                adData.priceWithCurrency,
                                { _ -> navigateToCoursePage() },
                                adData.iapId,
                                adData.buttonText,
                                adData.userCompleted,
                                adData.totalActivities,
                                adData.isPurchased
                            )
                        }
                    } else if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {
                        // Premium users get a fixed heading and at most one banner, the single
                        // card from miniIap, with no pager.
                        Column {
                            Text(
                                "Continue Playing",
                                modifier = Modifier.padding(start = 20.dp),
                                color = Color.White,
                                style = typography.headlineSmall
                            )
                            SpacerHeight20()
                            if (miniIap != null) {
                                IapShortBannerItem(
                                    iapBoxWidth,
                                    miniIap.bannerTitle,
                                    miniIap.bannerUrl,
                                    miniIap.bannerColor,
                                    miniIap.bannerTextColor,
                                    iapBoxHeight,
                                    miniIap.shortDescription,
                                    miniIap.priceWithCurrency,
                                    { _ ->
                                        if (!miniIap.isPurchased) {
                                            // An unpurchased pack sends the user to the starter
                                            // kits. A purchased one opens its detail page, passing
                                            // true, the pack id and its title.
                                            navigateToStarterKits()
                                        } else {
                                            navigateToIapDetails(true, miniIap.iapId, miniIap.bannerTitle)
                                        }
                                    },
                                    miniIap.iapId,
                                    miniIap.buttonText,
                                    miniIap.userCompleted,
                                    miniIap.totalActivities,
                                    miniIap.isPurchased
                                )
                            }
                            SpacerHeight30()
                        }
                    } else if (levelContext.userPremiumStatus.value == LevelUserType.FREE) {
                        // Free users see the first banner's title as the heading, then the miniIap
                        // card wrapped in a Row. Unlike the other headings, this one has no start
                        // padding.
                        Column {
                            Text(
                                pagerTitle,
                                color = Color.White,
                                style = typography.headlineSmall
                            )
                            SpacerHeight20()
                            if (miniIap != null) {
                                Row {
                                    IapShortBannerItem(
                                        iapBoxWidth,
                                        miniIap.bannerTitle,
                                        miniIap.bannerUrl,
                                        miniIap.bannerColor,
                                        miniIap.bannerTextColor,
                                        iapBoxHeight,
                                        miniIap.shortDescription,
                                        miniIap.priceWithCurrency,
                                        { _ ->
                                            if (!miniIap.isPurchased) {
                                                // Same click rule as the premium branch: starter
                                                // kits until bought, details afterwards.
                                                navigateToStarterKits()
                                            } else {
                                                navigateToIapDetails(true, miniIap.iapId, miniIap.bannerTitle)
                                            }
                                        },
                                        miniIap.iapId,
                                        miniIap.buttonText,
                                        miniIap.userCompleted,
                                        miniIap.totalActivities,
                                        miniIap.isPurchased
                                    )
                                }
                            }
                            SpacerHeight30()
                        }
                    } else {
                        // Any other status value shows the whole iapList as a swipeable pager with
                        // a dot indicator beneath it.
                        Column {
                            Text(
                                pagerTitle,
                                modifier = Modifier.padding(start = 20.dp),
                                color = Color.White,
                                style = typography.headlineSmall
                            )
                            SpacerHeight20()
                            // Each page fills the pager's width inside the 20 dp horizontal
                            // content padding, with 10 dp between pages, and banners are centred
                            // vertically on the page.
                            HorizontalPager(
                                state = pagerState,
                                contentPadding = PaddingValues(horizontal = 20.dp),
                                pageSize = PageSize.Fill,
                                pageSpacing = 10.dp,
                                verticalAlignment = Alignment.CenterVertically
                            ) { page ->
                                val iap = iapList[page]
                                // The page index comes from a pager whose count is iapList.size,
                                // so it addresses the list directly. Each page uses its own
                                // banner's fields and purchase state.
                                IapShortBannerItem(
                                    iapBoxWidth,
                                    iap.bannerTitle,
                                    iap.bannerUrl,
                                    iap.bannerColor,
                                    iap.bannerTextColor,
                                    iapBoxHeight,
                                    iap.shortDescription,
                                    iap.priceWithCurrency,
                                    { _ ->
                                        if (!iap.isPurchased) {
                                            // Same click rule as the single-card branches, applied
                                            // to whichever page was tapped.
                                            navigateToStarterKits()
                                        } else {
                                            navigateToIapDetails(true, iap.iapId, iap.bannerTitle)
                                        }
                                    },
                                    iap.iapId,
                                    iap.buttonText,
                                    iap.userCompleted,
                                    iap.totalActivities,
                                    iap.isPurchased
                                )
                            }
                            SpacerHeight20()
                            // The full-width Box centres the indicator row horizontally beneath
                            // the pager.
                            Box(modifier = Modifier.fillMaxWidth()) {
                                // Page indicator: one dot per page, filled for the current page
                                Row(
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .fillMaxWidth()
                                        .align(Alignment.Center),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Draws one dot per page. With 3 pages and currentPage 1, the
                                    // second dot animates to LevelYellow and the other two to
                                    // transparent, while all three keep the yellow 1 dp ring.
                                    repeat(pagerState.pageCount) { index ->
                                        val dotColor by animateColorAsState(
                                            if (pagerState.currentPage == index) LevelYellow else Color.Transparent,
                                            label = ""
                                        )
                                        // Clip comes before background, so the animated fill is
                                        // drawn inside the circle. The 2 dp padding spaces
                                        // neighbouring dots apart.
                                        Box(
                                            modifier = Modifier
                                                .padding(2.dp)
                                                .clip(CircleShape)
                                                .background(dotColor)
                                                .size(8.dp)
                                                .border(1.dp, LevelYellow, CircleShape)
                                        )
                                    }
                                }
                            }
                            SpacerHeight30()
                        }
                    }
                }
                "trending_section" -> {
                    // Trending cards open the tapped activity with false and an empty string as
                    // the other two arguments, the same way the recommended section does.
                    TrendingSection(
                        screenState,
                        { activity -> navigateToActivity(false, activity, "") },
                        trendingCardWidth,
                        trendingCardHeight,
                        typography
                    )
                    SpacerHeight15()
                }
                "affirmations_banner" -> {
                    // The banner opens affirmations with false and an empty string, matching the
                    // affirmations entry passed to the explore section.
                    AffirmationBanner(
                        typography,
                        { goToAffirmations(false, "") },
                        bannerHeight
                    )
                    SpacerHeight30()
                }
                "journey_card" -> {
                    Column {
                        // Journey state comes from screenState, passed both as separate fields and
                        // as the whole object. The trailing lambda forwards to the payments
                        // screen, and snackbar requests go to showJourneySnackbar.
                        JourneyBanner(
                            screenState.journeyStarted,
                            screenState.journeyId,
                            bannerHeight,
                            typography,
                            navigateToJourney,
                            screenState.activitiesDone,
                            { showJourneySnackbar() },
                            screenState,
                            true
                        ) { goToPayments() }
                        SpacerHeight30()
                    }
                }
                "explore_section" -> {
                    // Typography falls back to LevelCompactTypography when the context has none.
                    // The explore box size is passed as a raw float taken from the Dp, so 96.dp
                    // arrives as 96f.
                    BrowseBySection(
                        levelContext.typography ?: LevelCompactTypography,
                        goToWorkoutScreen,
                        exploreBoxSize.value,
                        goToSleep,
                        goToDiary,
                        goToMeditation,
                        { goToAffirmations(false, "") },
                        goToMusic,
                        navigateToXpShop,
                        screenState,
                        navigateToStarterKits,
                        exploreItemVisited
                    )
                    SpacerHeight30()
                }
                "whats_new_section" -> {
                    SpacerHeight10()
                    // A missing user name becomes an empty string. The fourth argument is a no-op
                    // lambda, so that callback does nothing from this screen.
                    TodayBanner(
                        typography,
                        userData.name ?: "",
                        boxSize,
                        {},
                        screenState,
                        onTodayBannerItemSeen,
                        navigateToBannerScreen
                    )
                    SpacerHeight30()
                }
                "beginners_course" -> {
                    // Without a beginners course, nothing is drawn but the spacer below is still
                    // emitted. Missing name, thumbnail and coach become empty strings, and missing
                    // duration and xp become 0.
                    screenState.beginnersCourse?.let { course ->
                        BeginnersCourseBanner(
                            Modifier,
                            course.courseName ?: "",
                            course.courseThumbnail ?: "",
                            course.courseId.toString(),
                            bannerHeight,
                            typography,
                            ActivityIdSubmitHandler(navigateToActivity),
                            course.coachName ?: "",
                            course.timeInSeconds ?: 0,
                            course.xp ?: 0
                        )
                    }
                    SpacerHeight30()
                }
                "premium_offer_card" -> {
                    // The offer appears only when discount data exists and its percent is above
                    // zero. In every other case, only the trailing spacer is emitted.
                    if (screenState.discountedProductData != null) {
                        // Product ids map to display names. An unrecognised id gives an empty pack
                        // name, but the banner is still shown if the discount is positive.
                        screenState.discountedProductData?.let { discountedProductData ->
                            val packName =
                                when (discountedProductData.productId) {
                                    "level.game.monthly" -> "Monthly Plan"
                                    "level.game.halfyear" -> "Six Months Plan"
                                    "level.game.annual" -> "Annual Plan"
                                    else -> ""
                                }
                            // A discountPercent of 0 hides the banner, while a value such as 25
                            // shows it with both the actual and the discounted price.
                            if (discountedProductData.discountPercent > 0) {
                                Column {
                                    SpacerHeight20()
                                    PremiumBanner(
                                        discountedProductData.actualPrice,
                                        discountedProductData.discountedPrice,
                                        { goToPayments() },
                                        packName,
                                        discountedProductData.discountPercent
                                    )
                                }
                            }
                        }
                    }
                    SpacerHeight30()
                }
                "recommended_section" -> {
                    // Recommendations come from the todayRecommendations argument rather than from
                    // screenState. The last callback toggles the recommendation sheet.
                    RecommendSection(
                        todayRecommendations,
                        levelContext.typography ?: LevelCompactTypography,
                        { activity -> navigateToActivity(false, activity, "") },
                        trendingCardWidth,
                        trendingCardHeight,
                        toggleRecommendationSheetVisbility
                    )
                    SpacerHeight30()
                }
                "blog_banner" -> {
                    SpacerHeight20()
                    // Thumbnail, title and background are all read from the first highlighted
                    // entry. If the section, its data or its first element is missing, each falls
                    // back to an empty string and the card is still drawn.
                    val blogImageUrl =
                        screenState.todayHighlightedSection?.data?.getOrNull(0)?.blogThumbnailUrl ?: ""
                    val blogCategoryTitle =
                        screenState.todayHighlightedSection?.data?.getOrNull(0)?.blogTitle ?: ""
                    val blogCardBackground =
                        screenState.todayHighlightedSection?.data?.getOrNull(0)?.blogBackground ?: ""
                    BlogCard(
                        blogCardHeight,
                        blogImageUrl,
                        Color(0xFFA6EDDA),
                        ContentColor,
                        typography,
                        {
                            // The entry is looked up again when the card is tapped, so a tap does
                            // nothing when there is no first entry. A null url or title is sent as
                            // an empty string.
                            screenState.todayHighlightedSection?.data?.getOrNull(0)?.let { blog ->
                                navigateToBlogs(blog.blogUrl ?: "", blog.blogTitle ?: "")
                            }
                        },
                        blogCategoryTitle,
                        "",
                        blogCardBackground,
                        {
                            // Sharing hands over the whole first highlighted entry and, like the
                            // tap handler, does nothing when there is none.
                            screenState.todayHighlightedSection?.data?.getOrNull(0)?.let { blog ->
                                onBlogShared(blog)
                            }
                        }
                    )
                    // The trailing spacer follows the blog card, as it does after every other
                    // known section.
                    SpacerHeight30()
                }
                else -> {
                }
            }
        }
    }
}
