package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor

/** A daily task in the Today task row (DailyTasksCard): the task, keyed by its id, and whether it is done. */
data class Milestone(val milestone: MilestoneTask, val completed: Boolean)

data class MilestoneTask(val id: Int, val title: String, val imageUrl: String)

/** One task card: its picture and title, ticked when done; a tap opens the task list. */
@Composable
internal fun DailyTaskCard(data: Milestone, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier.clip(RoundedCornerShape(10.dp)).background(activityCardBackgroundColor).clickable(onClick = onClick).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        data.milestone.imageUrl.loadImageForThisUrl(width = 40.dp, height = 40.dp)
        Text(data.milestone.title + if (data.completed) " ✓" else "", Modifier.padding(start = 10.dp), color = Color.White)
    }
}
