package level.game.level_core.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.extensions.getTypeColorFromActivityId
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.likeButtonColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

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

    // Grows the selection dot from 0 to 18 dp when the card is picked for deletion, so the empty
    // 30 dp circle fills in rather than popping.
    val selectedIconSize by animateDpAsState(
        if(isActivitySelectedForDeletion){
            18.dp
        } else {
            0.dp
        }, label = "delete selected icon"
    )
    // Read on every recomposition. Premium users never see the paid badge below.
    val isPremium = levelContext().isCurrentUserPremium().value
    // The colour comes from plain parameters, not state, and is remembered without keys. A null
    // seriesId counts as 0 and a null activityType as 2.
    val typeColor by remember {
        derivedStateOf {
            getTypeColorFromActivityId(
                activity.seriesId ?: 0,
                activity.activityType ?: 2,
                category = category
            )
        }
    }

    val cardShape = RoundedCornerShape(20.dp)

    Box(
        modifier = Modifier
            .clickable {
                // In delete mode a tap toggles selection instead of opening the activity. The
                // image handler below repeats this rule, so change both together.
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
                // Height is passed as cardWidth, so the thumbnail is square. Only cardHeight minus
                // cardWidth is left for the divider, category, name and coach rows.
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
                    localImage = activity.activityType ?: 2 ,
                    isSeries = isSeries
                )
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
                                    // Only the heart icon reacts to this tap, and it removes the
                                    // favourite even while delete mode is on.
                                    onRemovedFromFavs.invoke()
                                }
                                .padding(5.dp)
                                .size(15.dp),
                            tint = likeButtonColor
                        )
                    }
                }

                // This indicator and the badges below all sit at TopEnd with the same padding. The
                // badges are drawn later, so when details are visible they sit on top of it.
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

                if(isDetailsBoxVisible)
                {
                    // The series badge needs both a positive seriesId and isSeries. Otherwise the
                    // duration badge shows, except for activityType 6, which gets no badge.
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
                                Text(
                                    text = "${seriesCount}",
                                    color = Color.White,
                                    style = typography.labelSmall,
                                )
                            }
                        }
                    } else if(activity.activityType != 6) {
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
                                Text(
                                    text = "${activity.timeInSeconds?.div(60) ?: 1}m",
                                    color = Color.White,
                                    style = typography.bodySmall,
                                )
                            }
                        }
                    }
                }

                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                ) {
                    // The premium icon shows only when isPaid is exactly 1 and the current user is
                    // not premium.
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
                    // This spacer is always added, so the NEW tag sits lower even when no premium
                    // icon is shown.
                    SpacerHeight5()

                    // isNew is nullable, and only an explicit true shows the tag.
                    if (activity.isNew == true)
                    {
                        // Covers a third of the column width, with rounded right corners only, so
                        // the tag looks like a ribbon from the left edge.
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
            // A coach name of "0" is treated as no coach, the same as null or empty.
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
                        // With a null thumbnail no avatar is drawn, but the spacer and name still
                        // are.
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
 * Maps an activity type to a label. Types 1 and 2 get a "Series" suffix when seriesId is positive.
 * 5 is Sleep and 6 is Journal. Every other value, including 3, 4 and negatives, maps to "Music".
 */
fun getActivityTextForRecommendedCard(activityType : Int , seriesId: Int) : String {
    when(activityType){
        1 -> {
            return if(seriesId > 0){
                "Workout Series"
            } else {
                "Workout"
            }
        }
        2 -> {
            return if(seriesId > 0){
                "Meditation Series"
            } else {
                "Meditation"
            }
        }

        5 -> {
            return "Sleep"
        }
        6 -> {
            return "Journal"
        }
        else -> {
            return "Music"
        }
    }
}
