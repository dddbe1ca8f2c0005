/*
 * Builds a diary screen section that stacks a white headline above a blank-entry card and,
 * optionally, a prompts list. The caller's typography, navigation and event callbacks are passed
 * straight down to the two child composables.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedSection
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

// Lays out a headline, a blank card and, when prompts exist, the prompts option.
@Composable
fun DiaryBlankAndPromptScreen(
    prompts: List<ActivityResponse>,
    typography: Typography,
    onNavigate: (Screens, String) -> Unit = { _, _ -> },
    onEvent: (DiaryEvents) -> Unit,
    highlightedSection: HighlightedSection?,
    navigateToBlogs: (String, String) -> Unit,
    eventHelper: EventHelper
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier
) {
    SpacerHeight40()
    // The column itself has no padding, so the 15 dp horizontal inset is set on the headline Text
    // alone.
    Text(
        stringResource(R.string.diaryBlankHead),
        style = typography.headlineSmall,
        color = Color.White,
        modifier = Modifier
            .padding(horizontal = 15.dp),
    )
    SpacerHeight20()
    // The blank card gets only typography, navigation and events; highlightedSection,
    // navigateToBlogs and eventHelper reach only the prompts option.
    DiaryBlankCard(
        typography,
        onNavigate,
        onEvent
    )
    // With an empty prompts list, nothing follows the blank card and those three extra parameters
    // go unused.
    if (prompts.isNotEmpty())
        DiaryPromptsOption(
            prompts,
            typography,
            onNavigate,
            onEvent,
            highlightedSection,
            navigateToBlogs,
            eventHelper
        )
}
