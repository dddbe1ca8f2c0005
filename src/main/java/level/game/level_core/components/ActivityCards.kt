/*
 * Builds the Jetpack Compose cards that show ActivityResponse data: square grid cards, a
 * continue-playing card, single and paged recommendation cards, a horizontal list card, a vertical
 * grid card and a trending group with a short item list. The cards keep almost no state of their
 * own and report taps upward through lambdas, so the caller owns favourites, selection and
 * navigation. Paid badges combine the activity's isPaid flag with the user's premium flag read
 * from levelContext(). Null fields fall back to 0, an empty string or ACTIVITY_MEDITATION, and
 * durations are whole minutes from timeInSeconds divided by 60.
 */
package level.game.level_core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBorder
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.likeButtonColor
import level.game.level_resources.R
import unnamed.levelContext
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.roundToNearestTen
import level.game.level_core.extensions.toKorSame
import level.game.level_core.ui.levelYellow
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch
import level.game.level_core.extensions.horizontalSwipeListener
import level.game.level_core.ui.darkBackground
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.extensions.getTypeColorFromActivityId
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.purpleIconColor
import androidx.compose.foundation.layout.offset
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.FirstBaseline
import level.game.level_core.data.CategoryDetails
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.diaryIconTintColor
import level.game.level_core.ui.lightPurple
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import level.game.level_core.ui.activityCardBorder

// A clickable card with a thumbnail (remote or static), a title and optional details.
@Composable
fun BoxCardWithoutFillImage(
    onCardClicked: () -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    thumbnailUrl: String,
    title: String,
    detailsString: String? = null,
    typography: Typography,
    backgroundColor: Color,
    staticThumbnail: Int = 0,
    textColor: Color = Color.White,
    singleLine: Boolean = false
) {
    // The card is cardWidth by cardHeight; the border and the background use the same 20dp rounded
    // shape as the clip, so the outline and the fill follow the same corners.
    Box(
        modifier = Modifier
            .clickable { onCardClicked() }
            .clip(RoundedCornerShape(20.dp))
            .height(cardHeight)
            .width(cardWidth)
            .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp))
            .background(backgroundColor, RoundedCornerShape(20.dp))
    ) {
        // Stacks a square thumbnail, a divider and a text area from top to bottom; the text area
        // only gets the height the first two leave.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The thumbnail box is cardWidth tall as well as wide, so it is square; a 120dp by
            // 200dp card keeps 120dp for it, 2dp for the divider and 78dp for the text.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(cardWidth)) {
                // A non-empty URL loads a remote image; an empty one falls through to the static
                // drawable, so a caller that passes no URL must pass a valid drawable id in
                // staticThumbnail, whose default is 0.
                if (thumbnailUrl.isNotEmpty()) {
                    // Passes onCardClicked as the image's own click action, so a tap on the image
                    // does the same thing as a tap on the rest of the card.
                    loadImageForThisUrl(
                        thumbnailUrl,
                        Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        cardWidth, cardWidth,
                        { onCardClicked() }
                    )
                } else {
                    // FillBounds stretches the drawable to the square box whatever its aspect
                    // ratio, so drawables that are not square will look distorted.
                    Image(
                        painter = painterResource(staticThumbnail),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
            HorizontalDivider(thickness = 2.dp, color = contentColor)
            // weight(1f) gives this column all the height left below the thumbnail and the
            // divider, and its content is centred vertically inside that space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title takes 85% of the width and is cut with an ellipsis after one line when
                // singleLine is true, or after two lines otherwise.
                Text(
                    modifier = Modifier.fillMaxWidth(0.85f),
                    color = textColor,
                    textAlign = TextAlign.Start,
                    text = title,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (singleLine) 1 else 2,
                    style = typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(5.dp))
                // The details line is drawn only when detailsString is non-null; an empty string
                // still adds an empty line below the 5dp spacer.
                if(detailsString != null) {
                    // basicMarquee scrolls a single line that is too long instead of cutting it,
                    // which is why maxLines is 1 with no overflow setting.
                    Text(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .fillMaxWidth()
                            .basicMarquee(),
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        text = detailsString,

                        maxLines = 1,
                        style = typography.bodySmall
                    )
                }
            }
        }
    }
}

// The continue-playing card: a thumbnail with favourite and premium badges,
// the type, the title and a description.

@Composable
fun ContinuePlayingBoxCard(
    activity: ActivityResponse,
    type: String,
    typeColor: Color,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
    description: @Composable () -> Unit,
    navigateToDetails: (activity: ActivityResponse) -> Unit = {},
    isActivityFavorite: Boolean = false,
    onFavoriteClick: () -> Unit,
) {

    // Reads the current user's premium flag through the object levelContext() returns; the flag is
    // read again each time this card recomposes.
    val context = levelContext()


    // Only this flag and activity.isPaid decide whether the paid badge is drawn below.
    val isUserPremium = context.isCurrentUserPremium.value

    // The whole column is clickable and opens the activity's details; its children are spaced 10dp
    // apart inside a fixed cardWidth by cardHeight box.
    Column(
        modifier = Modifier
            .clickable { navigateToDetails(activity) }
            .width(cardWidth)
            .height(cardHeight),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {

        // The box layers the favourite badge and the paid badge over the thumbnail; both badges
        // align to corners of this box.
        Box {
            // The thumbnail is drawn only when thumbnailSmUrl is non-null; it is cardWidth square
            // with only the top corners rounded, and its own click also opens the details.
            activity.thumbnailSmUrl?.loadImageForThisUrl(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    ),
                width = cardWidth,
                height = cardWidth,
                onClick = {
                    navigateToDetails(activity)
                }
            )

            // The favourite badge sits in the top-right corner on a dark circle at 70% opacity, so
            // it stays readable over a bright thumbnail.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .background(Color(0xFF282829).copy(alpha = 0.7f))

            )
            {
                // Both branches call onFavoriteClick; this card only shows isActivityFavorite, and
                // the caller must toggle the value and pass it back for the icon to change.
                if (isActivityFavorite) {
                    Icon(
                        painter = painterResource(R.drawable.favorite_activity),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                onFavoriteClick()
                            }
                            .padding(5.dp)
                            .size(15.dp),
                        tint = likeButtonColor
                    )

                } else {
                    Icon(
                        painter = painterResource(R.drawable.not_favorite),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                onFavoriteClick()
                            }
                            .padding(5.dp)
                            .size(15.dp),
                        tint = Color.White
                    )

                }
            }

            // The paid badge shows only when the user is not premium and isPaid is exactly 1; a
            // null or any other isPaid value shows nothing.
            if (!isUserPremium) {
                if (activity.isPaid == 1) {
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 10.dp, top = 10.dp)
                            .size(25.dp),
                        tint = Color.White
                    )

                }
            }

        }

        // The type label uses the caller's typeColor, so the same card can carry different
        // category colours.
        Text(
            text = type,
            color = typeColor,
            style = typography.bodySmall
        )
        // The title and the description box each take weight(1F), so they split the height left
        // under the thumbnail and the type label evenly.
        Text(
            text = activity.name ?: "",
            maxLines = 2,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F),
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            color = Color.White,
            style = typography.bodyMedium
        )

        // The description slot is pinned to the bottom-start of its half, so short content lines
        // up with the bottom of the card.
        Box(
            modifier = Modifier
                .weight(1F)
                .fillMaxSize(),
            contentAlignment = Alignment.BottomStart
        ) {
            description()
        }
    }
}

// Clickable card that shows the activity type, name, optional coach details and either
// the monthly plays or the series and time summary.
@Composable
fun RecommendedActivityCard(
    currentRecommendedActivity: ActivityResponse,
    activityType: String,
    typography: Typography,
    coachDetails:(@Composable () -> Unit)? = null,
    onNavigateToDetails: (activityResponse: ActivityResponse) -> Unit = {},
    typeColor: Color,
    backgroundColor:Color,
    isPersonalCoachRecommendation: Boolean = false,
) {

    // Rounds monthlyPlays through roundToNearestTen, with null counted as 0, and recomputes only
    // when the raw monthlyPlays value changes.
    val monthlyPlays by remember(currentRecommendedActivity.monthlyPlays) {
        mutableStateOf(roundToNearestTen(currentRecommendedActivity.monthlyPlays ?: 0))
    }
    // The click lambda is remembered with the callback and the activity as keys, so clickable gets
    // the same lambda across recompositions until either of them changes.
    val onClick =
        remember(onNavigateToDetails, currentRecommendedActivity) {
            {
                onNavigateToDetails(currentRecommendedActivity)
                // The explicit Unit makes the remembered lambda's type () -> Unit, which clickable
                // expects.
                Unit
            }
        }
    // BoxWithConstraints fills the parent and exposes maxWidth; the whole box is clickable and is
    // painted with the caller's backgroundColor.
    BoxWithConstraints(modifier = Modifier.clickable(onClick = onClick)
        .fillMaxSize()
        .background(backgroundColor)) {

        val imageHeight = maxWidth * 0.35f
        // The content is padded 20dp on the top, end and bottom but not at the start, so the text
        // starts at the card's left edge.
        Column(
            modifier = Modifier.fillMaxHeight().padding(start = 0.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row (modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.Top){
                Column (modifier = Modifier.fillMaxHeight(),verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = activityType,
                        color = typeColor,
                        style = typography.bodySmall
                    )
                    SpacerHeight10()
                    // The activity name is limited to one line and scrolls with basicMarquee when
                    // it is too long.
                    Text(
                        currentRecommendedActivity.name ?: "",
                        modifier = Modifier.basicMarquee(),
                        color = Color.White,
                        style = typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    SpacerHeight10()
                    // The coach slot is called only when the caller supplies one, but the spacers
                    // on both sides are always drawn.
                    coachDetails?.let{ it() }
                    SpacerHeight10()

                    // A positive play count shows the trending row; a zero, negative or null count
                    // falls through to the series or duration text.
                    if ((currentRecommendedActivity.monthlyPlays ?: 0) > 0) {
                        Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                            Icon(painterResource(R.drawable.trending_up),
                                modifier = Modifier.size(15.dp),
                                tint = levelYellow,
                                contentDescription = "")
                            // The rounded count is formatted by toKorSame and followed by "+
                            // plays".
                            Text(
                                "${toKorSame(monthlyPlays)}+ plays",
                                color = levelYellow,
                                style = typography.bodySmall
                            )
                        }
                    } else {
                        // Series text is used only when seriesId is positive and this is not a
                        // personal coach recommendation; with totalActivities 8 it reads "8 " plus
                        // the name getActivityNameFromType returns.
                        Text(
                            if ((currentRecommendedActivity.seriesId ?: 0) > 0 && !isPersonalCoachRecommendation) {
                                // A missing activity type is treated as meditation before its
                                // display name is looked up.
                                val activityTypeValue = currentRecommendedActivity.activityType ?: ActivityConstants.ACTIVITY_MEDITATION
                                val size = currentRecommendedActivity.totalActivities ?: 0
                                val activityName = getActivityNameFromType(activityTypeValue)
                                "$size $activityName"
                            } else {
                                " ${(currentRecommendedActivity.timeInSeconds?.div(60) ?: 0)} mins"
                            },
                            color = Color.White,
                            style = typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}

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
    // The page count lambda reads recommendations.size, so the pager follows the list's current
    // size.
    val pagerState = rememberPagerState { recommendations.size }
    // A coroutine scope tied to this composition; animateScrollToPage suspends, so the swipe
    // callbacks must launch it in a scope.
    val coroutineScope = rememberCoroutineScope()
    Column {
        // The "trending" header shows only for a list that is not empty and not a chatbot
        // recommendation; chatbot lists show the pager with no header.
        if (recommendations.isNotEmpty() && !isChatBotRecommendation) {
            SpacerHeight10()
            Text(
                text = stringResource(R.string.trending),
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.headlineSmall
            )
        }
        // An empty list draws nothing at all, so the indexing into recommendations below never
        // runs against an empty list.
        if (recommendations.isNotEmpty()) {
            BoxWithConstraints {
                // Thumbnail takes 35% of the available width
                val imageSize = maxWidth * 0.35f
                // The thumbnail stays outside the pager and only changes with currentPage, while
                // the pager on its right scrolls page by page.
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    if (recommendations.isNotEmpty()) {
                        Box(
                            Modifier
                                .padding(start = 20.dp, top = 20.dp, bottom = 20.dp)
                                .graphicsLayer {
                                    // The thumbnail fades with the drag: an offset fraction of 0.5
                                    // in either direction gives alpha 0.5, and alpha is back to 1
                                    // when the page settles.
                                    alpha = 1f - pagerState.currentPageOffsetFraction.absoluteValue
                                }
                        ) {
                            // The thumbnail always belongs to currentPage, not to the page being
                            // dragged into view, so it only swaps once the pager's current page
                            // changes.
                            val thumbnailSmUrl = recommendations[pagerState.currentPage].thumbnailSmUrl
                            if (thumbnailSmUrl != null) {
                                // The swipe listener gets two callbacks: the first scrolls the
                                // pager one page forward and the second one page back, so swiping
                                // the image moves the details pager too.
                                thumbnailSmUrl.loadImageForThisUrl(
                                    Modifier
                                        .width(imageSize)
                                        .height(imageSize)
                                        .clip(RoundedCornerShape(15.dp))
                                        .horizontalSwipeListener(
                                            1,
                                            {
                                                // Each swipe starts its own coroutine that animates
                                                // the scroll from the page that is current when the
                                                // swipe fires.
                                                coroutineScope.launch {
                                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                                }
                                            },
                                            {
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
                            // The play icon is drawn over the centre of the thumbnail and has no
                            // click handler, so taps pass through to the image.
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
                    // The pager takes the width left after the thumbnail; its page lambda gets the
                    // page index as it, which indexes recommendations.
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
                            // The name is cut after two lines; a null name shows as an empty
                            // string.
                            Text(
                                text = recommendations[it].name.orEmpty(),
                                style = typography.headlineSmall.copy(fontSize = 18.sp),
                                color = Color.White,
                                maxLines = 2
                            )
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The coach name, a 5dp white dot and the duration share one line,
                                // with a null coach name shown as empty.
                                Text(
                                    recommendations[it].coachName.orEmpty(),
                                    style = typography.headlineSmall.copy(fontSize = 14.sp),
                                    color = Color.White
                                )
                                Box(
                                    modifier = Modifier
                                        .size(5.dp)
                                        .clip(CircleShape)
                                        .background(color = Color.White)
                                )
                                // Integer minutes with null counted as 0: 95 seconds gives "1
                                // mins".
                                Text(
                                    "${(recommendations[it].timeInSeconds ?: 0) / 60} mins",
                                    style = typography.headlineSmall.copy(fontSize = 14.sp),
                                    color = Color.White
                                )
                            }
                            SpacerHeight10()
                            // Chatbot recommendations pass Color.Unspecified, which draws the icon
                            // with its own colours; other cards tint it white.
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
                // Indicator dots appear only for two or more recommendations; a single item shows
                // none.
                if (recommendations.size > 1) {
                    // The dot row is aligned to the bottom centre of BoxWithConstraints, so it is
                    // drawn over the bottom of the card row.
                    Row(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(start = 15.dp, bottom = 20.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One dot per page; the dot for currentPage animates to 20dp wide and the
                        // others to 8dp.
                        for (index in 0 until pagerState.pageCount) {
                            // The current page's indicator is stretched wider than the others
                            val indicatorWidth by animateDpAsState(
                                if (pagerState.currentPage == index) 20.dp else 8.dp,
                                label = ""
                            )
                            // Each dot is 8dp tall and clipped to CircleShape, so the 20dp current
                            // dot becomes a pill with round ends and the 8dp dots are circles.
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

/**
 * Draws a horizontal list card: a square thumbnail cardHeight on a side on the left, then the
 * coach, name, duration and category in a column on the right. Taps either select the card when
 * isInDeleteState is true or open the activity. Only one corner badge is drawn: the paid hint
 * takes precedence over the favourite heart, and the heart over the NEW tag. The type colour comes
 * from getTypeColorFromActivityId, and an optional play button in the lower-right corner always
 * opens the activity.
 */
@Composable
fun RectangleActivityCard(
    modifier: Modifier = Modifier,
    onActivityClicked: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    activity: ActivityResponse,
    typography: Typography,
    category: String,
    isPlayIconVisible: Boolean = false,
    isInDeleteState: Boolean = false,
    onActivitySelected: () -> Unit = {},
    showFavIcon: Boolean = false,
    onRemovedFromFavs: () -> Unit = {}
) {
    // The paid hint is shown only when the user is not premium and isPaid is exactly 1.
    val showPremiumHint = !levelContext().isCurrentUserPremium.value && activity.isPaid == 1

    // Derives the category colour from seriesId (0 when null), the activity type (meditation when
    // null) and category; it is read later through typeColor.value.
    val typeColor = remember {
        derivedStateOf {
            val seriesId = activity.seriesId ?: 0
            val activityId = activity.activityType ?: ActivityConstants.ACTIVITY_MEDITATION
            getTypeColorFromActivityId(seriesId, activityId, category)
        }
    }
    // Padding is applied before the size, so the card itself is cardWidth wide and takes cardWidth
    // plus 30dp of layout width.
    Box(
        modifier = modifier
            .padding(
                horizontal = 15.dp
            )
            .height(cardHeight)
            .width(cardWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp))
            .clickable(
                onClick = {
                    if (isInDeleteState) {
                        // In delete state a tap toggles selection through onActivitySelected
                        // instead of opening the activity.
                        onActivitySelected()
                    } else {
                        onActivityClicked(activity)
                    }
                }
            )
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
    ) {
        Row {
            Box {
                // The thumbnail is cardHeight square and gets the same click routing as the card;
                // it also receives the activity type, with meditation as default, and whether
                // seriesId is positive.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    cardHeight,
                    cardHeight,
                    Modifier,
                    {
                        if (isInDeleteState) {
                            onActivitySelected()
                        } else {
                            onActivityClicked(activity)
                        }
                    },
                    activity.activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
                    (activity.seriesId ?: 0) > 0
                )

                // The paid hint, the favourite heart and the NEW tag all sit in the top-start
                // corner, so this if-else chain draws at most one of them.
                if (showPremiumHint) {
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.TopStart)
                            .padding(
                                start = 10.dp,
                                top = 10.dp
                            ),
                        tint = Color.White
                    )
                }
                else if (showFavIcon) {
                    // The heart sits on a dark circle at 70% opacity; tapping it only calls
                    // onRemovedFromFavs, so this card shows a favourite and offers only its
                    // removal.
                    Box(modifier = Modifier.padding(start = 10.dp, top = 10.dp).align(Alignment.TopStart).clip(CircleShape).background(Color(0xFF282829).copy(alpha = 0.7f))) {
                        Icon(
                            painter = painterResource(R.drawable.favorite_activity),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    onRemovedFromFavs()
                                }
                                .padding(5.dp)
                                .size(15.dp),
                            tint = likeButtonColor
                        )
                    }
                } else {
                    // A null isNew counts as false; the tag is half of cardHeight wide, so a 100dp
                    // card gets a 50dp pink tag with rounded right corners.
                    if (activity.isNew == true) {
                        val shape = RoundedCornerShape(topEnd = 3.dp, bottomEnd = 3.dp)
                        Box(modifier = Modifier.padding(top = 7.dp).width(cardHeight * 0.5f).clip(shape).background(levelPinkColor, shape = shape)) {
                            Text(
                                text = "NEW",
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White,
                                fontSize = 9.sp,
                                fontFamily = FontFamily(Font(R.font.bold))
                            )
                        }
                    }
                }
            }

            // The right-hand box fills the space the thumbnail leaves, and the optional play
            // button is laid over it.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // SpaceBetween spreads the coach row, name, duration and category evenly from the
                // top to the bottom of the card.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxHeight()
                        .padding(10.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Coach content
                    if (!activity.coachName.isNullOrEmpty() && activity.coachName != "0") {
                        // The coach row shows only when coachName is neither null, empty nor the
                        // literal "0".
                        Row (verticalAlignment = Alignment.CenterVertically){
                            // The coach avatar is a 20dp circle on a white background, and it is
                            // drawn only when coachThumbnail is non-null.
                            activity.coachThumbnail?.let {
                                it.loadImageForThisUrl(
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .background(Color.White),
                                    width = 20.dp,
                                    height = 20.dp
                                )
                            }

                            Spacer(Modifier.width(5.dp))

                            Text(
                                text = activity.coachName,
                                color = Color.White,
                                style = typography.bodySmall
                            )
                        }
                    } else {
                        // The 20dp spacer takes the coach row's place, so the name keeps about the
                        // same position when there is no coach.
                        SpacerHeight20()
                    }

                    // Activity name
                    Text(
                        text = activity.name ?: "",
                        modifier = if (isPlayIconVisible)
                            Modifier.basicMarquee().padding(end = 10.dp)
                        else Modifier.basicMarquee(),
                        color = Color.White,
                        style = typography.bodyMedium,
                        maxLines = 1,
                    )

                    // Time content
                    if (activity.seriesId == null || activity.seriesId == 0) {
                        // Duration shows only for activities whose seriesId is null or 0 and whose
                        // timeInSeconds is set; 600 seconds gives "10 mins".
                        activity.timeInSeconds?.let {
                            Text(
                                text = "${it.div(60)} mins",
                                color = Color.White,
                                style = typography.bodySmall,
                            )
                        }
                    }

                    // Category content
                    Text(
                        text = category,
                        color = typeColor.value,
                        style = typography.bodySmall,
                    )
                }

                // The play button calls onActivityClicked directly, even while isInDeleteState is
                // true.
                if (isPlayIconVisible) {
                    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                        // The round button sits 20dp from the bottom and end edges, with a 2dp
                        // purple ring over the card's background colour.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(end = 20.dp, bottom = 20.dp)
                                .clickable(onClick = {
                                    onActivityClicked(activity)
                                })
                                .border(2.dp, purpleIconColor, CircleShape)
                                .background(activityCardBackgroundColor, CircleShape)
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.player_play),
                                contentDescription = "",
                                modifier = Modifier.size(40.dp).padding(10.dp),
                                tint = purpleIconColor
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a trending category: a "Trending" tag, a row with the category thumbnail, name, item count
 * and total XP, then up to three items drawn through the private overload. A "see all" link calls
 * seeAllClicked when there are more than three items. The component keeps three pieces of local
 * state: the XP total, the visible items and an expanded flag. The "Collapse" branch sets the
 * visible items back to the first three. Favourite state is looked up per item in favoritesMap.
 */
@Composable
fun TrendingActivityCard(
    currentTrendingActivity: CategoryDetails,
    trendingItems: List<ActivityResponse>,
    typography: Typography,
    favoritesMap: Map<Int, Boolean>,
    activityType: String,
    onFavoriteClick: (ActivityResponse) -> Unit,
    onTrendingItemTitleClicked: (String) -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    seeAllClicked: () -> Unit

) {

    // Sums xp over all trending items, not only the visible ones, with null as 0: xp values 10,
    // null and 25 give 35.
    val totalXp by remember {
        derivedStateOf {
            trendingItems.sumOf { it.xp ?: 0 }
        }
    }
    // Starts with at most three items: a list of five shows the first three, and a list of two
    // shows both.
    var visibleItems by remember {
        mutableStateOf(if (trendingItems.size > 3) trendingItems.take(3) else trendingItems)
    }
    // Selects between the "see all" and "Collapse" footers below; it starts as false.
    var isListExpanded by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(activityCardBackgroundColor, shape = RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(15.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(top = 25.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The "Trending" tag takes 23% of the width and is flush with the left edge, with
                // only its right corners rounded.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth(0.23f)
                        .background(lightPurple, RoundedCornerShape(topEnd = 5.dp, bottomEnd = 5.dp))
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(5.dp),
                        text = "Trending",
                        color = Color.White, style = typography.titleSmall
                    )
                }

            }
            SpacerHeight20()

            // The whole category row is clickable and reports the category to
            // onTrendingItemTitleClicked; the thumbnail and the play button report the same
            // category.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = {
                        onTrendingItemTitleClicked(currentTrendingActivity.category)
                    })
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The 100dp category thumbnail is drawn only when thumbnailUrl is non-null; the
                // text column then moves to the start of the row.
                currentTrendingActivity.thumbnailUrl?.let { thumbnailUrl ->
                    loadImageForThisUrl(thumbnailUrl, modifier = Modifier
                        .alignBy(FirstBaseline)
                        .clip(RoundedCornerShape(15.dp)),
                        height = 100.dp,
                        width = 100.dp,
                        onClick = { onTrendingItemTitleClicked(currentTrendingActivity.category ?: "") }
                    )
                }

                Column(
                    modifier = Modifier.alignBy(FirstBaseline),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A 2dp spacer nudges the category name slightly below the top of the
                    // thumbnail.
                    Spacer(Modifier.height(2.dp))

                    Text(
                        text = currentTrendingActivity.category ?: "",
                        color = Color.White, style = typography.titleLarge
                    )
                    // Counts all trending items, not just the visible ones: four items with a
                    // total of 120 XP give "4 songs • 120 xp".
                    Text(
                        text = "${trendingItems.size} ${"songs"} • ${totalXp} xp",
                        color = Color.White, style = typography.titleSmall
                    )
                }
                // The box fills what is left of the row and puts the play button in its bottom-end
                // corner.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomEnd
                ) {
                    // offset moves the button 20dp down when drawn without changing its measured
                    // size, so it overlaps the space below the row; the 40dp spacer after the row
                    // leaves room for it.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .offset(y = 20.dp)
                            .padding(end = 15.dp)
                            .border(1.5.dp, diaryIconTintColor, CircleShape)
                            .background(color = Color(0xFF221F28), CircleShape)
                            .clickable(
                                onClick = { onTrendingItemTitleClicked(currentTrendingActivity.category ?: "") }
                            ))
                    {
                        Icon(
                            painter = painterResource(R.drawable.player_play),
                            contentDescription = "Play",
                            modifier = Modifier
                                .size(40.dp)
                                .padding(10.dp),
                            tint = diaryIconTintColor

                        )
                    }
                }
            }
            SpacerHeight40()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each visible item is drawn by the private overload with the same name; an id
                // missing from favoritesMap counts as not favourite.
                visibleItems.forEach { item ->
                    val isFavorite = favoritesMap[item.id] ?: false
                    TrendingActivityCard(
                        item,
                        isFavorite,
                        onFavoriteClick,
                        typography,
                        onActivityClicked
                    )

                }
            }
            SpacerHeight20()
            // The "see all" link appears only when the list is collapsed and has more than three
            // items; tapping it calls seeAllClicked and leaves the local state unchanged.
            if(!isListExpanded && trendingItems.size>3) {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .bounceClick(onClick = {
                                seeAllClicked()
                            })
                            .padding(bottom = 20.dp)
                    ) {
                        Text(
                            text = "see all",
                            color = Color.White,
                            style = typography.bodySmall,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )

                    }
                }
            }
            else if(isListExpanded && trendingItems.size>3) {
                // The "Collapse" footer resets visibleItems to the first three and flips
                // isListExpanded back.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .bounceClick(onClick = {
                                isListExpanded = !isListExpanded
                                visibleItems = trendingItems.take(3)}
                            )
                            .align(Alignment.Center)
                    ) {
                        Text(
                            text = "Collapse",
                            color = Color.White,
                            style = typography.bodySmall,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )
                        Icon(
                            imageVector =  Icons.Default.KeyboardArrowUp ,
                            contentDescription = " ",
                            tint = Color.White
                        ) }
                }
            }
        }
    }

}

// Trending activity card: a row with the thumbnail, the name, the time and XP, and a
// favorite toggle.
@Composable
private fun TrendingActivityCard(
    response: ActivityResponse,
    isFavorite: Boolean,
    onFavoriteClick: (ActivityResponse) -> Unit,
    typography: androidx.compose.material3.Typography,
    onActivityClicked: (ActivityResponse) -> Unit
) {
        // The row is clickable and opens the item; the thumbnail also opens it through its own
        // click action.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 20.dp)
                .clickable { onActivityClicked(response) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Image
            response.thumbnailSmUrl?.let { imageUrl ->
                loadImageForThisUrl(
                    imageUrl = imageUrl,
                    modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                    width = 50.dp,
                    height = 50.dp,
                    onClick = { onActivityClicked(response) }
                )
            }
              SpacerWidth10()
              Column {
                  Text(
                      text = response.name ?: "",
                      color = Color.White,
                      fontSize = 14.sp,
                      fontFamily = FontFamily(Font(R.font.semi_bold))
                  )
                  SpacerHeight5()
                  // 300 seconds and 15 XP give "5 mins • 15 XP"; a null duration shows 0 minutes.
                  Text(
                      text = "${response.timeInSeconds?.div(60) ?: 0} mins \u2022 ${response.xp} XP",
                      color = Color.White,
                      style = typography.bodySmall
                  )
              }
            // The box takes the rest of the row's width, so the heart aligns to the far end.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // A filled pink heart marks a favourite and an outlined white heart marks the
                // rest; both report the item to onFavoriteClick, and the caller's favoritesMap
                // decides which one shows next time.
                if (isFavorite) {
                    androidx.compose.material3.Icon(
                        imageVector = Icons.Default.Favorite,
                        contentDescription = "",
                        modifier = Modifier
                            .size(25.dp)
                            .align(alignment = Alignment.CenterEnd)
                            .bounceClick {
                                onFavoriteClick(response)
                            },
                        tint = levelPinkColor
                    )
                } else {
                    androidx.compose.material3.Icon(
                        imageVector = Icons.Default.FavoriteBorder,
                        contentDescription = "",
                        modifier = Modifier
                            .size(25.dp)
                            .align(alignment = Alignment.CenterEnd)
                            .bounceClick {
                                onFavoriteClick(response)
                            },
                        tint = Color.White
                    )
                }
            }
        }
}

/**
 * Draws a vertical grid card: a cardWidth-square thumbnail with overlays, a divider, the category,
 * the name and an optional coach row. Taps select the card when isDeleteStateActive is true and
 * open the activity otherwise. The top-end overlay shows the selection circle, the series count or
 * the duration; the top-start column shows the paid badge and the NEW tag, and the favourite heart
 * is also aligned to the top-start corner.
 */
@Composable
fun VerticalActivityCard(
    onActivityClicked: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    activity: ActivityResponse,
    typography: Typography,
    category : String = "",
    seriesCount : Int = 0,
    isSeries : Boolean = true,
    isDetailsBoxVisible : Boolean = true,
    isDeleteStateActive : Boolean = false,
    onActivitySelected: () -> Unit = {},
    isActivitySelectedForDeletion : Boolean = false,
    showFavIcon : Boolean = false,
    onRemovedFromFavs : () -> Unit = {}
) {

    // The inner selection dot animates between 0dp and 18dp, so an unselected card in delete state
    // shows an empty 30dp circle.
    val selectedIconSize by animateDpAsState(
        if(isActivitySelectedForDeletion){
            18.dp
        } else {
            0.dp
        }, label = "delete selected icon"
    )
    // isCurrentUserPremium is invoked here, and .value is read from its result.
    val isPremium = levelContext().isCurrentUserPremium().value
    // Same colour derivation as the list card: seriesId 0 when null, meditation when the type is
    // null, and the given category.
    val typeColor by remember {
        derivedStateOf {
            getTypeColorFromActivityId(
                activity.seriesId ?: 0,
                activity.activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
                category = category
            )
        }
    }

    // The 20dp shape is used for the clip and the border; the background uses a 15dp shape inside
    // that clip.
    val cardShape = RoundedCornerShape(20.dp)

    Box(
        modifier = Modifier
            .clickable {
                // In delete state a tap toggles selection instead of opening the activity; the
                // thumbnail repeats the same routing below.
                if (isDeleteStateActive) {
                    onActivitySelected.invoke()
                } else {
                    onActivityClicked.invoke(activity)
                }
            }
            .clip(cardShape)
            .height(cardHeight)
            .width(cardWidth)
            .border(1.5.dp, darkBorder, cardShape)
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(15.dp)
            ),
    ) {
        Column(
        ) {
            Box {
                // Called as an extension on the nullable thumbnail URL; the image is cardWidth
                // square, and isSeries comes from the parameter rather than from seriesId.
                activity.thumbnailSmUrl.LoadImageForUrlOrDefaultImage(
                    width = cardWidth,
                    height = cardWidth ,
                    modifier = Modifier,
                    onClicked = {
                                if (isDeleteStateActive) {
                                    onActivitySelected.invoke()
                                } else {
                                    onActivityClicked.invoke(activity)
                                }
                    },
                    localImage = activity.activityType ?: ActivityConstants.ACTIVITY_MEDITATION ,
                    isSeries = isSeries
                )
                // The favourite heart sits top-start on a dark circle at 70% opacity, and tapping
                // it calls onRemovedFromFavs.
                if(showFavIcon){
                    Box(modifier = Modifier
                        .padding(
                            start = 10.dp,
                            top = 10.dp
                        )
                        .align(Alignment.TopStart)
                        .clip(CircleShape)
                        .background(Color(0xFF282829).copy(alpha = 0.7f))
                        ) {
                        Icon(
                            painterResource(R.drawable.favorite_activity),
                            "",
                            modifier = Modifier
                                .clickable {
                                    onRemovedFromFavs.invoke()
                                }
                                .padding(5.dp)
                                .size(15.dp),
                            tint = likeButtonColor
                        )
                    }
                }

                // In delete state a 30dp circle in the top-end corner holds the animated purple
                // dot that marks selection.
                if(isDeleteStateActive){
                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp, end = 10.dp)
                            .background(activityCardBackgroundColor, CircleShape)
                            .size(30.dp)
                            .align(Alignment.TopEnd)
                    ) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(selectedIconSize)
                                .background(purpleIconColor, CircleShape)
                                .clip(CircleShape)
                        )
                    }
                }

                // With details visible, the top-end pill shows the playlist count for a series
                // (positive seriesId and isSeries) or the duration for any other type except
                // journal.
                if(isDetailsBoxVisible)
                {
                    if((activity.seriesId ?: 0) > 0 && isSeries) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp, end = 10.dp)
                                .align(Alignment.TopEnd)
                                .background(
                                    Color.Black.copy(alpha = 0.7f),
                                    RoundedCornerShape(20.dp)
                                )
                                .clip(RoundedCornerShape(20.dp))
                        ) {

                            Row(modifier = Modifier
                                .padding(horizontal = 8.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painter = painterResource(R.drawable.playlist_icon),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(17.dp),
                                    tint = Color.White
                                )
                                SpacerWidth5()
                                // The count comes from the seriesCount parameter, not from the
                                // activity's own fields.
                                Text(
                                    text = "${seriesCount}",
                                    color = Color.White,
                                    style = typography.labelSmall,
                                )
                            }
                        }
                    } else if(activity.activityType != ActivityConstants.ACTIVITY_JOURNAL) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp, end = 10.dp)
                                .align(Alignment.TopEnd)
                                .background(
                                    Color.Black.copy(alpha = 0.7f),
                                    RoundedCornerShape(20.dp)
                                )
                                .clip(RoundedCornerShape(20.dp))
                        ) {

                            Row(modifier = Modifier.padding(5.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painterResource(R.drawable.alarm_icon), "",
                                    modifier = Modifier
                                        .size(15.dp),
                                    tint = Color.White
                                )
                                SpacerWidth5()
                                // Integer minutes with "m": 45 seconds gives "0m", and a null
                                // duration falls back to "1m".
                                Text(
                                    text = "${activity.timeInSeconds?.div(60) ?: 1}m",
                                    color = Color.White,
                                    style = typography.bodySmall,
                                )
                            }
                        }
                    }
                }

                // The paid badge and the NEW tag stack in this top-start column, so the tag moves
                // down when the badge is present.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                ) {
                    // The paid badge shows only for a user who is not premium and an activity
                    // whose isPaid is exactly 1.
                    if(!isPremium){
                        if(activity.isPaid == 1){
                            Icon(
                                painter = painterResource(R.drawable.premium_icon),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 10.dp, top = 10.dp)
                                    .size(25.dp),
                                tint = Color.White
                            )
                        }
                    }
                    SpacerHeight5()

                    if (activity.isNew == true)
                    {
                        // The tag is 33% of the card's width, since the column is measured inside
                        // the card box; a 150dp card gives about 50dp. The shape rounds only the
                        // right corners.
                        Box(
                            modifier = Modifier
                                .padding(top = 7.dp)
                                .fillMaxWidth(0.33f)
                                .clip(RoundedCornerShape(0.dp, 3.dp ,3.dp,0.dp))
                                .background(
                                    levelPinkColor,
                                    shape = RoundedCornerShape(0.dp, 3.dp ,3.dp,0.dp)
                                )
                        )
                        {
                            Text(
                                text = "NEW",
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White,
                                fontSize = 9.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.bold)
                                )
                            )
                        }
                    }
                }
            }
            HorizontalDivider(thickness = 1.dp, color = activityCardBorder)
            Box {
                // The category text uses the derived type colour and fills the width under the
                // divider.
                Text(
                    text = category,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 10.dp)
                        .fillMaxWidth(),
                    color = typeColor,
                    textAlign = TextAlign.Start,
                    style = typography.bodySmall,
                )
            }
            // weight(1f) gives the name all the height left over, which pushes the coach row to
            // the bottom of the card.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 8.dp)
                    .weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // The name is cut with an ellipsis after two lines, with a 17sp line height so two
                // lines fit in the space.
                Text(
                    text = activity.name.orEmpty(),
                    modifier = Modifier
                        .padding(start = 10.dp, end = 20.dp)
                        .fillMaxWidth()
                        .align(Alignment.TopStart),
                    color = Color.White,
                    lineHeight = 17.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    style = typography.bodyMedium,
                )
            }
            // The coach row shows only when coachName is neither null, empty nor the literal "0".
            if (!activity.coachName.isNullOrEmpty() && activity.coachName != "0") {
                Column(
                    modifier = Modifier
                        .padding(
                            bottom = 10.dp
                        )
                ) {

                    Row(
                        modifier = Modifier
                            .padding(
                                start = 10.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 18dp circular coach avatar is drawn only when coachThumbnail is
                        // non-null, on a white circle.
                        activity.coachThumbnail?.loadImageForThisUrl(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(color = Color.White, shape = CircleShape),
                            width = 18.dp,
                            height = 18.dp
                        )

                        Spacer(
                            modifier = Modifier
                                .width(5.dp)

                        )
                        Text(
                            text = activity.coachName.orEmpty(),
                            color = Color.White,
                            style = typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps an activity type and seriesId to a display label; seriesId only matters for workout and
 * meditation, where a positive value adds "Series", so (workout, 3) gives "Workout Series" and
 * (workout, 0) gives "Workout".
 */
fun getActivityTextForRecommendedCard(activityType : Int , seriesId: Int) : String {
    when(activityType){
        ActivityConstants.ACTIVITY_WORKOUT -> {
            return if(seriesId > 0){
                "Workout Series"
            } else {
                "Workout"
            }
        }
        ActivityConstants.ACTIVITY_MEDITATION -> {
            return if(seriesId > 0){
                "Meditation Series"
            } else {
                "Meditation"
            }
        }

        // Sleep and journal ignore seriesId and always get their plain label.
        ActivityConstants.ACTIVITY_SLEEP -> {
            return "Sleep"
        }
        ActivityConstants.ACTIVITY_JOURNAL -> {
            return "Journal"
        }
        else -> {
            // Any type not matched above is labelled "Music".
            return "Music"
        }
    }
}

// A pill button with an icon before its text, as the recommendation card's "Start" uses.
@Composable
private fun ActionButton(
    icon: Int,
    text: String,
    typography: Typography,
    iconColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The background and border follow the 20dp clip, and clickable comes after the clip and
    // before the padding, so the press indication stays inside the pill and the padding is part of
    // the tap area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(backgroundColor)
            .border(1.dp, Color.White, RoundedCornerShape(20.dp))
            .clickable { onClick() }
            .padding(horizontal = 15.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 16dp and has no content description, since the text next to it already
        // labels the button.
        Icon(painterResource(icon), contentDescription = null, tint = iconColor, modifier = Modifier.size(16.dp))
        SpacerWidth5()
        Text(text = text, color = Color.White, style = typography.bodySmall)
    }
}
