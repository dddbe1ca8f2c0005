/*
 * Streak screens are drawn here from data the caller passes in: the day-by-day progress of a
 * commitment, and a leaderboard of users with rank medals. Neither composable holds any state
 * beyond remembered values; every tap (scratching a reward, freezing a day, switching tab or list,
 * opening a profile) goes back out through a callback, and the caller recomposes with new data.
 * The medal for ranks 1 to 3 comes from getLeaderboardIconFromRank.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import java.time.LocalDate
import level.game.level_core.data.StreakLeaderBoardData
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.exploreSleepBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.streakLeaderBoardListBg
import level.game.level_resources.R

// The medal of the top three of a leaderboard (a rank of 3 or less); the same icons serve both lists.
fun getLeaderboardIconFromRank(rank: Int, isStreakLeaderboard: Boolean): Int = when {
    // Zero and negative ranks also land here, but the leaderboard only calls this for ranks 1 to
    // 3.
    rank <= 1 -> R.drawable.leaderboard_rank_first
    rank == 2 -> R.drawable.leaderboard_rank_second
    else -> R.drawable.leaderboard_rank_third
}

/**
 * A streak commitment's days: a bar of the days completed, then one circle per day. A completed
 * day with a reward opens its scratch card; a missed past day can be frozen (StreakFreezeIcon);
 * frozen days (freezeDate) show light purple.
 */
@Composable
fun StreakProgress(
    hasActiveRewards: Boolean,
    freezeDate: List<String>,
    completedDays: Int,
    commitmentDays: List<CommitmentStreak>,
    typography: Typography,
    onScratchClick: (String) -> Unit,
    onFreezeDay: (String) -> Unit,
    showTodaysProgress: Boolean = true
) {
    // LocalDate.toString gives ISO yyyy-MM-dd, so the string comparison with day.date below orders
    // dates correctly only when day.date uses that same form.
    val today = LocalDate.now().toString()
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // A pending reward shows its message even when the caller hides today's progress; with
        // both flags false the heading is left out entirely.
        if (showTodaysProgress || hasActiveRewards) {
            Text(
                text = if (hasActiveRewards) "You have rewards to scratch!" else "$completedDays of ${commitmentDays.size} days done",
                color = Color.White,
                style = typography.bodySmall
            )
        }
        // The fraction is remembered per pair of completedDays and list size, so it is rebuilt
        // only when one of them changes: 3 of 7 days gives about 0.43.
        LinearProgressIndicator(
            progress = StreakProgressFloatReader(remember(completedDays, commitmentDays.size) {
                // An empty commitment list shows an empty bar instead of dividing by zero.
                mutableFloatStateOf(if (commitmentDays.isEmpty()) 0f else completedDays.toFloat() / commitmentDays.size)
            }),
            modifier = Modifier.fillMaxWidth(),
            color = levelYellow,
            trackColor = Color.DarkGray
        )
        // SpaceBetween spreads the circles over the full width, so the gap between them shrinks as
        // the number of commitment days grows.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            commitmentDays.forEachIndexed { index, day ->
                val frozen = day.isFreeze || day.date in freezeDate
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = "${index + 1}",
                        color = Color.White,
                        style = typography.bodySmall,
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(
                                when {
                                    // Completion wins over freezing: a completed day that is also
                                    // frozen shows purple.
                                    day.activityCompleted -> purpleIconColor
                                    frozen -> exploreSleepBackground
                                    else -> darkBackground
                                }
                            )
                            .border(1.dp, if (day.reward && !day.claimed) levelYellow else darkBorder, CircleShape)
                            .clickable(onClick = StreakCompletedNavigateClick(commitmentDays, index, onScratchClick))
                            .padding(top = 6.dp),
                        textAlign = TextAlign.Center
                    )
                    // The freeze icon shows only for a strictly past day that is neither completed
                    // nor frozen; today cannot be frozen. For example, with today 2024-05-10, an
                    // open day dated 2024-05-09 shows it, while 2024-05-10 does not.
                    FreezeIcon(!day.activityCompleted && !frozen && day.date < today, StreakFreezeIcon(onFreezeDay, commitmentDays, index))
                }
            }
        }
    }
}

// A missed past day's freeze icon, shown over its circle.
@Composable
private fun FreezeIcon(visible: Boolean, icon: StreakFreezeIcon) {
    // AnimatedVisibility fades the icon in and out as a day's state changes, and passes its own
    // scope to the icon.
    AnimatedVisibility(visible = visible) { icon(this) }
}

/**
 * The streak leaderboard: tabs for today and all time, the Streak/XP switch, and one row per user
 * (rank medal or number, picture, name, streak). The current user's row is highlighted; a row opens
 * that user's profile.
 */
@Composable
fun StreakLeaderBoardList(
    selectedTab: Int,
    typography: Typography,
    streakLeaderboard: List<StreakLeaderBoardData>,
    onTabChange: (Int) -> Unit,
    onLeaderboardTypeChange: (String) -> Unit,
    navigateToUserProfile: (String) -> Unit,
    currentLeaderboardType: String,
    currentUserId: String
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Tab index 0 is Today and 1 is All Time; onTabChange receives that index, and selectedTab
        // must use the same numbering.
        TabRow(selectedTabIndex = selectedTab, containerColor = darkBackground, contentColor = Color.White) {
            listOf("Today", "All Time").forEachIndexed { index, title ->
                Tab(selected = index == selectedTab, onClick = { onTabChange(index) }, text = { Text(title, style = typography.bodyMedium) })
            }
        }
        Row(modifier = Modifier.padding(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The type strings are compared to currentLeaderboardType exactly, so the caller must
            // pass "Streak" or "XP" with this same spelling for a card to show as selected.
            listOf("Streak", "XP").forEach { type ->
                TextOptionCard(type, type == currentLeaderboardType, onLeaderboardTypeChange)
            }
        }
        // Its only caller draws it inside a lazy list item, where a nested LazyColumn has no height bound.
        Column(modifier = Modifier.fillMaxWidth()) {
            // Every entry is composed at once, so a long leaderboard is laid out in full rather
            // than lazily.
            streakLeaderboard.forEach { entry ->
                val rank = entry.rank ?: 0
                // The first padding lies outside the clip and background, leaving a gap between
                // rows; the last one pads the content inside the coloured card.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 4.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(if (entry.uuid == currentUserId) purpleIconColor else streakLeaderBoardListBg)
                        .clickable { navigateToUserProfile(entry.uuid.orEmpty()) }
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only ranks 1 to 3 reach getLeaderboardIconFromRank; every other rank is
                    // shown as plain text in a box of the same 30 dp size, so the columns stay
                    // aligned.
                    if (rank in 1..3) {
                        Image(painterResource(getLeaderboardIconFromRank(rank, true)), contentDescription = "Rank $rank", modifier = Modifier.size(30.dp))
                    } else {
                        Text("$rank", color = Color.White, style = typography.bodyMedium, modifier = Modifier.size(30.dp))
                    }
                    AsyncImage(model = entry.imageUrl, contentDescription = entry.name, modifier = Modifier.padding(horizontal = 10.dp).size(36.dp).clip(CircleShape), contentScale = ContentScale.Crop)
                    // The name takes all leftover width, pushing the streak value to the row's end
                    // edge.
                    Text(entry.name.orEmpty(), color = Color.White, style = typography.bodyMedium, modifier = Modifier.weight(1f))
                    Text(entry.userStreak.orEmpty(), color = levelYellow, style = typography.titleSmall)
                }
            }
        }
    }
}
