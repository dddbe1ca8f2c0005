/*
 * Draws a floating detail card for one journey activity at a position and width the caller
 * supplies. The card stacks the activity name, its duration and XP, a tappable coach row, a dashed
 * divider and action buttons. It keeps no state of its own: the card reads only the passed
 * Activity, and every button or row hands taps back through the cancel, start and coach callbacks.
 * If no activity is given, nothing is drawn.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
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
import level.game.feature_journey.data.Activity
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.onboardingProgressColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * Private composable; offsetX and offsetY place the card's top-left corner inside the parent, and
 * cardWidth fixes its width while its height follows the content. Every callback defaults to a
 * no-op, so a caller that leaves one out gets a control that does nothing when tapped.
 */
@Composable
private fun SeriesDescCard(
    offsetX: Dp,
    offsetY: Dp,
    cardWidth: Dp,
    typography: Typography = levelCompactTypography,
    activityItem: Activity?,
    cancelClicked: () -> Unit = {},
    startClicked: () -> Unit = {},
    navigateToCoach: (String, String?) -> Unit = { _, _ -> }
) {
    // When there is no activity, the function returns before any layout is emitted, so the card
    // takes up no space at all.
    if (activityItem == null) return

    // The outer box fills the parent and aligns its child to the top-left, so the offsets below
    // are measured from the parent's top-left corner.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters here: clip comes before background so the fill gets the 10dp
        // rounded corners, and clip also comes before clickable so the tap ripple stays inside the
        // rounded shape.
        Box(
            modifier = Modifier
                .offset(x = offsetX, y = offsetY)
                .width(cardWidth)
                .clip(RoundedCornerShape(10.dp))
                .background(activityCardBackgroundColor)
                .clickable(onClick = {  }),
            contentAlignment = Alignment.TopStart
            ){
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ){
                // A null name shows as empty text; with maxLines set to 1, basicMarquee scrolls a
                // name that is wider than the card instead of wrapping it.
                Text(
                    text = activityItem.name ?: "",
                    color = Color.White,
                    modifier = Modifier.basicMarquee(),
                    fontFamily = FontFamily(Font(R.font.bold)),
                    fontSize = 16.sp,
                    maxLines = 1
                )

                // The stats row is split into two halves, and each half has weight 1f, so duration
                // and XP each get half the card's inner width.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ){
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The clock icon and the minutes text sit 2dp apart, centred on the same
                        // line.
                        val painter = painterResource(id = R.drawable.level_clock_foreground)
                        Icon(
                            painter = painter,
                            contentDescription = "Star icon",
                            modifier = Modifier.size(15.dp),
                            tint = onboardingProgressColor
                        )
                        // Minutes are the stored seconds divided by 60, so for example 300 seconds
                        // is shown as "5 mins".
                        Text(
                            text = "${activityItem.timeInSeconds / 60} mins",
                            color = onboardingProgressColor,
                            fontFamily = FontFamily(Font(R.font.regular)),
                            fontSize = 12.sp
                        )
                    }

                    Row(
                        modifier =Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val painter = painterResource(id = R.drawable.ic_xp)
                        Icon(
                            painter = painter,
                            contentDescription = "Star icon",
                            modifier = Modifier.size(15.dp),
                            tint = onboardingProgressColor
                        )
                        Text(
                            text = "${activityItem.xp} XP",
                            color = onboardingProgressColor,
                            fontFamily = FontFamily(Font(R.font.regular)),
                            fontSize = 12.sp
                        )
                    }
                }

                // Tapping anywhere in this row calls navigateToCoach with the coach id as a string
                // and the coach name, which may be null.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = {
                            navigateToCoach.invoke(
                                activityItem.coachId.toString(),
                                activityItem.coachName
                            )
                        }),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 30dp round avatar is drawn only when a thumbnail URL exists; without
                    // one, the coach text starts at the row's left edge.
                    activityItem.coachThumbnail?.let {
                        loadImageForThisUrl(
                            it,
                            Modifier.clip(CircleShape),
                            30.dp, 30.dp
                        )
                    }

                    // With weight 1f, the text takes the width left after the avatar and the
                    // arrow, so the arrow stays at the right end and a long coach name scrolls
                    // instead of pushing it off.
                    Text(
                        text = "Coach: ${activityItem.coachName ?: ""}",
                        color = onboardingProgressColor,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .basicMarquee(),
                        fontFamily = FontFamily(Font(R.font.regular)),
                        fontSize = 12.sp,
                        maxLines = 1
                    )

                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = "More info arrow",
                        modifier = Modifier.size(25.dp),
                        tint = onboardingProgressColor
                    )
                }

                // The spacers above and below the divider add 5dp on top of the column's own 5dp
                // spacing.
                SpacerHeight5()

                // The dashed divider stretches across the card and is squeezed to 3dp tall.
                Image(
                    painter = painterResource(id = R.drawable.dashed_divider), //Image in drawable folder
                    contentDescription = "Divider in between",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp))

                SpacerHeight5()

                Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                ){
                    // The Start button appears only for an activity that is current or already
                    // completed. For example, isCurrent=false with completed=true still shows
                    // "Start Now". Any other activity gets a transparent button with blank text
                    // and an empty click handler in that slot.
                    if(!(activityItem.isCurrent) && !activityItem.completed){
                        LevelButton(
                            modifier = Modifier
                                .fillMaxWidth(),
                            onClick = { },
                            containerColor = Color.Transparent,
                            elevation = 3.dp,
                            text = " ",
                            textStyle = typography.bodyMedium,
                            border = BorderStroke(0.dp, Color.Transparent),
                        )
                    } else {
                        // In this branch, startClicked is passed straight through, so the caller
                        // decides what starting the activity does.
                        LevelButton(
                            modifier = Modifier
                                .fillMaxWidth(),
                            onClick = startClicked,
                            containerColor = purpleIconColor,
                            elevation = 3.dp,
                            text = "Start Now",
                            textStyle = typography.bodyMedium,
                            border = BorderStroke(0.dp, Color.Transparent),
                        )
                    }

                    // Cancel is always shown under the first button as an outlined button with a
                    // 1.5dp purple border; it calls cancelClicked.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth(),
                        onClick = cancelClicked,
                        containerColor = Color.Transparent,
                        elevation = 3.dp,
                        text = "Cancel",
                        textStyle = typography.bodyMedium,
                        border = BorderStroke(1.5.dp, purpleIconColor),
                    )
                }
            }
        }
    }
}
