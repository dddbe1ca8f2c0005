/*
 * Provides the diary screen's search field, its placeholder for when there are no entries, and a
 * title row. DiarySearch keeps no text of its own. It shows state.searchText and sends each edit
 * back through onEvent as a DiaryEvents.OnSearchTextChange, so the field only changes when the
 * caller passes in an updated DiaryState. EmptyDiary is fixed content with no state or callbacks.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.SearchBar
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/**
 * Search input for the diary list. The defaults for state and onEvent give an empty query and
 * ignore edits, so it can be composed without any screen state.
 */
@Composable
fun DiarySearch(
    modifier: Modifier,
    typography: Typography,
    state: DiaryState = DiaryState(),
    onEvent: (DiaryEvents) -> Unit = {},
) {
    // Read here, during composition, because the key handler below runs later and cannot read a
    // composition local itself.
    val focusManager = LocalFocusManager.current
    SearchBar(
        Modifier
            .fillMaxWidth()
            .clearFocusOnKeyboardDismiss()
            // The keyboard's search key only dismisses focus
            .onKeyEvent { keyEvent ->
                if (keyEvent.key == Key.Search) {
                    focusManager.clearFocus()
                    // Returning true consumes the search key so it goes no further. Any other key
                    // returns false and reaches the text field as usual.
                    true
                } else {
                    false
                }
            },
        {},
        typography = typography,
        value = state.searchText,
        onValueChange = { onEvent(DiaryEvents.OnSearchTextChange(it)) },
        label = stringResource(R.string.search)
    )
}

@Composable
fun DiaryTitleAndSync(
    onBack: () -> Unit,
    onNavigate: (screens: Screens, id: String) -> Unit,
    typography: Typography,
) {
    // A full-width row with 15dp side padding, 5dp between children and children centred
    // vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
    }
}

@Composable
fun EmptyDiary(modifier: Modifier, typography: Typography) {
    // Modifier order matters here. The 40dp vertical padding and the navigation bar inset come
    // before background, so the dark fill covers only the inner area and not those bands.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(vertical = 40.dp)
            .navigationBarsPadding()
            .background(color = darkBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 30.dp),
            text = "You haven’t written any journals yet.",
            color = Color.White,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            style = typography.titleSmall
        )
        SpacerHeight40()
        // fillMaxHeight stretches the image to the largest height the column allows it.
        Image(
            painter = painterResource(R.drawable.empty_journal_image),
            contentDescription = "",
            modifier = Modifier.fillMaxHeight()
        )
        SpacerHeight60()
    }
}
