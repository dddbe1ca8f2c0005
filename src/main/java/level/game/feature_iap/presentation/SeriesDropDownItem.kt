/*
 * Renders a rounded card that summarizes a series or a single activity: its name, an optional
 * coach, the total time, an optional category and an icon for the activity type. When isSeries is
 * true, tapping the header row or the arrow flips a locally remembered expanded flag. Going from
 * collapsed to expanded also asks the caller's LazyListState to scroll, with animation, to its
 * first item. While the card is expanded, an animated column shows one SeriesListItem for each
 * entry in seriesItems, numbered from day 1. The caller owns which entry is selected and receives
 * taps through onItemSelected; this composable holds only the expanded flag.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.lightPurple
import level.game.level_resources.R

/**
 * The default values are sample data, and lazyListState has no default, so every caller must pass
 * one. With selectedActivityIndex at -1 no row is selected, because the indices from
 * forEachIndexed start at 0.
 */
@Composable
fun SeriesDropDownItem(
    isSeries: Boolean = true,
    seriesName: String = "Series",
    coachName: String = "Jordan",
    totalTime: String = "1h 38m",
    seriesCategory: String = "Yoga",
    seriesActivityType: Int = ActivityConstants.ACTIVITY_MEDITATION,

    seriesItems: List<ActivityResponse> = listOf(
        ActivityResponse(
            category = "Meditation",
            id = 2,
            name = "Morning Meditation"
        ),
        ActivityResponse(
            category = "Sleep",
            id = 3,
            name = "Night Sleep"
        )
    ),
    typography: Typography = levelCompactTypography,
    selectedActivityIndex: Int = -1,
    onItemSelected: (Int) -> Unit = {},
    lazyListState: LazyListState
) {
    // Any scroll launched here is cancelled if the card leaves the composition before the
    // animation finishes.
    val scope = rememberCoroutineScope()

    // The card starts collapsed, and the flag is kept only while this item stays in the
    // composition.
    var isExpanded by remember {
        mutableStateOf(false)
    }

    // Any type other than meditation or sleep gives 0. The icon > 0 check further down then skips
    // both the icon and the dot in front of it.
    val icon: Int = when (seriesActivityType) {
        ActivityConstants.ACTIVITY_MEDITATION -> R.drawable.sun
        ActivityConstants.ACTIVITY_SLEEP -> R.drawable.night_icon
        else -> 0
    }

    // The clip and the background use the same 15dp shape, so the background and anything drawn
    // inside, including touch ripples, stay within the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(
                activityCardBackgroundColor,
                shape = RoundedCornerShape(15.dp)
            ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header gets a click handler only for a series. Expanding flips the flag at once
            // and starts the scroll in a coroutine, so the two run side by side. Collapsing only
            // flips the flag and does not scroll.
            Row(
                modifier = Modifier
                    .then(
                        if (isSeries)
                            Modifier.clickable(onClick = {
                                if (!isExpanded) {
                                    // Trigger series list scroll when expanding.
                                    scope.launch {
                                        lazyListState.animateScrollToItem(0)
                                    }
                                }
                                isExpanded = !isExpanded
                            })
                        else
                            Modifier
                    )
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // With maxLines set to 1 and the width capped at 90%, a long name scrolls
                    // sideways through basicMarquee.
                    Text(

                        modifier = Modifier.basicMarquee().fillMaxWidth(0.9f),
                        text = seriesName,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.bodyLarge
                    )

                    // The whole metadata row also scrolls sideways if its parts together are wider
                    // than 90% of the width.
                    Row(
                        modifier = Modifier.fillMaxWidth(0.9f).basicMarquee(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The coach and the dot after it are hidden when the name is empty or the
                        // literal "0". For example, a coachName of "0" gives "1h 38m • Yoga •
                        // icon".
                        if (coachName.isNotEmpty() && coachName != "0") {
                            Text(
                                text = coachName,
                                color = levelWhite,
                                maxLines = 1,
                                style = typography.bodySmall
                            )

                            Text(
                                text = " • ",
                                color = Color.White,
                                style = typography.bodySmall,
                            )
                        }


                        // The total time is always shown, even when empty, and it is the only part
                        // with no condition.
                        Text(
                            text = totalTime,
                            color = diaryHistoryItemCardBorder,
                            maxLines = 1,
                            style = typography.bodySmall,
                        )

                        // Each optional part draws its dot before itself, so a missing part never
                        // leaves a dot at the end of the row.
                        if (seriesCategory.isNotEmpty()) {
                            Text(
                                text = " • ",
                                color = Color.White,
                                maxLines = 1,
                                style = typography.bodySmall,
                            )


                            Text(
                                text = seriesCategory,
                                color = levelWhite,
                                maxLines = 1,
                                style = typography.bodySmall
                            )
                        }
                        // Only a resource id greater than 0 is drawn, which matches the 0 that the
                        // type mapping gives for unknown types.
                        if (icon > 0) {
                            Text(
                                text = " • ",
                                color = Color.White,
                                maxLines = 1,
                                style = typography.bodySmall
                            )

                            Icon(
                                painter = painterResource(id = icon),
                                contentDescription = "",
                                modifier = Modifier.size(15.dp),
                                tint = levelWhite
                            )
                        }
                    }
                }


            }

            // The arrow is shown only for a series. The down arrow always scrolls and expands
            // without checking the flag, because it is shown only while the card is collapsed. The
            // up arrow only collapses.
            if (isSeries) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    if (!isExpanded)
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowDown,
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .clickable(onClick = {
                                    // Trigger series list scroll when expanding.
                                    scope.launch {
                                        lazyListState.animateScrollToItem(0)
                                    }
                                    isExpanded = !isExpanded
                                }),
                            tint = lightPurple
                        )

                    else
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowUp,
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.CenterEnd).clickable(onClick = {
                                isExpanded = !isExpanded
                            }),
                            tint = lightPurple
                        )
                }
            }

            // The list is animated in and out with AnimatedVisibility's default transitions, and
            // it is composed only while visible or while animating.
            AnimatedVisibility(visible = isExpanded) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SpacerHeight10()
                    seriesItems.forEachIndexed { index, it ->
                        val title = it.name ?: ""
                        // Integer division drops the leftover seconds: 150 seconds shows as 2
                        // minutes, 59 as 0, and a null time as 0.
                        val duration = (it.timeInSeconds ?: 0) / 60

                        val isSelected = selectedActivityIndex == index
                        // The lambda is remembered with onItemSelected and index as keys, so each
                        // row gets the same instance across recompositions until one of those
                        // changes. It reports the entry's position in seriesItems, not its id.
                        val onClick = remember(onItemSelected, index) {
                            { onItemSelected(index) }
                        }

                        // The day number is the index plus one, so the first entry shows as day 1
                        // whatever its id or category.
                        SeriesListItem(
                            activityName = title,
                            day = index + 1,
                            timeInMins = duration,
                            typography = typography,
                            isSelected = isSelected,
                            onItemSelected = onClick
                        )

                        // A spacer follows every row, including the last one, which leaves a 10dp
                        // gap at the bottom of the expanded card.
                        SpacerHeight10()
            }
                }
        }
    }
}
}
