/*
 * Builds the post-journey feedback screen in Compose: the user picks one emoji rating, which
 * reveals a grid of follow-up options and a free-text field, and then skips or continues. The
 * selection state is read from PostActivityState, and each tap or edit is forwarded to
 * PostActivityViewModel (emojiSelected, feedbackOptionSelected, feedbackTextChanged), so these
 * composables keep no selection state of their own. JourneyFeedbackScreen layers the scrollable
 * JourneyFeedbackUI under a bottom-pinned button column. Continue appears only after an emoji is
 * chosen and navigates with true only from saveFeedback's success callback, while Skip navigates
 * with false without saving.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelCustomMultilineTextField
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkPurple
import level.game.level_core.ui.journeyFeedbackBg
import level.game.level_core.ui.journeyFeedbackOptionBoxBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPlayerActiveTrackColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.onboardingProgressColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Lays out the follow-up options as toggle buttons, at most two per row, and marks each option
 * selected when it appears in selectedOptions.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FeedBackOptionsUI(
    typography:Typography,
    options: List<String>,
    selectedOptions: List<String>,
    onOptionSelected: (String) -> Unit
) {
    // maxItemsInEachRow = 2 with weight(1f) on every item makes the two options in a row share the
    // width equally, so five options form rows of 2, 2 and 1.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        maxItemsInEachRow = 2
    ) {
        options.forEach { option ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            )
            {
                // The tapped option's text is passed up unchanged, and the caller decides whether
                // it is added or removed.
                FeedbackOptionBox(
                    typography = typography,
                    optionText = option,
                    isSelected = selectedOptions.contains(option),
                    onClick = { onOptionSelected(option) }
                )
            }
        }
    }
}

/**
 * One emoji rating tile with a yellow border when selected and a dark purple one otherwise, over a
 * gradient that fades from journeyFeedbackBg to transparent.
 */
@Composable
fun FeedbackEmojiBox(
    optionText: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    feedbackImage: Int,
) {
    // The modifier order matters: clip comes before background so the gradient respects the
    // rounded corners, and the border is drawn with the same 10.dp shape so it lines up with the
    // clipped edge.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        journeyFeedbackBg,
                        Color.Transparent
                    )
                )
            )
            .border(
                width = 1.5.dp,
                color = if (isSelected) levelYellow else darkPurple,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(feedbackImage),
            contentDescription = "Option Emoji",
            modifier = Modifier.size(35.dp)
        )
        Text(
            text = optionText,
            color = Color.White,
            fontSize = 10.sp,
            fontFamily = FontFamily(Font(R.font.regular)),
            lineHeight = 11.sp
        )
    }
}

/**
 * Selection changes only the fill colour. The border stays onboardingProgressColor, so a selected
 * button is a solid fill and an unselected one is an outline.
 */
@Composable
fun FeedbackOptionBox(
    typography: Typography,
    optionText: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    LevelButton(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        containerColor = if (isSelected) onboardingProgressColor else journeyFeedbackOptionBoxBg,
        border = BorderStroke(
            width = 1.5.dp,
            color = onboardingProgressColor,
        ),
        verticalPadding = 10.dp,
        onClick = onClick,
        text = optionText,
        textStyle = typography.bodySmall
    )
}

/**
 * Entry composable for the screen, which passes seriesId and journeyId through to saveFeedback
 * when Continue is pressed.
 */
@Composable
fun JourneyFeedbackScreen(
    seriesId: Int,
    journeyId: Int,
    onBack: () -> Unit,
    navigateToNextScreen: (Boolean) -> Unit,
    postActivityViewModel: PostActivityViewModel,
    state: PostActivityState
) {
    val context = LocalContext.current
    // Falls back to levelCompactTypography when the level context supplies no typography.
    val typography = levelContext().typography ?: levelCompactTypography

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart,
    )
    {
        // Drawn first inside the Box, so the bottom buttons below paint over the scrolling
        // content.
        JourneyFeedbackUI(
            onBack,
            postActivityViewModel,
            state,
            typography
        )

        // navigationBarsPadding keeps the buttons above the system navigation bar, and the extra
        // 20.dp separates them from it.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            contentAlignment = Alignment.BottomCenter,
        )
        {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // Skip Button
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    shape = RoundedCornerShape(20.dp),
                    containerColor = Color.Transparent,
                    border = BorderStroke(1.dp, purpleIconColor),
                    verticalPadding = 10.dp,
                    onClick = { navigateToNextScreen(false) },
                    text = "Skip",
                    textStyle = typography.bodySmall
                )

                // Continue Button
                if (state.emojiSelected != -1) {
                    // Navigation to the next screen happens only in onSuccess, so a failed save
                    // leaves the user on this screen.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        shape = RoundedCornerShape(20.dp),
                        containerColor = purpleIconColor,
                        border = BorderStroke(0.dp, Color.Transparent),
                        verticalPadding = 10.dp,
                        onClick = {
                            postActivityViewModel.saveFeedback(
                                journeyId = journeyId,
                                seriesId = seriesId,
                                onSuccess = { navigateToNextScreen(true) }
                            )
                        },
                        text = "Continue",
                        textStyle = typography.bodySmall
                    )
                }
            }
        }
    }

}

/**
 * The scrollable body of the screen: a heading, the emoji rating row, and, once a rating is
 * chosen, the option grid, the text field and a divider.
 */
@Composable
fun JourneyFeedbackUI(
    onBack: () -> Unit,
    postActivityViewModel: PostActivityViewModel,
    state: PostActivityState,
    typography: Typography
) {
    // imePadding shrinks the column when the keyboard opens, and verticalScroll lets the user
    // reach the text field above it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp)
            .statusBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState(),),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        SpacerHeight20()
        Text(
            text = "Help us plan your journey better.",
            color = Color.White,
            style = typography.titleSmall,
        )
        SpacerHeight20()
        Text(
            text = "Did you like this meditation series?",
            color = Color.White,
            style = typography.labelLarge
        )
        SpacerHeight20()
        // Likes
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The emoji row stays empty until feedback options have loaded.
            state.feedBackOptions?.feedback?.let {
                // Images are matched to entries by position: the first entry gets the yes image,
                // the second maybe and the third no.
                val images = listOf<Int>(
                    R.drawable.journey_yes,
                    R.drawable.journey_maybe,
                    R.drawable.journey_no
                )
                // The index % 3 wraps around for longer lists, so the entry at index 3 reuses the
                // yes image.
                it.forEachIndexed { index, feedback ->
                    FeedbackEmojiBox(
                        feedback.name,
                        state.emojiSelected == feedback.title,
                        {
                            // The entry's title, not its list index, identifies the rating: it is
                            // stored as emojiSelected and compared against it to highlight the
                            // tile.
                            postActivityViewModel.emojiSelected(feedback.title)
                        },
                        feedbackImage = images[index % 3]
                    )
                }
            }
        }

        // -1 means that no rating is chosen. The null check also lets state.feedBackOptions be
        // used without a safe call below.
        if (state.emojiSelected != -1 && state.feedBackOptions != null) {
            SpacerHeight20()
            // What went well
            Text(
                text = "What went well?",
                color = Color.White,
                style = typography.titleMedium
            )
            SpacerHeight20()
            // The chosen title is turned into a list index by subtracting one, which treats titles
            // as 1-based positions. For example, title 2 reads feedback[1]. A null option list for
            // that rating shows no option buttons.
            FeedBackOptionsUI(
                typography,
                state.feedBackOptions.feedback[state.emojiSelected-1].feedback?: emptyList(),
                state.selectedOptions,
                { selectedOption -> postActivityViewModel.feedbackOptionSelected(selectedOption) })
            // Two consecutive 20.dp spacers give a 40.dp gap before the text field.
            SpacerHeight20()

            SpacerHeight20()

            // Tell us more
            LevelCustomMultilineTextField(
                textColor = Color.White,
                {},
                Modifier.fillMaxWidth(),
                typography = typography,
                placeholder = "Tell us more",
                value = state.feedbackText,
                onValueChange = { postActivityViewModel.feedbackTextChanged(it) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
            )

            SpacerHeight20()
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = 2.dp,
                color = levelPlayerActiveTrackColor
            )
            SpacerHeight20()
        }
    }
}
