package level.game.feature_body.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.CustomDropdown
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_resources.R
import unnamed.levelContext

// Draws one workout series card with its thumbnail, title, stats, premium badge
// and drop-down actions.

@Composable
fun PlayerSeriesCard(
    eventHelper: EventHelper,
    isFavorite: Boolean,
    modifier: Modifier = Modifier,
    cardWidth: Dp,
    cardHeight: Dp,
    onActivityClicked: () -> Unit,
    activity: ActivityResponse,
    typeColor: Color,
    typography: Typography,
    type: String,
    downloadProgress: DownloadProgress,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavouritesClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse) -> Unit
) {
    var isDropDownVisible by remember { mutableStateOf(false) }
    // Seeded from isFavorite only on first composition. Later changes to the parameter are ignored
    // while this card stays composed, and toggling it here updates the drop-down at once without
    // waiting for the caller.
    var isActivityFavourite by remember { mutableStateOf(isFavorite) }
    val context = levelContext()
    // Evaluated once, on first composition. A later change in premium status or isPaid does not
    // show or hide the badge until the card is composed again.
    var showPremiumBadge by remember { mutableStateOf(!context.isCurrentUserPremium.value && activity.isPaid == 1) }

    // Padding comes before the size, so the 20dp horizontal margins sit outside the card. The card
    // is cardWidth wide and takes cardWidth + 40dp overall. Clipping before clickable keeps the
    // ripple inside the rounded corners.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .height(cardHeight)
            .width(cardWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(
                1.5.dp,
                darkBorder,
                RoundedCornerShape(20.dp)
            )
            .clickable {
                onActivityClicked()
            }
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
    ) {
        Row {
            Box(
                modifier = Modifier
                    .size(cardHeight),
                contentAlignment = Alignment.Center
            ) {
                // A null activityType is passed on as 2.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    cardHeight,
                    cardHeight,
                    Modifier,
                    onActivityClicked,
                    activity.activityType ?: 2,
                    false
                )

                // Shown only to non-premium users, and only when isPaid is exactly 1.
                if(showPremiumBadge){
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 10.dp, start = 10.dp)
                            .align(Alignment.TopStart)
                            .size(25.dp),
                        tint = Color.White
                    )
                }

            }
        }

        // Box stacks its children, so this layer is drawn over the thumbnail row and the text
        // column starts over the thumbnail.
        Box(
            Modifier.fillMaxSize(),

        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row {
                        Text(
                            text = type,
                            color = typeColor,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.medium))
                        )

                        // A nullable flag, so null is treated the same as not completed.
                        if(activity.completed == true){
                            Text(
                                text = "  •",
                                color = typeColor,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.medium))
                            )
                            Text(
                                text = "  Completed",
                                color = diaryHistoryItemCardBorder,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.medium))
                            )
                        }
                    }

                    // Limited to 65% of the available width and two lines so the name does not run
                    // under the menu area.
                    Text(
                        text = activity.name ?: "",
                        modifier = Modifier.fillMaxWidth(0.65f),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.semi_bold)),
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )

                    // The weight takes the Column's leftover height, and bottom alignment pins the
                    // stats to the card's lower edge.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        verticalAlignment = Alignment.Bottom,

                        ) {
                        Text(
                            text = "${activity.timeInSeconds?.div(60)} mins  •  ${activity.xp} XP",
                            color = Color.White,
                            style = typography.labelSmall
                        )
                    }

                }
                // Takes the width left over after the text column, which pushes the menu to the
                // right edge.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(7.dp)
                    ) {
                        // This box is the tap target and the drop-down anchor. The MoreVert icon
                        // beside it has no click handler of its own.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .padding(end = 10.dp)
                                .clickable {
                                    // Each tap flips the state, so tapping again closes the
                                    // drop-down. The flip happens before the check below, so the
                                    // event reflects the new state.
                                    isDropDownVisible = !isDropDownVisible

                                    if (isDropDownVisible) // only log if drop down is opened
                                        eventHelper.buttonClickedEvent(
                                            "Drop Down",
                                            "Workout Details",
                                            "Series"
                                        )
                                },
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            if (isDropDownVisible) {
                                // Dismiss and share close the drop-down, while delete and download
                                // leave it open. Favourite flips the local flag before forwarding
                                // so the label updates immediately.
                                CustomDropdown(
                                    downloadProgress,
                                    onDismiss = { isDropDownVisible = false },
                                    onDelete = { onDelete(activity) },
                                    onDownloadClicked = { onDownloadClicked(activity) },
                                    onFavouritesClicked = {
                                        isActivityFavourite = !isActivityFavourite
                                        onFavouritesClicked(activity)
                                    },
                                    onShareClicked = {
                                        isDropDownVisible = false
                                        onShareClicked(activity)
                                    },
                                    isFavourite = isActivityFavourite
                                )
                            }
                        }


                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            contentDescription = "",
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }

}
