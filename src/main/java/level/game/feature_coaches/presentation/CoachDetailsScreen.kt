/*
 * Renders a coach's detail page: a rounded header card with the coach image and description, a
 * horizontal row of series cards, and a vertical list of single activities, all in one LazyColumn.
 * The top composable sizes every card from the screen dimensions held by LevelContext and passes
 * those sizes down. Both system back and toolbar back can be intercepted: instead of leaving, they
 * store the coach's thumbnail and name in the context and raise a reminder bottom sheet over a
 * dimmed overlay. The sheet's buttons and several list items are handled by callable objects
 * (StartActivityClick, CancelClick, MoreByTitle, CoachDetailsActivityItem, SeriesByCoachItem), and
 * small private wrappers at the end build and invoke each one in place.
 */
package level.game.feature_coaches.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.LevelBottomSheet
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.components.LevelContext
import androidx.compose.foundation.lazy.LazyItemScope
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Screen entry point; two pieces of local state drive the reminder sheet: a visibility flag raised
 * by back presses and a once-only flag shared with the cancel handler, and the sheet shows only
 * while the first is set and the second is not.
 */
@Composable
fun CoachDetailsScreen(
    state: CoachScreenState,
    coachName: String,
    onBack: () -> Unit,
    navigateToActivity: (ActivityResponse, String) -> Unit,
    onEvents: (CoachScreenEvents) -> Unit,
    eventHelper: EventHelper,
    userName: String,
    imFrom: String
) {
    val context = levelContext()
    val coachCardHeight = getHeightFor(context.screenHeight, ActivityCardType.CATEGORY_CARD)
    // Width is 39% of the screen width, e.g. 156dp on a 400dp-wide screen.
    val coachCardWidth = context.screenWidth * 0.39f

    // Falls back to the compact typography when the context supplies none.
    val typography = context.typography ?: levelCompactTypography
    val seriesActivityCardHeight = getHeightFor(context.screenHeight, ActivityCardType.VERTICAL_CARD)
    val seriesActivityCardWidth = getWidthFor(context.screenWidth, ActivityCardType.VERTICAL_CARD)
    // Single activity cards take the full screen width, while their height comes from the
    // rectangle card rule.
    val singleActivityCardWidth = context.screenWidth
    val singleActivityCardHeight = getHeightFor(context.screenHeight, ActivityCardType.RECTANGLE_CARD)
    // Plain remember, so the visibility flag resets on configuration change, whereas the once-only
    // flag below uses rememberSaveable and is restored with saved state.
    val isNotificationDialogBoxVisible = remember { mutableStateOf(false) }
    var isOpenOrDismissedOnce = rememberSaveable { mutableStateOf(false) }

    // Enabled only when all three hold: the sheet has not been opened or dismissed before, a
    // most-performed activity exists, and the caller is not "Course Details"; when disabled,
    // system back goes to the next handler in the chain.
    BackHandler(
        enabled = isOpenOrDismissedOnce.value.not() &&
                state.mostPerformedCoachActivity != null &&
                imFrom != "Course Details"
    ) {
        // Empty strings stand in when coach details or the coach itself is null.
        val imageUrl = state.currentCoachDetails?.coach?.thumbnail ?: ""
        val coachName = state.currentCoachDetails?.coach?.name ?: ""
        context.updateCoachReminderNotificationData(imageUrl, coachName)
        // Only raises the flag; no navigation happens here, so the user stays on the screen until
        // they choose in the sheet.
        isNotificationDialogBoxVisible.value = true
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // Until coach details arrive, only the dark background is drawn and neither the toolbar
        // nor the sheet exists.
        if (state.currentCoachDetails != null) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                LevelScaffoldWithoutFade(
                    toolbarColor = darkBackground,
                    title = {
                        Text(
                            text = coachName,
                            color = Color.White,
                            style = typography.titleMedium,
                        )
                    },
                    titleColor = Color.White,
                    backgroundColor = darkBackground,
                    onBack = {
                        if (imFrom != "Course Details" && state.mostPerformedCoachActivity != null) {
                            // Shows the reminder instead of leaving when the caller is not "Course
                            // Details" and a most-performed activity exists; otherwise the
                            // caller's onBack runs directly.
                            val imageUrl =
                                state.currentCoachDetails?.coach?.thumbnail ?: ""
                            val coachName = state.currentCoachDetails?.coach?.name ?: ""
                            context.updateCoachReminderNotificationData(imageUrl, coachName)
                            isNotificationDialogBoxVisible.value = true
                        } else {
                            onBack()
                        }
                    },
                    content = {
                        CoachDetailsScreenContent(
                            state = state,
                            coachCardHeight = coachCardHeight,
                            coachCardWidth = coachCardWidth,
                            typography = typography,
                            seriesActivityCardHeight = seriesActivityCardHeight,
                            seriesActivityCardWidth = seriesActivityCardWidth,
                            singleActivityCardWidth = singleActivityCardWidth,
                            singleActivityCardHeight = singleActivityCardHeight,
                            isPremium = context.isCurrentUserPremium.value,
                            navigateToActivity = navigateToActivity
                        )
                    }
                )
            }
            // Requires the raised flag, the unset once-only flag and a non-null most-performed
            // activity, so the sheet hides if any one of them changes.
            val showNotificationDialogState = isNotificationDialogBoxVisible.value
                    && !isOpenOrDismissedOnce.value && state.mostPerformedCoachActivity != null
            AnimatedVisibility(
                visible = showNotificationDialogState,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Half-transparent black scrim filling the screen; it is declared after the
                // scaffold inside the outer Box, so it draws on top of the content.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Color.Black.copy(0.5f)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The "Start activity" button is wired to the askForPermission slot. The
                    // greeting uses the first word of userName: "Sam Lee" gives "Hey Sam,", a name
                    // with no space is used whole, and an empty name gives "Hey ,".
                    LevelBottomSheet(
                        button1 = "Start activity",
                        askForPermission = {
                            startActivityClick(eventHelper, state, navigateToActivity)
                        },
                        cancel = {
                            dismissClick(
                                eventHelper = eventHelper,
                                state = state,
                                onBack = onBack,
                                context = context,
                                isNotificationDialogBoxVisible = isNotificationDialogBoxVisible,
                                isOpenOrDismissedOnce = isOpenOrDismissedOnce
                            )
                        },
                        customTitle = "Hey ${userName.substringBefore(' ')},",
                        description = stringResource(R.string.coach_dropp_off),
                    )
                }
            }
        }
    }
}

/**
 * Emits items in a fixed order: description card, spacer, series section, spacer, optional
 * activities title, spacer, then one item per activity. The spacers are always emitted, even when
 * the series or activity lists are empty.
 */
@Composable
private fun CoachDetailsScreenContent(
    state: CoachScreenState,
    coachCardHeight: Dp,
    coachCardWidth: Dp,
    typography: Typography,
    seriesActivityCardHeight: Dp,
    seriesActivityCardWidth: Dp,
    singleActivityCardWidth: Dp,
    singleActivityCardHeight: Dp,
    isPremium: Boolean,
    navigateToActivity: (ActivityResponse, String) -> Unit
) {
    // Navigation bar padding keeps the last activity card from sitting under the system navigation
    // bar.
    LazyColumn(
        modifier = Modifier.navigationBarsPadding()
    ) {
        item {
            CoachDescriptionSection(
                coachImageUrl = state.currentCoachDetails?.coach?.thumbnail ?: "",
                coachCardWidth = coachCardWidth,
                coachCardHeight = coachCardHeight,
                coachDescription = state.currentCoachDetails?.coach?.description ?: "",
                typography = typography
            )
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        item {
            SeriesByCoachSection(
                seriesByCoach = state.currentCoachDetails?.series ?: emptyList(),
                typography = typography,
                seriesActivityCardWidth = seriesActivityCardWidth,
                seriesActivityCardHeight = seriesActivityCardHeight,
                isPremium = isPremium,
                navigateToActivity = navigateToActivity
            )
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        state.currentCoachDetails?.let {
            // isNullOrEmpty covers both a null and an empty list, so the title item is added only
            // when at least one activity will follow.
            if (!it.activities.isNullOrEmpty())
                item {
                    coachActivitiesTitle(state, typography)
                }
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        // A null activities list adds no items, and each activity becomes its own lazy item keyed
        // by position.
        state.currentCoachDetails?.activities?.let { activities ->
            items(activities) { activity ->
                coachActivityItem(
                    activity, navigateToActivity, singleActivityCardHeight,
                    singleActivityCardWidth, typography
                )
            }
        }
    }
}

/**
 * Modifier order matters here: the first padding makes a 20dp outer margin, the background then
 * paints the rounded card over the remaining width, and the second padding insets the content
 * inside it. IntrinsicSize.Max sizes the column height to its children.
 */
@Composable
internal fun CoachDescriptionSection(
    coachImageUrl: String,
    coachCardWidth: Dp,
    coachCardHeight: Dp,
    coachDescription: String,
    typography: Typography
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .background(Color(0xFF24173E), RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 30.dp)
            .height(IntrinsicSize.Max)
            .clip(RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Square image frame whose side is coachCardHeight on both axes; the yellow fill shows
        // wherever the image does not cover the frame.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(levelYellow)
                .height(coachCardHeight)
                .width(coachCardHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // Receives an empty URL when the coach has no thumbnail.
            coachImageUrl.loadImageForThisUrl(
                modifier = Modifier,
                width = coachCardHeight,
                height = coachCardHeight
            )
        }

        Text(
            text = coachDescription,
            modifier = Modifier
                .padding(vertical = 5.dp),
            color = Color.White,
            style = typography.titleSmall,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
    }
}

/**
 * Draws nothing at all for an empty list, so the heading never appears without cards. The heading
 * text is fixed to "Meditation Series".
 */
@Composable
internal fun SeriesByCoachSection(
    seriesByCoach: List<ActivityResponse>,
    typography: Typography,
    seriesActivityCardWidth: Dp,
    seriesActivityCardHeight: Dp,
    isPremium: Boolean,
    navigateToActivity: (ActivityResponse, String) -> Unit
) {
    if (seriesByCoach.isNotEmpty()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Meditation Series",
                modifier = Modifier
                    .padding(start = 20.dp),
                color = Color.White,
                style = typography.displaySmall
            )
            // The 20dp content padding lines the first card up with the heading's 20dp start
            // padding while still letting cards scroll to the screen edge.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                // Items are created by count, and each call gets the whole list plus its index
                // rather than a single element.
                items(
                    seriesByCoach.size
                ) { i ->
                    seriesByCoachItem(
                        seriesByCoach, navigateToActivity,
                        seriesActivityCardHeight, seriesActivityCardWidth, typography, i
                    )
                }
            }
        }
    }
}

/**
 * Builds a fresh StartActivityClick on every tap and invokes it at once with the event helper,
 * screen state and navigation callback.
 */
private fun startActivityClick(eventHelper: EventHelper, state: CoachScreenState, navigateToActivity: (ActivityResponse, String) -> Unit) =
    StartActivityClick(eventHelper, state, navigateToActivity)()

/**
 * Same build-then-invoke pattern; both MutableState holders are passed by reference, so any write
 * CancelClick makes to them updates this screen's sheet.
 */
private fun dismissClick(
    eventHelper: EventHelper,
    state: CoachScreenState,
    onBack: () -> Unit,
    context: LevelContext,
    isNotificationDialogBoxVisible: MutableState<Boolean>,
    isOpenOrDismissedOnce: MutableState<Boolean>
) = CancelClick(eventHelper, state, onBack, context, isNotificationDialogBoxVisible, isOpenOrDismissedOnce)()

/**
 * Invokes MoreByTitle with this lazy item scope as its receiver.
 */
@Composable
private fun LazyItemScope.coachActivitiesTitle(state: CoachScreenState, typography: Typography) = MoreByTitle(state, typography)(this)

/**
 * Wraps the single activity in a one-element list and passes index 0, so the list-plus-index
 * CoachDetailsActivityItem can be driven by LazyColumn's per-element items call.
 */
@Composable
private fun LazyItemScope.coachActivityItem(
    activity: ActivityResponse,
    navigateToActivity: (ActivityResponse, String) -> Unit,
    singleActivityCardHeight: Dp,
    singleActivityCardWidth: Dp,
    typography: Typography
) = CoachDetailsActivityItem(listOf(activity), navigateToActivity, singleActivityCardHeight, singleActivityCardWidth, typography)(this, 0)

/**
 * Passes the whole series list and this item's index, unchanged, to a new SeriesByCoachItem for
 * each lazy row item.
 */
@Composable
private fun LazyItemScope.seriesByCoachItem(
    seriesByCoach: List<ActivityResponse>,
    navigateToActivity: (ActivityResponse, String) -> Unit,
    seriesActivityCardHeight: Dp,
    seriesActivityCardWidth: Dp,
    typography: Typography,
    index: Int
) = SeriesByCoachItem(seriesByCoach, navigateToActivity, seriesActivityCardHeight, seriesActivityCardWidth, typography)(this, index)
