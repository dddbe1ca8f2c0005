/*
 * Shows the diary categories (tags) as a list where each row can be selected, deleted or edited,
 * with a button below the list for adding a new category. DiaryTagScreen asks for all tags once
 * when it appears, reads state.diaryTagList and passes it to DiaryList, which builds one
 * DiaryTagItem per string. Every user action goes out through onEvent as a DiaryEvents value, or
 * through onNavigate or onBack. None of these composables hold state, so the rows change only when
 * the caller passes in a new DiaryState.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryDeleteButtonBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Lays the tags out in a lazy column with 20dp of outer padding and 20dp between rows. An empty
 * list shows nothing and has no placeholder text.
 */
@Composable
fun DiaryList(
    onNavigate: (Screens, String) -> Unit,
    diaryTagList: List<String>,
    onEvent: (DiaryEvents) -> Unit,
    typography: Typography = levelCompactTypography,
    onBack: () -> Unit = {},
) {

    LazyColumn(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {

        // Rows are created by index, not keyed by the tag string. Duplicate tags each get their
        // own row, and deleting a tag shifts every later row up one position.
        items(diaryTagList.size) {
            DiaryTagItem(
                onNavigate,
                diaryTagList[it],
                onEvent,
                typography,
                onBack
            )
        }


    }
}

/**
 * A single tag row. The tag string is split at its first space into a one-line title and a
 * subtitle of up to two lines, followed by a delete button and an edit arrow.
 */
@Composable
fun DiaryTagItem(
    onNavigate: (Screens, String) -> Unit,
    diaryTag: String,
    onEvent: (DiaryEvents) -> Unit,
    typography: Typography = levelCompactTypography,
    onBack: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .bounceClick {
                // The selection event is sent before onBack, so the selected tag is handed over
                // before the screen is left.
                onEvent(DiaryEvents.OnDiaryTagSelected(diaryTag))
                onBack()
            }
            .clip(RoundedCornerShape(20.dp))
            .background(activityCardBackgroundColor)
            .padding(20.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // substringBefore returns the whole string when it has no space. For example, "Work
            // meeting notes" gives the title "Work".
            Text(
                text = diaryTag.substringBefore(" "),
                modifier = Modifier.padding(end = 10.dp),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.bodyMedium
            )
            // substringAfter also returns the whole string when there is no space. A one-word tag
            // such as "Work" therefore shows "Work" as both the title and the subtitle.
            Text(
                text = diaryTag.substringAfter(" "),
                color = Color.White.copy(alpha = 0.7f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.bodySmall
            )
        }

        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(diaryDeleteButtonBg)
                .bounceClick {
                    // This only sends the delete request. The row disappears only once the caller
                    // provides a state whose diaryTagList no longer contains the tag.
                    onEvent(DiaryEvents.DeleteDiaryTag(diaryTag))
                },
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(R.drawable.delete_icon),
                contentDescription = "Delete Category",
                modifier = Modifier
                    .size(40.dp)
                    .padding(10.dp),
                tint = Color.White
            )
        }

        SpacerWidth10()

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "Diary Edit Icon",
            modifier = Modifier
                .size(40.dp)
                .bounceClick {
                    // The edit event is sent before navigating. Edit and add both go to
                    // Screens.DiaryAddCategory and differ only by the title string passed along.
                    onEvent(DiaryEvents.OnEditTagClicked(diaryTag))
                    onNavigate(Screens.DiaryAddCategory, "Edit Category")
                }
                .padding(8.dp),
            tint = Color.White
        )
    }
}

@Composable
fun DiaryTagScreen(
    onNavigate: (Screens, String) -> Unit = { _, _ -> },
    state: DiaryState = DiaryState(),
    onEvent: (DiaryEvents) -> Unit = {},
    onBack: () -> Unit = {}
) {

    // Falls back to levelCompactTypography when the context has no typography set.
    val typography = levelContext().typography ?: levelCompactTypography

    // Keyed on Unit, so the fetch runs once each time this screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        onEvent(DiaryEvents.GetAllDiaryTags(""))
    }

    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = {
            Text(
                text = "Categories",
                color = Color.White,
                style = typography.titleMedium
            )
        },
        titleColor = Color.White,
        toolbarColor = darkBackground,
        onBack = {
            onBack()
        },
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // weight(1f) lets the list take all the height the button does not need, which
                // keeps the button at the bottom and makes a long list scroll inside this box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(darkBackground)
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    DiaryList(
                        onNavigate,
                        state.diaryTagList,
                        onEvent,
                        typography,
                        onBack
                    )
                }

                // The add button uses the same destination as the edit arrow, with the title "Add
                // Category". Unlike the edit arrow, it sends no event to onEvent before
                // navigating.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(darkBackground)
                        .padding(20.dp)
                        .navigationBarsPadding(),
                    shape = RoundedCornerShape(10.dp),
                    onClick = {
                        onNavigate(Screens.DiaryAddCategory, "Add Category")
                    },
                    containerColor = purpleIconColor,
                    text = "Add Category",
                    textColor = Color.White,
                    textStyle = typography.titleSmall,
                    border = BorderStroke(0.dp, Color.Transparent)
                )
            }
        }
    )
}
