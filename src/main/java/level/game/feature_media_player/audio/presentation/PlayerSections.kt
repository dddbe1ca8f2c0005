/*
 * Builds three Compose sections for the audio player screen: a coach card, a collapsible
 * description box, and a card for one activity in a series. The first two parse an HTML string
 * with HtmlCompat in compact mode and pass the resulting styled text to an Android TextView hosted
 * through AndroidView. PlayerSeriesCard gets all its data and callbacks from the caller and keeps
 * only local UI state in remember: a premium-badge flag, dropdown visibility and a favourite
 * toggle. User actions leave through the supplied lambdas, each given the card's activity, and
 * none of the sections change the caller's state directly.
 */
package level.game.feature_media_player.audio.presentation

import android.widget.TextView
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

import level.game.level_core.components.CustomDropdown
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.playerDescriptionBoxBackground
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun CoachSection(coachImage: String, coachDescription: String, coachName: String, typography: Typography) {
    // The string is parsed again on every recomposition because the result is not remembered; the
    // update block below sets the fresh result on the TextView each time.
    val htmlDesc = HtmlCompat.fromHtml(coachDescription, HtmlCompat.FROM_HTML_MODE_COMPACT)
    // Padding comes before background, so the outer 20dp is a transparent margin; the background
    // is painted in the rounded shape and clip then trims the children to the same 20dp corners.
    Box(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth()
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // spacedBy only adds gaps between children, so this spacer supplies the gap above the
            // first row.
            SpacerHeight10()
            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The yellow circular background and circle clip turn the image into a round
                // avatar, with the two 40.dp arguments passed to the extension as its size values.
                coachImage.loadImageForThisUrl(
                    Modifier
                        .background(levelYellow, CircleShape)
                        .clip(CircleShape),
                    40.dp,
                    40.dp,
                )
                Text(
                    coachName,
                    color = Color.White,
                    style = typography.titleMedium
                )
            }
            // The HTML description is rendered by a plain TextView
            AndroidView(
                factory = { TextView(it) },
                modifier = Modifier.padding(20.dp),
                update = {
                    it.text = htmlDesc
                    it.setTextColor(Color.White.toArgb())
                }
            )
        }
    }
}

/**
 * Shows a titled description that starts limited to five lines, with a text toggle that expands it
 * fully or collapses it back to five lines.
 */
@Composable
fun DescriptionSection(description: String, typography: Typography, title: String = "About the meditation") {
    val htmlDesc = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
    // The line limit is remembered for this call site with no key, so it survives recomposition
    // and is kept when a different description arrives, but it resets to 5 when the section leaves
    // composition.
    val currentMaxLines = remember {
        mutableIntStateOf(5)
    }

    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(playerDescriptionBoxBackground, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                title,
                color = Color.White,
                style = typography.titleMedium
            )
            AndroidView(
                factory = { context ->
                    TextView(context).apply {
                        // The factory runs once per view, so the limit is also set again in
                        // update; without that, taps on the toggle would not change the TextView.
                        maxLines = currentMaxLines.intValue
                    }
                },
                modifier = Modifier,
                update = {
                    it.maxLines = currentMaxLines.intValue
                    it.text = htmlDesc
                }
            )
            // The value 5 also serves as the collapsed flag, and any other value counts as
            // expanded. For example, tapping "see more" sets Int.MAX_VALUE, the next composition
            // takes the else branch and shows "see less", and tapping that restores 5.
            if (currentMaxLines.intValue == 5) {
                Text(
                    "..see more",
                    modifier = Modifier.bounceClick {
                        // Int.MAX_VALUE works as no line limit for the TextView.
                        currentMaxLines.intValue = Int.MAX_VALUE
                    },
                    color = Color.White,
                    style = typography.bodySmall
                )
            } else {
                Text(
                    "..see less",
                    modifier = Modifier.bounceClick {
                        currentMaxLines.intValue = 5
                    },
                    color = Color.White,
                    style = typography.bodySmall
                )
            }
        }
    }

}

/**
 * Draws a fixed-size rounded card with a square thumbnail on the left and the activity's type,
 * name, duration and XP on the right, plus an overflow menu for download, delete, favourite and
 * share. Its border, background and play or pause icon depend on isPlaying and playState.
 */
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
    isPlaying: Boolean,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavouritesClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse) -> Unit,
    playState: Boolean
) {
    val levelContext = levelContext()
    // Premium badge for paid activities when the user has no premium; decided once per card
    val showPremiumIcon = remember {
        // Only an isPaid value of exactly 1 counts as paid; 0 or any other value hides the badge
        // even for non-premium users.
        mutableStateOf(!levelContext.isCurrentUserPremium.value && activity.isPaid == 1)
    }

    // isPlaying switches both the border colour and the background colour, so the current item
    // stands out. The clickable is applied to the whole card box.
    Box(
        modifier = modifier
            .height(cardHeight)
            .width(cardWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(1.5.dp, if (isPlaying) purpleIconColor else darkBorder, RoundedCornerShape(20.dp))
            .clickable(onClick = onActivityClicked)
            .background(if (isPlaying) playerDescriptionBoxBackground else activityCardBackgroundColor, RoundedCornerShape(20.dp))
    ) {
        Row {
            // A square whose side equals cardHeight, so the thumbnail stays square whatever
            // cardWidth is; the rest of the width goes to the details box.
            Box(
                modifier = Modifier
                    .size(cardHeight),
                contentAlignment = Alignment.Center
            ) {
                // A null activityType falls back to the meditation constant, and the thumbnail is
                // given onActivityClicked as well, matching a tap on the card itself.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    cardHeight,
                    cardHeight,
                    Modifier,
                    onActivityClicked,
                    activity.activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
                    false,
                )

                // Pause shows only when this card is the current item and playback is running. For
                // example, isPlaying true with playState false shows play, and every card that is
                // not current shows play regardless of playState.
                if (isPlaying && playState) {
                    Box(
                        modifier = Modifier.size(40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .background(darkBackground.copy(alpha = .6f), CircleShape)
                                .clip(CircleShape)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.player_pause),
                                "",
                                modifier = Modifier
                                    .size(35.dp)
                                    .padding(5.dp),
                                tint = Color.White
                            )
                        }
                    }
                } else {
                    // Same overlay as the branch above, only with the play drawable.
                    Box(
                        modifier = Modifier.size(40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .background(darkBackground.copy(alpha = .6f), CircleShape)
                                .clip(CircleShape)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.player_play),
                                "",
                                modifier = Modifier
                                    .size(35.dp)
                                    .padding(5.dp),
                                tint = Color.White
                            )
                        }
                    }
                }

                // Drawn after the play or pause overlay, so in the Box it sits on top at the
                // thumbnail's top-start corner.
                if (showPremiumIcon.value) {
                    Icon(painter = painterResource(id = R.drawable.premium_icon), "",
                        modifier = Modifier
                            .padding(start = 10.dp, top = 10.dp)
                            .align(Alignment.TopStart)
                            .size(25.dp),
                        tint = Color.White
                    )
                }

            }


            // fillMaxSize makes this box take the remaining row width and the full card height.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // SpaceBetween pins the type row to the top and the duration row to the
                    // bottom, with the name between them.
                    Column(
                        modifier = Modifier
                            .padding(10.dp)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Row {
                            Text(
                                type,
                                color = typeColor,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.medium))
                            )
                            // completed is nullable; only true adds the bullet and "Completed",
                            // while false or null shows the type alone.
                            if (activity.completed == true) {
                                Text(
                                    "  \u2022",
                                    color = typeColor,
                                    fontSize = 10.sp,
                                    fontFamily = FontFamily(Font(R.font.medium))
                                )
                                Text(
                                    "  Completed",
                                    color = diaryHistoryItemCardBorder,
                                    fontSize = 10.sp,
                                    fontFamily = FontFamily(Font(R.font.medium))
                                )
                            }

                        }
                        // A null name shows as empty text. The width is 65% of what the column
                        // offers, and a long name stops at two lines with an ellipsis.
                        Text(
                            activity.name ?: "",
                            modifier = Modifier.fillMaxWidth(.65f),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold)),
                            lineHeight = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )

                        // Integer division drops the remainder: 150 s shows as 2 mins and 59 s as
                        // 0 mins. A null timeInSeconds gives totalMin 0, so the template
                        // below never prints "null mins".
                        val totalMin = activity.timeInSeconds?.div(60) ?: 0
                        val xp = activity.xp


                        // weight(1f) inside the Column gives this row all leftover height, and
                        // Bottom alignment puts the text at its lower edge.
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // For example, timeInSeconds 600 and xp 20 give "10 mins  •  20 XP".
                            Text(
                                "$totalMin mins  \u2022  $xp XP",
                                color = Color.White,
                                style = typography.labelSmall
                            )
                        }
                    }

                    // Weighted in the row, this box takes the width left after the text column is
                    // measured, and the menu is pinned to its end.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both states are remembered per card with no key, so
                            // isActivityFavourite is seeded from isFavorite only on first
                            // composition. Later changes to the isFavorite parameter do not reach
                            // it; it changes only through the local toggle below.
                            var isDropDownVisible by remember { mutableStateOf(false) }
                            var isActivityFavourite by remember { mutableStateOf(isFavorite) }
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxSize()
                                    .padding(end = 10.dp)
                                    .clickable {
                                        // The analytics event fires only when the menu opens, not
                                        // when it closes.
                                        isDropDownVisible = !isDropDownVisible
                                        if (isDropDownVisible) {
                                            eventHelper.buttonClickedEvent(
                                                "Drop Down",
                                                "Meditation Player",
                                                "Series",
                                            )
                                        }
                                    },
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                if (isDropDownVisible) {
                                    // Dismiss and share close the menu, while delete, download and
                                    // favourite forward the activity and leave it open. The
                                    // favourite toggle flips the local flag before calling back,
                                    // so the menu shows the new state at once.
                                    CustomDropdown(
                                        downloadProgress = downloadProgress,
                                        onDismiss = {
                                            isDropDownVisible = false
                                        },
                                        onDelete = {
                                            onDelete(activity)
                                        },
                                        onDownloadClicked = {
                                            onDownloadClicked(activity)
                                        },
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
                                // The icon carries no click handler of its own; taps anywhere in
                                // the padded surrounding box toggle the menu.
                                Icon(
                                    Icons.Default.MoreVert,
                                    "",
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }

        }
    }
}
