/*
 * Builds the Today screen as a Box that stacks a scrolling list under three overlays anchored to
 * the bottom edge: the personal coach shortcut, an app update banner and a grace or hold period
 * notice. The list shows a toolbar, a search entry and then one item per entry of the screen
 * structure held in the state. Nearly all parameters are callbacks or sizes passed down to the
 * item composables unchanged. Two local flags are shared: one sets the coach card's animated
 * width, and one, toggled through OnBottomReached with the list state, shows or hides the coach
 * overlay.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

import level.game.feature_iap.data.IapBannerState
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelContext
import level.game.level_core.components.OnBottomReached
import level.game.level_core.components.SpacerWidth40
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.coachCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.graceInfoTint
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.lightPurple
import level.game.level_resources.R

/* ────────────────────────────────────────────────────────────────────────── *
 *  TodayScreenUI
 * ────────────────────────────────────────────────────────────────────────── */

@Composable
internal fun TodayScreenUI(
    navigateToIapDetails: (Boolean, Int, String) -> Unit,
    updateProgress: Int = 0,
    flexibleUpdate: Boolean = false,
    screenState: TodayScreenState = TodayScreenState(),
    userStreak: String = "",
    levelContext: LevelContext = LevelContext(),
    goToWorkoutScreen: () -> Unit,
    navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
    navigateToBreathworks: () -> Unit,
    trendingCardHeight: Dp,
    trendingCardWidth: Dp,
    typography: Typography,
    userData: User,
    headerImageHeight: Dp,
    openNavigationBar: () -> Unit,
    exploreBoxSize: Dp,
    goToSearch: () -> Unit,
    goToSleep: () -> Unit,
    goToDiary: () -> Unit,
    goToMeditation: () -> Unit,
    goToAffirmations: (Boolean, String) -> Unit,
    blogCardHeight: Dp,
    goToMusic: () -> Unit,
    personalCoachBoxHeight: Dp,
    navigateToPersonalCoach: () -> Unit,
    navigateToHistory: () -> Unit,
    navigateToStreakLeaderbaord: () -> Unit,
    boxSize: Dp = 70.dp,
    navigateToBlogs: (String, String) -> Unit,
    bannerHeight: Dp,
    isPersonalCoachAnimationCompleted: Boolean,
    personalCoachAnimationCompleted: () -> Unit,
    updateStart: () -> Unit,
    navigateToJourney: () -> Unit,
    goToPayments: () -> Unit,
    onGracePeriodClose: () -> Unit = {},
    iapList: List<IapBannerState>,
    navigateToXpShop: (String) -> Unit,
    onTodayBannerItemSeen: (String) -> Unit,
    navigateToBannerScreen: (String) -> Unit,
    toggleRecommendationSheetVisbility: () -> Unit,
    todayRecommendations: List<ActivityResponse>,
    navigateToStarterKits: () -> Unit,
    showJourneySnackbar: () -> Unit,
    eventHelper: EventHelper,
    onBlogShared: (HighlightedData) -> Unit,
    exploreItemVisited: (String) -> Unit,
    adData: IapBannerState? = null,
    navigateToCoursePage: () -> Unit,
) {
    // Only the timed sequence in the LaunchedEffect below writes this value. It is combined with
    // screenState.shouldPersonalCoachBoxCollapse to choose the coach card's target width.
    val personalCoachBoxState = remember { mutableStateOf(PersonalCoachBoxState.Collapsed) }

    // This local value shadows the parameter of the same name. From here on, every use in this
    // function reads this result, including the two IAP box sizes and the arguments passed to each
    // list item.
    val levelContext = levelContext()

    // Scales the screen width by 0.95, so a 400dp wide screen gives a 380dp box. Both IAP sizes
    // are computed once here and passed to every entry composable in the list.
    val iapBoxWidth = levelContext.screenWidth.times(.95f)
    val iapBoxHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.DFAD_BANNER_HEIGHT)

    // The same state object goes to the LazyColumn and to OnBottomReached, so that the helper
    // watches the list the user actually scrolls.
    val lazyListState = rememberLazyListState()

    // Read only by the coach overlay's AnimatedVisibility. It starts as true, so the coach
    // shortcut is visible before any scrolling.
    val isPersonalCoachBoxVisible = remember { mutableStateOf(true) }
    val hidePersonalCoachBox = { isPersonalCoachBoxVisible.value = false }
    val showPersonalCoachBox = { isPersonalCoachBoxVisible.value = true }

    // Gets the list state together with the two lambdas that flip the coach visibility flag;
    // neither lambda is called anywhere else in this function.
    OnBottomReached(lazyListState, hidePersonalCoachBox, showPersonalCoachBox)

    // The width is 0dp only when both conditions hold: the local state is Collapsed and the screen
    // state allows collapsing. In every other case it is 160dp. If shouldPersonalCoachBoxCollapse
    // is false, the card stays fully open even after the timed sequence collapses it, and every
    // change glides over 1000 ms.
    val boxWidth by animateDpAsState(
        targetValue = if (personalCoachBoxState.value == PersonalCoachBoxState.Collapsed && screenState.shouldPersonalCoachBoxCollapse) 0.dp else 160.dp,
        animationSpec = tween(1000), label = ""
    )

    // Keyed on Unit, so it runs once when the screen enters composition.
    // isPersonalCoachAnimationCompleted is read only at that moment.
    LaunchedEffect(Unit) {
        // Runs the expand and collapse sequence only if it has not already completed. If the
        // screen leaves composition during either delay, the coroutine is cancelled before the
        // callback at the end, so the sequence runs again the next time the screen appears.
        if (!isPersonalCoachAnimationCompleted) {
            // Timeline: the card opens 2.5 s after the screen appears and stays open for 5.5 s. It
            // closes at the 8 s mark, and only then is the completion callback reported.
            delay(2500)
            personalCoachBoxState.value = PersonalCoachBoxState.Expanded
            delay(5500)
            personalCoachBoxState.value = PersonalCoachBoxState.Collapsed
            // Called after the collapse, so the caller is told only once the whole sequence has
            // finished.
            personalCoachAnimationCompleted()
        }
    }

    // Children of this Box are drawn in order, so each later overlay paints on top of earlier
    // ones. The grace banner is drawn last and covers the update banner, which in turn covers the
    // coach shortcut, since all three anchor at the bottom end.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The list has no item keys, so items are identified by their position in the list.
        LazyColumn(
            modifier = Modifier
                .testTag("TodayScreenLazyColumn")
                .background(darkBackground),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Every item is separated by 20dp. The 10dp spacer after the toolbar therefore gives a
            // 50dp gap between toolbar and search (20 + 10 + 20).
            item {
                TodayScreenToolbar(
                    userDeviceType = screenState.userDeviceType,
                    userData = userData,
                    headerImageHeight = headerImageHeight,
                    typography = typography,
                    openNavigationBar = openNavigationBar,
                    navigateToHistory = navigateToHistory,
                    navigateToStreakLeaderbaord = navigateToStreakLeaderbaord,
                    streak = userStreak,
                    navigateToXpShop = navigateToXpShop,
                )
            }

            item {
                Spacer(modifier = Modifier.height(10.dp))
            }

            // The search content is given the item's LazyItemScope through this.
            item {
                SearchItemContent(
                    goToSearch = goToSearch,
                    typography = typography
                ).Content(this)
            }

            // Groups with more than one entry are rendered as a row, single entries on their own
            screenState.todayScreenStructure.forEach { entry ->
                if (entry.value.size > 1) {
                    item {
                        // TodayScreenLambda returns a value that is invoked here with the item
                        // scope. It gets a narrower set of callbacks than the single-entry path,
                        // with no blog, explore or recommendation handlers.
                        TodayScreenLambda(
                            data = entry,
                            screenState = screenState,
                            levelContext = levelContext,
                            iapList = iapList,
                            adData = adData,
                            iapBoxWidth = iapBoxWidth,
                            iapBoxHeight = iapBoxHeight,
                            eventHelper = eventHelper,
                            navigateToCoursePage = navigateToCoursePage,
                            typography = typography,
                            navigateToJourney = navigateToJourney,
                            showJourneySnackbar = showJourneySnackbar,
                            goToPayments = goToPayments,
                            navigateToIapDetails = navigateToIapDetails,
                            navigateToStarterKits = navigateToStarterKits,
                            navigateToActivity = navigateToActivity,
                        )(this)
                    }
                } else {
                    item {
                        // Handles every entry whose value has at most one element, including an
                        // empty one. That is why it receives the full set of navigation callbacks
                        // and sizes.
                        TodayScreenItemContent(
                            levelContext = levelContext,
                            iapList = iapList,
                            entry = entry,
                            adData = adData,
                            goToWorkoutScreen = goToWorkoutScreen,
                            exploreBoxSize = exploreBoxSize,
                            goToSleep = goToSleep,
                            goToDiary = goToDiary,
                            goToMeditation = goToMeditation,
                            goToAffirmations = goToAffirmations,
                            goToMusic = goToMusic,
                            navigateToXpShop = navigateToXpShop,
                            screenState = screenState,
                            navigateToStarterKits = navigateToStarterKits,
                            exploreItemVisited = exploreItemVisited,
                            blogCardHeight = blogCardHeight,
                            typography = typography,
                            todayRecommendations = todayRecommendations,
                            navigateToActivity = navigateToActivity,
                            trendingCardWidth = trendingCardWidth,
                            trendingCardHeight = trendingCardHeight,
                            toggleRecommendationSheetVisbility = toggleRecommendationSheetVisbility,
                            bannerHeight = bannerHeight,
                            userData = userData,
                            boxSize = boxSize,
                            onTodayBannerItemSeen = onTodayBannerItemSeen,
                            navigateToBannerScreen = navigateToBannerScreen,
                            iapBoxWidth = iapBoxWidth,
                            iapBoxHeight = iapBoxHeight,
                            navigateToCoursePage = navigateToCoursePage,
                            navigateToIapDetails = navigateToIapDetails,
                            navigateToJourney = navigateToJourney,
                            showJourneySnackbar = showJourneySnackbar,
                            goToPayments = goToPayments,
                            navigateToBlogs = navigateToBlogs,
                            eventHelper = eventHelper,
                            onBlogShared = onBlogShared,
                        )(this)
                    }
                }
            }

            // Adds 100dp of scrollable space after the last entry, so that entry can be scrolled
            // up past the overlays anchored to the bottom of the Box.
            item {
                Spacer(modifier = Modifier.height(100.dp))
            }
        }

        // Fades the whole coach shortcut in or out as the visibility flag changes. The 15dp
        // padding here and the 15dp padding on the inner Box add up, placing it 30dp above the
        // bottom edge.
        AnimatedVisibility(
            visible = isPersonalCoachBoxVisible.value,
            modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = 15.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = 15.dp),
            ) {
                // The modifier order matters. The width includes the 20dp end padding, so at the
                // full 160dp the visible card is 140dp wide, and at 0dp nothing of the card is
                // visible. Clipping before clickable limits the ripple to the rounded shape. The
                // border and background use a 25dp radius, slightly larger than the 20dp clip.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .width(boxWidth)
                        .height(personalCoachBoxHeight)
                        .padding(end = 20.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable { navigateToPersonalCoach() }
                        .border(1.dp, activityCardBorder, RoundedCornerShape(25.dp))
                        .background(darkBackground, RoundedCornerShape(25.dp)),
                ) {
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The two spacers push the label to the right, leaving space for the
                        // chat-bot image that is laid over the start of the card.
                        SpacerWidth40()

                        SpacerWidth5()

                        // The embedded newline and leading space split the label into two
                        // centred-looking lines.
                        Text(
                            text = "Personal\n Coach",
                            modifier = Modifier.padding(top = 15.dp, end = 15.dp, bottom = 15.dp),
                            color = Color.White,
                            style = typography.bodyMedium,
                        )
                    }
                }

                // The image is a sibling of the card, not its child, so it stays visible and
                // clickable even when the card's width animates down to 0dp. Tapping it opens the
                // personal coach just like tapping the card. The -5dp offset nudges it left, over
                // the card's start edge.
                Image(
                    painter = painterResource(R.drawable.ic_chat_bot),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .offset(x = (-5).dp)
                        .clickable { navigateToPersonalCoach() }
                        .align(Alignment.CenterStart)
                        .size(55.dp),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }

        // Shown when a flexible update is offered or a download is in progress. A progress of 0
        // with no flexible update keeps the banner hidden.
        AnimatedVisibility(
            visible = flexibleUpdate || updateProgress > 0,
            modifier = Modifier.align(Alignment.BottomEnd),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Counts from 0 toward 4 across each 3-second linear cycle, then restarts. As an Int
            // it steps about every 750 ms, so the label shows zero, one, two and then three dots
            // before returning to none.
            val visibleDotsCount = rememberInfiniteTransition(label = "Dots Transition").animateValue(
                initialValue = 0,
                targetValue = 4,
                typeConverter = Int.VectorConverter,
                animationSpec = infiniteRepeatable(
                    animation = tween(3000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "Visible Dots Count"
            )

            // The whole banner area is tappable, not only the button.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(activityCardBackgroundColor)
                    .bounceClick {
                        // Starts the update only while progress is still 0. Once a download
                        // reports progress, tapping the banner or the button does nothing.
                        if (updateProgress == 0) updateStart()
                    },
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 15.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.download_icon),
                                contentDescription = "Download Icon",
                                modifier = Modifier.size(20.dp),
                                tint = Color.White,
                            )

                            Column(
                                modifier = Modifier.padding(start = 7.dp)
                            ) {
                                Text(
                                    text = "Update the app",
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.bold)),
                                    lineHeight = 18.sp
                                )
                                Text(
                                    text = "For a smoother experience",
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.light)),
                                    lineHeight = 18.sp
                                )
                            }
                        }
                        // While downloading, the button turns transparent, keeping only its
                        // lightPurple border, and its text becomes "Downloading" followed by the
                        // animated dots. Otherwise it shows a filled "Download" button with the
                        // same start guard as the banner tap.
                        LevelButton(
                            modifier = Modifier.fillMaxWidth(.8f),
                            onClick = {
                                if (updateProgress == 0) updateStart()
                            },
                            containerColor = if (updateProgress > 0)
                                Color.Transparent else lightPurple,
                            text = if (updateProgress > 0) {
                                "Downloading" + ".".repeat(visibleDotsCount.value)
                            } else "Download",
                            textStyle = typography.displayMedium,
                            border = BorderStroke(1.5.dp, lightPurple)
                        )
                    }

                    // Progress is read as a percentage: an updateProgress of 45 draws the bar at
                    // 0.45 of its width. The bar appears only after the first non-zero value.
                    AnimatedVisibility(visible = updateProgress > 0) {
                        LinearProgressIndicator(
                            progress = { updateProgress / 100f },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }

                // As a direct child of the Box with no alignment, the divider sits at the Box's
                // top-start corner, so it draws a 2dp line across the banner's top edge over the
                // column.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 2.dp,
                    color = darkBorder,
                )
            }
        }

        // The slide-in lasts 500 ms and waits 1000 ms before starting. The slide-out starts at
        // once and lasts 500 ms. The offset lambdas return the full height, so the banner moves in
        // from just below its own bottom edge and leaves the same way.
        AnimatedVisibility(
            visible = screenState.isGracePeriod || screenState.isHoldPeriod,
            modifier = Modifier.align(Alignment.BottomEnd),
            enter = slideInVertically(
                animationSpec = tween(500, 1000)
            ) { it },
            exit = slideOutVertically(
                tween(500)
            ) { it }
        ) {
            // The banner is a header row on the coach card colour stacked above a yellow
            // description block. Both read the same two flags to choose their text.
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(coachCardBackgroundColor)
                        .padding(start = 15.dp, end = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = "Information Icon",
                            modifier = Modifier.size(20.dp),
                            tint = graceInfoTint
                        )
                        // If both the grace and the hold flags are true, the grace period text
                        // takes precedence. The description below follows the same rule.
                        Text(
                            text = if (screenState.isGracePeriod)
                                stringResource(R.string.grace_period_head)
                            else
                                stringResource(R.string.hold_period_head),
                            color = darkBackground,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.bold))
                        )
                    }

                    // clickable comes before size and padding, so the touch area is the full 40dp
                    // while the glyph is drawn in the 20dp left inside the 10dp padding.
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "Close Icon",
                        modifier = Modifier
                            .clickable {
                                // This function only passes the tap on. The banner's visibility
                                // depends on the two screen state flags alone, so it hides only
                                // once the caller clears both of them.
                                onGracePeriodClose()
                            }
                            .size(40.dp)
                            .padding(10.dp),
                        tint = graceInfoTint
                    )

                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(levelYellow)
                        .padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    Text(
                        text = if (screenState.isGracePeriod)
                            stringResource(R.string.grace_period_desc)
                        else
                            stringResource(R.string.hold_period_desc),
                        color = darkBackground,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        lineHeight = 16.sp
                    )
                    // Only this text is clickable in the description block. It sends the user to
                    // payments for either period type.
                    Text(
                        text = "Renew Now >",
                        modifier = Modifier.clickable {
                            goToPayments()
                        },
                        color = darkBackground,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
        }

    }

}
