/*
 * Renders one page of a pager on the Today screen, choosing what to draw from the render tag of
 * the page's DynamicRenderedData: a beginners course banner, a journey card, an IAP banner, or
 * nothing. Click callbacks are wrapped in small handler objects and stored in the composition
 * through rememberedValue, so the same object is reused until its inputs change. Each branch opens
 * and closes its own replace group with a fixed key, and the trace start at the top is paired with
 * the trace end at the bottom; both pairings must stay balanced for the composer's slot table to
 * stay consistent.
 */
package unnamed

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.presentation.IapShortBannerItem
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.domain.ActivityResponse
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/**
 * Holds everything a page needs, so invoke takes only the scope and the page index; entry.value is
 * indexed by page, and entry.key is never read.
 */
internal class TodayPagerPage(
    private val entry: Map.Entry<Int, List<DynamicRenderedData>>,
    private val iapToDisplay: IapBannerState?,
    private val levelContext: LevelContext,
    private val iapList: List<IapBannerState>,
    private val screenState: TodayScreenState,
    private val typography: Typography,
    private val navigateToJourney: () -> Unit,
    private val showJourneySnackbar: () -> Unit,
    private val goToPayments: () -> Unit,
    private val iapBoxWidth: Dp,
    private val iapBoxHeight: Dp,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit,
    private val journeyBannerSize: MutableState<Dp>,
    private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit
) {
    /**
     * Must be called from composition; pagerScope is accepted but not used in the body.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // Every group and slot call below goes through this composer, so within a branch their
        // order must be the same on each recomposition.
        val composer = currentComposer
        // Passed only to traceEventStart; zero carries no information about changed parameters.
        val changed = 0
        // Tracing starts only while a trace is running, and the matching end at the bottom checks
        // the same condition.
        if (isTraceInProgress()) {
            traceEventStart(
                668726885,
                changed,
                -1,
                "UI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TodayScreen.kt:827)"
            )
        }
        // Picks the item for this page; a page index past the end of entry.value throws
        // IndexOutOfBoundsException.
        val trendingList = entry.value[page]
        // Unknown render tags fall to the else branch, which draws nothing but still emits an
        // empty group.
        when (trendingList.render) {
            "beginners_course" -> {
                // A distinct key per branch lets Compose replace the slots when the tag for this
                // page changes instead of reusing another branch's slots.
                composer.startReplaceGroup(1985632645)
                val beginnersCourse = screenState.beginnersCourse
                // With no course in the state the branch draws nothing, yet the outer group is
                // still closed below.
                if (beginnersCourse != null) {
                    // The id goes out as a string and ActivityIdSubmitHandler parses it back, so
                    // courseId 12 becomes "12" and then seriesId 12.
                    val courseId = beginnersCourse.courseId.toString()
                    // Missing text fields default to empty strings and missing numbers to 0, so
                    // the banner only ever gets non-null values.
                    val courseName = beginnersCourse.courseName ?: ""
                    // Reading the MutableState here makes this page recompose when the banner size
                    // changes.
                    val journeyBannerSize = journeyBannerSize.value
                    val courseThumbnail = beginnersCourse.courseThumbnail ?: ""
                    val coachName = beginnersCourse.coachName ?: ""
                    val timeInSeconds = beginnersCourse.timeInSeconds ?: 0
                    val xp = beginnersCourse.xp ?: 0
                    composer.startReplaceGroup(1926125730)
                    val navigateToActivity = navigateToActivity
                    // A new handler is built only when the callback identity changes or the slot
                    // is still empty; otherwise the stored one is reused, so the banner receives a
                    // stable lambda.
                    val navigateToActivityChanged = composer.changed(navigateToActivity)
                    var rememberedCourseAction = composer.rememberedValue()
                    if (navigateToActivityChanged || rememberedCourseAction == Composer.Companion.Empty) {
                        rememberedCourseAction = ActivityIdSubmitHandler(
                            navigateToActivity = navigateToActivity
                        )
                        composer.updateRememberedValue(rememberedCourseAction)
                    }
                    // ActivityIdSubmitHandler implements Function1<String, Unit>, so the cast
                    // matches the value stored above.
                    val onCourseClick = rememberedCourseAction as (String) -> Unit
                    composer.endReplaceGroup()
                    BeginnersCourseBanner(
                        Modifier,
                        courseName,
                        courseThumbnail,
                        courseId,
                        journeyBannerSize,
                        typography,
                        onCourseClick,
                        coachName,
                        timeInSeconds,
                        xp,
                    )
                }
                // Closes the branch group whether or not a course was drawn.
                composer.endReplaceGroup()
            }
            "journey_card" -> {
                composer.startReplaceGroup(1984134074)
                // The journey card spans the full screen width taken from LevelContext.
                val modifier = Modifier.width(levelContext.screenWidth)
                val journeyStarted = screenState.journeyStarted
                val journeyId = screenState.journeyId
                val journeyBannerSize = journeyBannerSize.value
                val activitiesCompleted = screenState.activitiesDone
                // Each remembered handler sits in its own nested group, so its slot stays at a
                // fixed position.
                composer.startReplaceGroup(-905802030)
                val showJourneySnackbar = showJourneySnackbar
                val snackbarChanged = composer.changed(showJourneySnackbar)
                var rememberedSnackbarAction = composer.rememberedValue()
                if (snackbarChanged || rememberedSnackbarAction == Composer.Companion.Empty) {
                    rememberedSnackbarAction = ShowJourneySnackbarAction(
                        showJourneySnackbar = showJourneySnackbar
                    )
                    composer.updateRememberedValue(rememberedSnackbarAction)
                }
                val onGetJourneyClick = rememberedSnackbarAction as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-905790517)
                val goToPayments = goToPayments
                val paymentsChanged = composer.changed(goToPayments)
                var rememberedPaymentsAction = composer.rememberedValue()
                if (paymentsChanged || rememberedPaymentsAction == Composer.Companion.Empty) {
                    rememberedPaymentsAction = GoToPaymentsAction(
                        goToPayments = goToPayments
                    )
                    composer.updateRememberedValue(rememberedPaymentsAction)
                }
                val onGoToPaymentsClick = rememberedPaymentsAction as () -> Unit
                composer.endReplaceGroup()
                // navigateToJourney is passed as received, unlike the two remembered callbacks, so
                // its identity is whatever the caller supplies.
                JourneyBanner(
                    journeyStarted,
                    journeyId,
                    journeyBannerSize,
                    typography,
                    navigateToJourney,
                    activitiesCompleted,
                    onGetJourneyClick,
                    screenState,
                    false,
                    modifier,
                    onGoToPaymentsClick,
                )
                composer.endReplaceGroup()
            }
            "iap_section" -> {
                composer.startReplaceGroup(1978586097)
                // Page 0 shows the chosen IAP banner with its own progress; any other page shows
                // the starter-kit banner, and only to free users.
                if (page == 0) {
                    composer.startReplaceGroup(1978562475)
                    val iapSectionItem = iapToDisplay
                    // A null banner leaves only the empty group, with no spacer.
                    if (iapSectionItem != null) {
                        SpacerWidth20()
                        val bannerImageUrl = iapSectionItem.bannerUrl
                        val bannerBackgroundColor = iapSectionItem.bannerColor
                        val bannerDescription = iapSectionItem.bannerTitle
                        val shortDescription = iapSectionItem.shortDescription
                        val currencyInfo = iapSectionItem.priceWithCurrency
                        val textColor = iapSectionItem.bannerTextColor
                        val iapId = iapSectionItem.iapId
                        val buttonText = iapSectionItem.buttonText
                        val completionPercentage = iapSectionItem.userCompleted
                        val totalItems = iapSectionItem.totalActivities
                        val isPurchased = iapSectionItem.isPurchased
                        composer.startReplaceGroup(1925913556)
                        val navigateToIapDetails = navigateToIapDetails
                        val navigateToStarterKits = navigateToStarterKits
                        // The non-short-circuit or runs every composer.changed call, because each
                        // one occupies a slot and skipping one would shift the slots read after
                        // it.
                        val iapInputsChanged = composer.changed(iapSectionItem) or
                            composer.changed(navigateToIapDetails) or
                            composer.changed(navigateToStarterKits)
                        var rememberedIapAction = composer.rememberedValue()
                        // The handler is rebuilt when the banner data or either callback changes,
                        // so a click always uses the current iapId and title.
                        if (iapInputsChanged || rememberedIapAction == Composer.Companion.Empty) {
                            rememberedIapAction = IapDetailsNavigation(
                                iapBannerData = iapSectionItem,
                                navigateToIapDetails = navigateToIapDetails,
                                navigateToStarterKits = navigateToStarterKits
                            )
                            composer.updateRememberedValue(rememberedIapAction)
                        }
                        val onIapClicked = rememberedIapAction as (Int) -> Unit
                        composer.endReplaceGroup()
                        IapShortBannerItem(
                            iapBoxWidth,
                            bannerDescription,
                            bannerImageUrl,
                            bannerBackgroundColor,
                            textColor,
                            iapBoxHeight,
                            shortDescription,
                            currencyInfo,
                            onIapClicked,
                            iapId,
                            buttonText,
                            completionPercentage,
                            totalItems,
                            isPurchased,
                        )
                    }
                    composer.endReplaceGroup()
                }
                else {
                    // Reading this state during composition makes the page recompose when the
                    // premium status changes.
                    val userPremiumStatus = levelContext.userPremiumStatus
                    // Every status other than FREE gets an empty group and no banner.
                    if (userPremiumStatus.value == LevelUserType.FREE) {
                        composer.startReplaceGroup(1981369649)
                        // The banner with id 0 leads to the starter kits
                        val starterKitBanner = iapList.firstOrNull { item -> item.iapId == 0 }
                        // If no item in iapList has id 0, nothing is drawn; if several do, only
                        // the first is used.
                        if (starterKitBanner != null) {
                            SpacerWidth20()
                            val bannerImageUrl = starterKitBanner.bannerUrl
                            val bannerBackgroundColor = starterKitBanner.bannerColor
                            val bannerDescription = starterKitBanner.bannerTitle
                            val shortDescription = starterKitBanner.shortDescription
                            val currencyInfo = starterKitBanner.priceWithCurrency
                            val textColor = starterKitBanner.bannerTextColor
                            val iapId = starterKitBanner.iapId
                            val buttonText = starterKitBanner.buttonText
                            composer.startReplaceGroup(1926004276)
                            val iapInputsChanged = composer.changed(starterKitBanner) or
                                composer.changed(navigateToIapDetails) or
                                composer.changed(navigateToStarterKits)
                            var rememberedIapAction = composer.rememberedValue()
                            if (iapInputsChanged || rememberedIapAction == Composer.Companion.Empty) {
                                // The selected banner always has iapId 0, so a click on it always
                                // takes the starter-kits branch.
                                rememberedIapAction = SecondIapDetailsNavigation(
                                    iapBannerData = starterKitBanner,
                                    navigateToIapDetails = navigateToIapDetails,
                                    navigateToStarterKits = navigateToStarterKits
                                )
                                composer.updateRememberedValue(rememberedIapAction)
                            }
                            val onIapClicked = rememberedIapAction as (Int) -> Unit
                            composer.endReplaceGroup()
                            // Progress is fixed at 0 of 10 and not purchased, instead of coming
                            // from the banner's userCompleted, totalActivities and isPurchased
                            // fields.
                            IapShortBannerItem(
                                iapBoxWidth,
                                bannerDescription,
                                bannerImageUrl,
                                bannerBackgroundColor,
                                textColor,
                                iapBoxHeight,
                                shortDescription,
                                currencyInfo,
                                onIapClicked,
                                iapId,
                                buttonText,
                                0,
                                10,
                                false,
                            )
                        }
                        composer.endReplaceGroup()
                    }
                    else {
                        // The empty group gives the non-free case its own group structure,
                        // separate from the free-user branch.
                        composer.startReplaceGroup(1983956661)
                        composer.endReplaceGroup()
                    }
                }
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(1987534805)
                composer.endReplaceGroup()
            }
        }
        // Ends the trace section begun at the top, under the same condition.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
