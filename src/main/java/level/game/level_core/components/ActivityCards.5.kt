package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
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
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.extensions.getTypeColorFromActivityId
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.likeButtonColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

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
    // The premium badge needs both a non-premium user and isPaid exactly 1. It takes precedence
    // over the favourite and NEW badges below.
    val showPremiumHint = !levelContext().isCurrentUserPremium.value && activity.isPaid == 1

    // A missing seriesId falls back to 0 and a missing activityType to 2. These are the same
    // defaults passed to the thumbnail loader, so the colour and the image agree.
    val typeColor = remember {
        derivedStateOf {
            val seriesId = activity.seriesId ?: 0
            val activityId = activity.activityType ?: 2
            getTypeColorFromActivityId(seriesId, activityId, category)
        }
    }
    // Padding comes before width and height, so it sits outside the card. A cardWidth of 300dp
    // takes 330dp of layout width. Clip and border precede clickable, so the ripple stays inside
    // the rounded corners.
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
                        // In delete state a tap only selects the card and never opens the
                        // activity.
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
                // The thumbnail is square, cardHeight by cardHeight, and always fills the card's
                // full height. The last argument is true only for a positive seriesId.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    cardHeight,
                    cardHeight,
                    Modifier,
                    {
                        // The thumbnail takes its own click handler, so it repeats the card's
                        // delete-state branching.
                        if (isInDeleteState) {
                            onActivitySelected()
                        } else {
                            onActivityClicked(activity)
                        }
                    },
                    activity.activityType ?: 2,
                    (activity.seriesId ?: 0) > 0
                )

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
                    // The translucent circle keeps the heart readable over any thumbnail.
                    Box(modifier = Modifier.padding(start = 10.dp, top = 10.dp).align(Alignment.TopStart).clip(CircleShape).background(Color(0xFF282829).copy(alpha = 0.7f))) {
                        Icon(
                            painter = painterResource(R.drawable.favorite_activity),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    // This click belongs to the icon alone, so removing a
                                    // favourite does not also open or select the card.
                                    onRemovedFromFavs()
                                }
                                .padding(5.dp)
                                .size(15.dp),
                            tint = likeButtonColor
                        )
                    }
                } else {
                    // A null isNew counts as not new.
                    if (activity.isNew == true) {
                        val shape = RoundedCornerShape(topEnd = 3.dp, bottomEnd = 3.dp)
                        // The badge width follows the card height rather than the text. A
                        // 100dp-tall card gets a 50dp badge.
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

            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // SpaceBetween spreads the coach, name, time and category rows over the card's
                // full height.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxHeight()
                        .padding(10.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Coach content
                    if (!activity.coachName.isNullOrEmpty() && activity.coachName != "0") {
                        // A coach name of "0" is treated the same as no coach.
                        Row (verticalAlignment = Alignment.CenterVertically){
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
                        // This keeps a leading item in the coach slot, so the rows below keep
                        // their positions under SpaceBetween.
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
                        // Integer division truncates, so 150 seconds shows as "2 mins". The
                        // duration appears only when seriesId is null or 0.
                        Text(
                            text = "${activity.timeInSeconds?.div(60)} mins",
                            color = Color.White,
                            style = typography.bodySmall,
                        )
                    }

                    // Category content
                    Text(
                        text = category,
                        color = typeColor.value,
                        style = typography.bodySmall,
                    )
                }

                // The play button is drawn over the text column at the bottom end. That is why the
                // name gets extra end padding when it is visible.
                if (isPlayIconVisible) {
                    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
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
                            // A 40dp box with 10dp padding leaves a 20dp glyph.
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
