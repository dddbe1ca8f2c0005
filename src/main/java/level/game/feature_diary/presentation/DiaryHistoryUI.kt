/*
 * Renders a column of tappable diary cards, one per entry in the supplied list, and turns taps
 * into callbacks the caller handles. Each card shows a date with an optional thumbnail, a title
 * line chosen by fallback, an optional one-line body and an optional audio duration, plus edit and
 * delete buttons. Every action first dispatches a DiaryEvents value through onEvent for the tapped
 * entry and then, for open and edit, calls onNavigate. Deletion goes through a dialog on the
 * context from levelContext, so the delete event is sent only from the dialog's callback, never
 * directly on tap.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.DiaryDeleteButtonTint
import level.game.level_core.ui.DiaryEditButtonBg
import level.game.level_core.ui.DiaryHistoryItemCardBg
import level.game.level_core.ui.DiaryHistoryItemCardBorder
import level.game.level_core.ui.DiaryIconBgColor
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LevelGrayColor
import level.game.level_resources.R
import unnamed.levelContext

// Draws the list of diary entries and the controls for each one.
@Composable
fun DiaryHistoryUI(
    eventHelper: EventHelper,
    typography: Typography = LevelCompactTypography,
    onNavigate: (Screens, String) -> Unit = { _, _ -> },
    onEvent: (DiaryEvents) -> Unit = {},
    diaryData: List<DiaryEditData> = listOf(
        DiaryEditData()
    )
) {

    // Fetched once per composition and captured by every card's delete handler below.
    val context = levelContext()

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .navigationBarsPadding()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The default argument holds one DiaryEditData(), so calling without data still draws one
        // card; an empty list draws nothing but the padded column.
        diaryData.forEach { data ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .border(
                        1.dp,
                        DiaryHistoryItemCardBorder,
                        RoundedCornerShape(15.dp)
                    )
                    .clickable {
                        // Selection is dispatched before navigation, so the chosen entry goes out
                        // through onEvent before the display screen is requested.
                        onEvent(DiaryEvents.OnDiarySelected(data))
                        // The entry's diaryType string is the navigation argument here, whereas
                        // the edit button passes the fixed string "Diary History".
                        onNavigate(Screens.DiaryDisplayScreen, data.diaryType)
                    }
            ) {
                // The outer Box draws the 1dp border with 15dp corners, while this inner box clips
                // and shadows with 20dp corners at a fixed 113dp height, so long content is cut to
                // that height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(113.dp)
                        .shadow(
                            5.dp,
                            RoundedCornerShape(20.dp)
                        )
                        .clip(RoundedCornerShape(20.dp))
                        .background(DiaryHistoryItemCardBg)
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Date
                        Column(
                            modifier = Modifier
                                .width(60.dp)
                                .padding(5.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The date string is shown as given, with no formatting applied here.
                            Text(
                                data.diaryHistoryDate,
                                color = Color.White,
                                style = typography.bodyMedium
                            )
                            // A null or empty list shows no thumbnail; otherwise only index 0 is
                            // drawn as a 50dp square, so an entry with three images still shows
                            // just the first.
                            data.imageNames?.let { imagePaths ->
                                if (imagePaths.isNotEmpty()) {
                                    // Load the first image from the list
                                    imagePaths[0].loadImageForThisUrl(
                                        modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                                        width = 50.dp,
                                        height = 50.dp
                                    )
                                }
                            }
                        }


                        // The divider separates the 60dp date column from the text column.
                        VerticalDivider(
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                            thickness = 1.dp,
                            color = LevelGrayColor.copy(alpha = 0.8f)
                        )
                        // Adds a further 10dp after the divider's own horizontal padding.
                        SpacerWidth10()
                        // Data Column
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(0.6f),
                            verticalArrangement = Arrangement.spacedBy(
                                10.dp
                            ),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The title falls back in order: diaryTitle, then diaryQuestion, then
                            // the literal "Untitled"; for example, an empty title with the
                            // question "How was today?" shows the question.
                            if (data.diaryTitle != "") {
                                Text(
                                    data.diaryTitle,
                                    color = Color.White,
                                    style = typography.titleMedium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            } else if (data.diaryQuestion != "") {
                                // Reached only when the title is empty and the question is not.
                                Text(
                                    data.diaryQuestion,
                                    color = Color.White,
                                    style = typography.titleMedium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            } else {
                                // Reached only when both the title and the question are empty
                                // strings.
                                Text(
                                    "Untitled",
                                    color = Color.White,
                                    style = typography.titleMedium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                            // The body line is omitted for an empty body, so such cards show only
                            // the title and any audio row; a long body is cut to one ellipsized
                            // line.
                            if (data.diaryBody != "") {
                                Text(
                                    data.diaryBody,
                                    color = Color.White,
                                    style = typography.titleSmall,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }

                            // Show audio metadata if available
                            data.audioMeta?.let { audioList ->
                                if (audioList.isNotEmpty()) {
                                    // Only the first audio item is reported, so an entry with
                                    // several recordings still shows one duration, e.g.
                                    // audioDuration 42 renders "42 secs".
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(2.dp)
                                    ) {
                                        // Shares DiaryDeleteButtonTint with the duration text so
                                        // the icon and the label match.
                                        Icon(
                                            painter = painterResource(R.drawable.diary_mic_icon),
                                            contentDescription = "Diary Audio Icon",
                                            modifier = Modifier
                                                .size(15.dp)
                                                .padding(end = 5.dp),
                                            tint = DiaryDeleteButtonTint
                                        )
                                        // Show duration of the first audio
                                        Text(
                                            "${audioList[0].audioDuration} secs",
                                            color = DiaryDeleteButtonTint,
                                            style = typography.bodySmall
                                        )
                                    }
                                }
                            }
                        }

                        // fillMaxSize takes the width left after the 60% text column, and
                        // SpaceBetween pins the edit button to the top and the delete button to
                        // the bottom.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(vertical = 10.dp),
                            verticalArrangement = Arrangement.SpaceBetween,
                            horizontalAlignment = Alignment.End
                        ) {
                            // edit icon
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(15.dp))
                                    .background(DiaryIconBgColor)
                            ) {
                                // Modifier order here is size, padding, then bounceClick, whereas
                                // the delete icon applies bounceClick before its padding.
                                Icon(
                                    painter = painterResource(R.drawable.ic_edit),
                                    contentDescription = "Diary Edit Icon",
                                    modifier = Modifier
                                        .size(40.dp).padding(10.dp)
                                        .bounceClick {
                                            // Reports the edit tap through eventHelper with the
                                            // labels "Edit" and "Diary History" before any
                                            // selection or navigation happens.
                                            eventHelper.buttonClickedEvent(
                                                "Edit",
                                                "Diary History"
                                            )
                                            // Dispatches the same selection event as the card tap,
                                            // followed by navigation to a fresh DiaryEditScreen().
                                            onEvent(DiaryEvents.OnDiarySelected(data))
                                            onNavigate(Screens.DiaryEditScreen(), "Diary History")
                                        },
                                    tint = DiaryDeleteButtonTint
                                )
                            }
                            // delete icon
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(15.dp))
                                    .background(DiaryEditButtonBg)
                            ) {
                                // Unlike the edit button, this tap neither reports through
                                // eventHelper nor dispatches an event itself; it only opens the
                                // dialog.
                                Icon(
                                    painter = painterResource(R.drawable.delete_icon),
                                    contentDescription = "Diary Delete Icon",
                                    modifier = Modifier
                                        .size(40.dp)
                                        .bounceClick {
                                            // Passes true and two callbacks; only the first
                                            // callback does any work, and the second is an empty
                                            // lambda.
                                            context.displayDiaryDeleteDialog(
                                                true,
                                                {
                                                    // Runs only from the dialog's callback and tags the
                                                    // deletion with the source string "History".
                                                    onEvent(DiaryEvents.OnDiaryDelete(data, "History"))
                                                },
                                                {}
                                            )
                                        }
                                        .padding(10.dp),
                                    tint = DiaryHistoryItemCardBorder
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
