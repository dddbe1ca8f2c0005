/*
 * Renders the diary history page from parameters alone and keeps no state of its own; user actions
 * go back up through onEvent and onNavigate. The month values and history map are passed unchanged
 * to the child composables, and the only decision made here is whether the map holds any keys.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

// History screen: stacks the month header above either the tagged history or an empty-state view.
@Composable
fun DiaryHistoryScreen(
    eventHelper: EventHelper,
    typography: Typography,
    onEvent: (DiaryEvents) -> Unit,
    onNavigate: (Screens,String) -> Unit,
    monthYearText: String = "Dec 2023",
    monthNum: Int = 11,
    year: Int = 2023,
    tagSelectedIndex: Int,
    diaryHistoryData: Map<String, List<DiaryEditData>> = emptyMap()
){
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerHeight60()
            // monthYearText is shown as given and is not derived from monthNum or year here, so
            // callers must keep the three consistent.
            DiaryMonthChangeUI(
                typography = typography,
                onEvent = onEvent,
                monthYearText = monthYearText,
                monthNum = monthNum,
                year = year
            )
            // Emptiness counts keys, not entries: mapOf("tag" to emptyList()) still goes to
            // DiaryHistoryAndTags rather than EmptyDiary.
            if(diaryHistoryData.isNotEmpty()){
                DiaryHistoryAndTags(
                    eventHelper = eventHelper,
                    typography = typography,
                    onNavigate = onNavigate,
                    tagSelectedIndex = tagSelectedIndex,
                    onEvent = onEvent,
                    diaryHistoryData = diaryHistoryData
                )
            }else{
                // A bare Modifier is passed, so this screen adds no sizing or padding to the
                // empty-state view.
                EmptyDiary(modifier = Modifier, typography = typography)
            }
        }
    }
}
