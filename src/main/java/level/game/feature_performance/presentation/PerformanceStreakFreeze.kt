/*
 * Draws the streak section of the performance screen as one Column: a title, a freeze-count row
 * that appears only while totalFreezes is above zero, and then either a StreakProgress list or a
 * StartCommitmentBanner. Which of the last two is drawn depends only on whether commitmentDays has
 * entries. Taps leave through callbacks. A scratch-card tap logs a page visit and then navigates
 * with the xp log string. A day tap sends a FreezeStreak event when freezes remain and shows a
 * toast when none do. A banner tap logs two analytics events and then navigates.
 */
package level.game.feature_performance.presentation

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.StartCommitmentBanner
import level.game.level_core.components.StreakProgress
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.lightPurple
import level.game.level_resources.R
import unnamed.levelContext

/*
 * This part of the performance screen file holds the streak freeze section:
 * the streak header, the freeze count row with its info icon, and either the
 * streak progress list or the banner that starts a streak commitment.
 */
@Composable
fun PerformanceStreakFreeze(
    isToolTip: Boolean = false,
    freezeDate: List<String> = emptyList(),
    onEvent: (PerformanceEvents) -> Unit,
    typography: Typography,
    openInfoSheet: () -> Unit,
    navigateToStartCommitment: () -> Unit,
    commitmentDays: List<CommitmentStreak>,
    completedDays: Int,
    navigateToScratchScreen: (String) -> Unit,
    hasActiveRewards: Boolean,
    freezeRemaining: Int,
    totalFreezes: Int,
    reloadStreakData: () -> Unit,
    eventHelper: EventHelper,
) {
    // Read once per composition and reused for the banner height and for the StreakFreezeToast
    // built inside the freeze callback.
    val levelContext = levelContext()
    // Only the banner branch uses this height. The banner is drawn 10.dp shorter than it, so a
    // 200.dp result gives a 190.dp banner.
    val cardHeight =
        getHeightFor(
            screenHeight = levelContext.screenHeight, type = ActivityCardType.BLOG_CARD
        )
    Column(
        modifier = Modifier.padding(20.dp, 10.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Streak", color = Color.White, style = typography.titleMedium
        )
        // The count row slides in or out when totalFreezes crosses zero, so "0 out of 0" is never
        // shown.
        AnimatedVisibility(
            totalFreezes > 0
        ) {
            // The spacer sits inside the animated block, so the gap disappears together with the
            // row.
            SpacerHeight10()
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "You have $freezeRemaining out of $totalFreezes Streak Freeze available.",
                    color = lightPurple,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.light, FontWeight.Normal))
                )
                SpacerWidth10()
                // The info icon is the only way this section opens the info sheet.
                Image(painter = painterResource(R.drawable.ic_performance_how_to),
                    contentDescription = "What is Performance",
                    modifier = Modifier.size(20.dp).bounceClick(onClick = openInfoSheet))
            }
        }
        SpacerHeight10()
        // The context is captured here because the callbacks below run outside composition, where
        // LocalContext.current cannot be read.
        val context = LocalContext.current
        // An empty commitment list means no streak is running, so the banner that starts one is
        // shown instead.
        if (commitmentDays.isNotEmpty()) {
            val onScratchClick = { xpLog: String ->
                eventHelper.pageVisitEvent("XP Scratch Card", "Insight")
                navigateToScratchScreen(xpLog)
            }
            // freezeRemaining is the value from the last composition. A tap made before a
            // recomposition is checked against that older count.
            val onFreezeDay = { date: String ->
                if (freezeRemaining > 0) {
                    // StreakFreezeToast runs when the day is tapped, not during composition, so
                    // each FreezeStreak event gets its own updateStatus.
                    onEvent(
                        PerformanceEvents.FreezeStreak(
                            dateToFreeze = date, reloadStreakData = StreakFreezeToast(
                                context = context, levelContext = levelContext
                            )
                        )
                    )
                } else {
                    // With zero freezes left, no event is sent and only this short toast appears.
                    Toast.makeText(
                        context, context.getString(R.string.noStreakFreezes), Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // The first five arguments are positional, so their order must match the parameter
            // order of StreakProgress. The current-day progress is turned off here.
            StreakProgress(
                hasActiveRewards,
                freezeDate,
                completedDays,
                commitmentDays,
                typography,
                onScratchClick = onScratchClick,
                onFreezeDay = onFreezeDay,
                showTodaysProgress = false
            )
            SpacerHeight10()
        } else {
            SpacerHeight10()
            // The click logs the button tap, then the page visit, and only then navigates.
            StartCommitmentBanner(
                height = cardHeight - 10.dp,
                contentColor = contentColor,
                typography = typography,
                onClick = {
                    eventHelper.buttonClickedEvent(
                        "Start Streak Commitment Banner", "Insight"
                    )
                    eventHelper.pageVisitEvent(
                        "Start Commitment Screen", "Insight"
                    )
                    navigateToStartCommitment()
                },
                caption = "Start your streak challenge now"
            )
        }
    }
}
