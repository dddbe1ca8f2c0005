/*
 * Renders a modal bottom sheet that lists today's tasks, shows how many are still pending, and
 * offers reminder and reward-claim actions. TodayTasksBottomSheet receives a TodayStatsResponse
 * and draws a dimmed full-screen scrim with a sheet that slides up from the bottom. Inside the
 * sheet it draws a header image with overlaid status text, then one TaskItem per task. The actions
 * go back to the caller through the goToReminder, onDismiss and onRewardClaimed callbacks.
 * Visibility and the pending count are local Compose state; the task data itself is only read.
 */
package level.game.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.TodayStatsResponse
import level.game.level_core.data.TodayTaskItem
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getFormattedDate
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * The avatar circles cycle through these background colors by task index. The list must stay
 * non-empty, because TaskItem takes the index modulo its size.
 */
val bgColor = listOf(
    Color(0xFF07093B),
    hallOfFameFadeCard1Background,
    Color(0xFF356464),
)

/**
 * Draws one task as a dark rounded row holding the question text and a completion badge. A colored
 * circle with the task image overlaps the row's start edge.
 */
@Composable
private fun TaskItem(item: TodayTaskItem, index: Int) {
    // Picks the circle color by cycling through bgColor, so index 4 gives 4 % 3 = 1, which is
    // hallOfFameFadeCard1Background. The value is remembered without a key, so it is computed once
    // per composition slot and not recomputed if a different index reaches the same slot.
    val colorIndex = remember { mutableIntStateOf(index % bgColor.size) }
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = levelContext().typography ?: levelCompactTypography
    // This outer Box lets the image circle below be drawn on top of the row rather than inside its
    // layout.
    Box {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(darkBackground),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 80dp start padding keeps the question text clear of the image circle overlaid at
            // the row's start.
            Text(
                text = item.question,
                modifier = Modifier
                    .padding(start = 80.dp, top = 20.dp, bottom = 20.dp),
                color = Color.White,
                style = typography.headlineSmall
            )

            Box(
                modifier = Modifier.fillMaxWidth().padding(end = 10.dp)
            ) {
                // The badge is a circle filled with diaryHistoryItemCardBorder when the task is
                // completed and with white otherwise. It is pushed to the far end of the row.
                Box(
                    modifier = (if (item.completed) {
                        Modifier.background(
                            diaryHistoryItemCardBorder,
                            CircleShape
                        )
                    } else {
                        Modifier.background(
                            Color.White,
                            CircleShape
                        )
                    }).align(Alignment.CenterEnd).clip(CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The same double-tick icon is used in both states; only its tint and the
                    // circle behind it change with completion.
                    Icon(
                        painter = painterResource(R.drawable.double_tick),
                        contentDescription = "check",
                        modifier = Modifier.padding(10.dp).size(20.dp),
                        tint = if (item.completed) Color.White else levelWhite,
                    )
                }
            }
        }

        // Shifting the circle by -10dp on x and -5dp on y makes it stick out past the row's left
        // and top edges.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = (-10).dp, y = (-5).dp)
                .background(
                    bgColor[colorIndex.intValue],
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The image is padded 2dp inside the colored circle, so a thin ring of the bgColor
            // entry can show around it.
            loadImageForThisUrl(
                item.imageUrl,
                Modifier.padding(2.dp).align(Alignment.Center),
                68.dp,
                68.dp,
                null,
                0f,
                ContentScale.FillBounds,
                null
            )
        }
    }
}

/**
 * Full-screen overlay for today's task summary. Tapping the scrim or the close icon calls
 * onDismiss. Taps on the sheet body are absorbed. The Claim Reward button fires only when the
 * response reports all tasks completed and not yet claimed.
 */
@Composable
fun TodayTasksBottomSheet(
    modifier: Modifier = Modifier,
    tasks: TodayStatsResponse,
    goToReminder: () -> Unit,
    onDismiss: () -> Unit,
    onRewardClaimed: () -> Unit,
) {
    // Counts incomplete tasks and recounts whenever the tasks list changes by equality. For
    // example, three tasks with one completed give 2.
    val taskPending = remember(tasks.tasks) {
        mutableIntStateOf(tasks.tasks.count { !it.completed })
    }
    // Starts false so that the first composition shows nothing.
    var isVisible by remember { mutableStateOf(false) }
    val context = levelContext()
    val bottomSheetHeight = getHeightFor(context.screenHeight, ActivityCardType.LARGE_BOTTOM_SHEET)
    val source = remember { MutableInteractionSource() }
    // Formats the date once and keeps it across recompositions, so the shown date does not change
    // while the sheet stays open.
    val todaysDate by remember { mutableStateOf(getFormattedDate()) }

    // Flipping isVisible after the first composition gives AnimatedVisibility a false-to-true
    // change, which makes it play the enter slide. If it started true, the sheet would simply
    // appear.
    LaunchedEffect(Unit) {
        isVisible = true
    }

    val typography = context.typography ?: levelCompactTypography
    // The whole screen is a 40% black scrim. Any tap that reaches it calls onDismiss, with the
    // ripple disabled by the null indication.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = onDismiss
            )
            .background(Color.Black.copy(alpha = 0.4f))
    ) {
        // Enters by sliding up from one full sheet height below over 500ms at linear speed. The
        // exit slide only plays if isVisible turns false, and this file only ever sets it to true.
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = tween(
                    500,
                    easing = LinearEasing
                ),
                initialOffsetY = { fullHeight -> fullHeight }),
            exit = slideOutVertically()
        ) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // The empty clickable consumes taps on the sheet itself, so they do not fall
                // through to the scrim and dismiss it.
                Box(
                    modifier = modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(bottomSheetHeight)
                        .clip(RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                        .background(activityCardBackgroundColor)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {}
                        ),
                ) {
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box {
                            // The header art fills the full width and 47% of the height the column
                            // gives it, stretched to fit with FillBounds.
                            Image(
                                painter = painterResource(R.drawable.today_tasks_bottom_sheet),
                                contentDescription = "",
                                modifier = Modifier.fillMaxWidth().fillMaxHeight(0.47f),
                                contentScale = ContentScale.FillBounds
                            )
                            // Lifting the row 100dp from the bottom of the image places the status
                            // text and reminder button over the artwork.
                            Row(
                                modifier = Modifier
                                    .offset(y = (-100).dp).padding(horizontal = 20.dp)
                                    .align(Alignment.BottomCenter)
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column {
                                    // A pending count of zero switches the heading to the
                                    // completed message.
                                    if (taskPending.intValue == 0) {
                                        Text(
                                            "Daily Tasks Completed.",
                                            color = levelYellow,
                                            style = typography.headlineMedium
                                        )
                                    } else {
                                        // Pluralizes on the count, so 1 gives "1 Task Pending" and
                                        // 3 gives "3 Tasks Pending".
                                        Text(
                                            "${taskPending.intValue} ${if (taskPending.intValue == 1) "Task" else "Tasks"} Pending",
                                            color = levelYellow,
                                            style = typography.headlineMedium
                                        )
                                    }
                                    SpacerHeight10()
                                    Text(
                                        todaysDate,
                                        color = Color.White,
                                        style = typography.bodyMedium
                                    )
                                }
                                // The reminder action is offered only while at least one task is
                                // pending.
                                if (taskPending.intValue > 0) {
                                    Box(
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(20.dp))
                                            .background(
                                                purpleIconColor,
                                                RoundedCornerShape(20.dp)
                                            )
                                            .bounceClick {
                                                // The sheet is dismissed first and then the reminder
                                                // flow is started, so the caller handles both
                                                // callbacks in that order.
                                                onDismiss()
                                                goToReminder()
                                            }
                                    ) {
                                        Text(
                                            "Set a Reminder",
                                            modifier = Modifier.padding(10.dp),
                                            color = darkBackground,
                                            style = typography.bodySmall
                                        )
                                    }
                                }
                            }
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(20.dp)
                                    .background(
                                        darkBackground,
                                        CircleShape
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // The clickable comes after the padding and size modifiers, so
                                // only the 20dp icon area responds, not the 10dp padding around
                                // it.
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = "close",
                                    modifier = Modifier.padding(10.dp)
                                        .size(20.dp).clickable {
                                            onDismiss()
                                        },
                                    tint = Color.White,
                                )
                            }
                        }

                        // The -50dp offset pulls the task list up over the bottom of the header
                        // image. This column has no scroll modifier, so rows beyond the sheet
                        // height are cut off by the sheet's rounded clip.
                        Column(
                            modifier = Modifier
                                .offset(y = (-50).dp)
                                .padding(horizontal = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The position index is passed on so that each row gets its cycling
                            // circle color.
                            tasks.tasks.forEachIndexed { index, item ->
                                TaskItem(item, index)
                                SpacerHeight10()
                            }
                        }

                        // Filling the remaining height lets the button align to the bottom of the
                        // sheet.
                        Box(
                            modifier = Modifier.fillMaxHeight()
                        ) {
                            // The enabled state and the onClick guard both come from the
                            // response's allCompleted and isClaimed flags, not from the locally
                            // counted taskPending. A claimed reward or an incomplete day therefore
                            // leaves the button inert even if a click were delivered.
                            LevelButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp)
                                    .navigationBarsPadding()
                                    .offset(y = (-20).dp)
                                    .align(Alignment.BottomCenter),
                                onClick = {
                                    if (tasks.allCompleted && !tasks.isClaimed) {
                                        onRewardClaimed()
                                    }
                                },
                                containerColor = purpleIconColor,
                                text = "Claim Reward",
                                enabled = tasks.allCompleted && !tasks.isClaimed,
                                style = typography.labelMedium,
                                border = BorderStroke(0.dp, Color.Transparent)
                            )
                        }
                    }
                }
            }
        }
    }
}
