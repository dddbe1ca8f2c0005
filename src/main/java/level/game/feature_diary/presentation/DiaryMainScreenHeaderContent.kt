/*
 * Lays out the diary main screen's header as a single lazy-list item. A gradient background image
 * sits at the back, and a column stacked over it holds the title bar, the search field and the
 * tabs. State and callbacks come in from the caller and pass straight down to those children, and
 * this composable keeps no state of its own.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/**
 * As an extension on LazyItemScope, this can only be called from inside a lazy list item block.
 */
@Composable
internal fun LazyItemScope.DiaryMainScreenHeaderContent(
    headerImageHeight: Dp,
    onBack: () -> Unit,
    onNavigate: (Screens, String) -> Unit,
    typography: Typography,
    state: DiaryState,
    onEvent: (DiaryEvents) -> Unit,
    eventHelper: EventHelper,
    navigateToBlogs: (String, String) -> Unit,
) {
    // Box stacks its children, so the column below draws on top of the header image rather than
    // under it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The image height comes from headerImageHeight, but the column's top padding is a fixed
        // 100.dp. Changing one does not move the other.
        HeaderWithGradient(
            image = R.drawable.diary_background_header,
            gradientColor = darkBackground,
            height = headerImageHeight
        )
        Column(
            modifier = Modifier.padding(top = 100.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DiaryTitleAndSync(
                onBack = onBack,
                onNavigate = onNavigate,
                typography = typography
            )
            SpacerHeight30()
            // The clip comes after the horizontal padding, so the 40.dp rounded corners shape the
            // inset field rather than the full width.
            DiarySearch(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .clip(RoundedCornerShape(40.dp)),
                typography = typography,
                state = state,
                onEvent = onEvent,
            )
            SpacerHeight20()
            // The tabs get the selection twice: as selectedIndex, read from
            // state.selectedTabIndex, and inside the full state object.
            DiaryAndHistoryTabs(
                eventHelper = eventHelper,
                selectedIndex = state.selectedTabIndex,
                state = state,
                typography = typography,
                onEvent = onEvent,
                onNavigate = onNavigate,
                navigateToBlogs = navigateToBlogs
            )
        }
    }
}
