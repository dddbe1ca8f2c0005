/*
 * Builds the screen for creating a diary category, where one state string, newTag, backs two input
 * fields that split it at its first space. DiaryAddCategoryScreen wraps DiaryAddCategoryBox in a
 * scaffold and puts a confirm button under it. Text edits leave as DiaryEvents through onEvent, so
 * the fields show only what the state holds after the handler updates it. The button sends a tag
 * event and then calls onBack.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.OnboardingInputTextField
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Both fields read from state.newTag rather than from local state, so each keystroke must go
 * through onEvent before the field changes. If the handler ignores an event, the field stays as it
 * was.
 */
@Composable
fun DiaryAddCategoryBox(
    typography: Typography = levelCompactTypography,
    onNavigate: (String) -> Unit,
    state: DiaryState,
    onEvent: (DiaryEvents) -> Unit,
    onBack: () -> Unit,
) {
    // This column has no weight or fill of its own. The Box in DiaryAddCategoryScreen decides how
    // much space it gets.
    Column(modifier = Modifier
        .background(
            darkBackground)
        .padding(20.dp)) {

        Text(text = "Create your own category",
            color = Color.White,
                style = typography.titleSmall)
        SpacerHeight20()

        // Typing a space in this field drops everything from the space on. "Work late" is sent as
        // "Work", so the title can never hold a space.
        OnboardingInputTextField(
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            value = state.newTag.substringBefore(" "),
            placeholder = { Text(text = "Add category name",
                    color = Color.Gray,
                    style = typography.bodyMedium) },
            // The title is the first word of the tag; the rest goes to the subtitle
            onValueChange = { onEvent(DiaryEvents.NewTagTitleChange(it.split(" ")[0].trim())) },
            leadingContent = { Icon(painterResource(id = R.drawable.diary_new_tag_title), null) }
        )

        // The subtitle text is sent whole, spaces included, unlike the title field, which keeps
        // only its first word.
        SpacerHeight10()
        // The subtitle is everything after the first space. With no space it is empty, so
        // "Work" shows "Work" only in the title field. "Work late nights" shows "late
        // nights".
        OnboardingInputTextField(
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            value = state.newTag.substringAfter(" ", ""),
            placeholder = {
                Text(text = "Add a subtitle",
                    color = Color.Gray,
                    style = typography.bodyMedium)

                              },
            onValueChange = {
                onEvent(DiaryEvents.NewTagSubtitleChange(it))
                            },
            leadingContent = { Icon(painterResource(id = R.drawable.diary_new_tag_subtitle), null) }
        )

    }

}
/**
 * The defaults let the preview render with an empty DiaryState and no-op callbacks.
 */
@Preview
@Composable
fun DiaryAddCategoryScreen(
    onNavigate: (String) -> Unit = {},
    state: DiaryState = DiaryState(),
    onEvent: (DiaryEvents) -> Unit = {},
    onBack: () -> Unit = {},
) {

    // When levelContext() gives no typography, levelCompactTypography is used, which is the same
    // default that DiaryAddCategoryBox declares.
    val typography = levelContext().typography ?: levelCompactTypography

    // This one value sets both the button's corner radius and its elevation, in dp.
    val roundedCornerRadius = 10f

    val shape = RoundedCornerShape(roundedCornerRadius.dp)

    // A zero-width transparent stroke, so the button draws no visible border.
    val stroke = BorderStroke(
        width = 0.dp,
        color = Color.Transparent
    )
    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = {
            Text(text = "Add your own category",
                color = Color.White,
                style = typography.titleMedium)
        },
        titleColor = Color.White,
        toolbarColor = darkBackground,
        onBack = {onBack()},
        content = {
            Column() {
                // weight(1f) gives the form all the height the button leaves, which keeps the
                // button at the bottom of the column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(darkBackground)
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ){
                    DiaryAddCategoryBox(typography,onNavigate,state,onEvent,onBack)
                }



                // An existing tag being edited wins. If tagToEdit is not blank, "Edit" is sent
                // even when newTag is blank. If both are blank, the click does nothing and the
                // screen stays open.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(darkBackground)
                        .padding(20.dp)
                        .navigationBarsPadding(),
                    shape = shape,
                    onClick = {
                        if (state.tagToEdit.isNotBlank()){
                            // The event goes out before onBack, so the handler gets it before the
                            // screen is left.
                            onEvent(DiaryEvents.GetAllDiaryTags("Edit"))
                            onBack()
                        }
                        else if (state.newTag.isNotBlank()) {
                            // This is reached only when tagToEdit is blank. A newTag of only
                            // spaces counts as blank and sends nothing.
                            onEvent(DiaryEvents.GetAllDiaryTags("Add"))
                            onBack()
                        }
                    },
                    containerColor = purpleIconColor,
                    elevation = roundedCornerRadius.dp,
                    text = "Add Category",
                    textColor = Color.White,
                    textStyle = typography.titleSmall,
                    border = stroke
                )
            }

        }
    )
}
