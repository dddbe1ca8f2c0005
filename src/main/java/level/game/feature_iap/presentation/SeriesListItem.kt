/*
 * Renders one tappable card for a series entry, whose fill colour animates between two colours as
 * isSelected changes and which gains a border only while selected. The card keeps no selection
 * state of its own: the caller passes isSelected and gets taps through onItemSelected, so the look
 * changes only when the caller recomposes with a new flag. Inside, a column stacks a one-line
 * title above a row of day and minute labels.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.exploreJournalBackground
import level.game.level_core.ui.exploreSleepBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.playerDescriptionBoxBackground

// One selectable series row with its name, day and duration.
@Composable
internal fun SeriesListItem(
    activityName: String = "Beginner series",
    day: Int = 2,
    timeInMins: Int = 30,
    typography: Typography = levelCompactTypography,
    isSelected: Boolean = false,
    onItemSelected: () -> Unit = {}
) {
    // The colour animates from the old target to the new one each time isSelected flips, and
    // reading its value in the Box modifier redraws the card on each frame of the fade.
    val backgroundColor = animateColorAsState(
        if (isSelected)
            playerDescriptionBoxBackground
        else Color(0xFF1D1826)
    )


    // Clipping comes before background and clickable so that the fill and the click ripple stay
    // inside the 15dp corners. The border is chained last.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(backgroundColor.value, RoundedCornerShape(15.dp))
            .clickable(
                onClick = { onItemSelected() }
            ).then(
                if (isSelected) {
                    // This uses the same 15dp radius as the clip, so the outline follows the
                    // rounded edge.
                    Modifier
                        .border(
                            2.dp,
                            exploreSleepBackground,
                            RoundedCornerShape(15.dp)
                        )
                } else {
                    // The empty Modifier leaves the chain unchanged, so an unselected card has no
                    // border.
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart

    ) {
        Row(
            modifier = Modifier.padding(vertical = 15.dp, horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(space = 10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The marquee scrolls a title wider than 90% of the column sideways, and maxLines
                // keeps it on one line.
                Text(
                    modifier = Modifier
                        .basicMarquee()
                        .fillMaxWidth(0.9F),
                    text = activityName,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.bodyLarge
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // With day = 2 and timeInMins = 30, the row reads "Day 2 ", " • ", " 30 m".
                    // The spaces at the edges of each string give the bullet its gaps.
                    Text(
                        text = "Day $day ",
                        color = exploreJournalBackground,
                        style = typography.bodySmall
                    )
                    Text(
                        text = " • ",
                        color = Color.White,
                        style = typography.bodySmall
                    )
                    Text(
                        text = " $timeInMins m",
                        color = diaryHistoryItemCardBorder,
                        style = typography.bodySmall
                    )
                }
            }

        }
    }
}
