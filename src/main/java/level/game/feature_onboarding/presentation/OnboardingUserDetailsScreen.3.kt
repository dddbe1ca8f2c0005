package level.game.feature_onboarding.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_onboarding.domain.QuestionItem
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_resources.R

// Question title, its answer options, and a continue button that saves the answers
// once at least one answer is selected.
@Composable
private fun OnboardingExpandingQuestions(
    currScreenNumber: Int,
    state: OnboardingState,
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    answerOptions: QuestionItem
) {
    // Counted again on every recomposition. It drives both the button colour and whether a click
    // saves, so zero selections means a grey button that does nothing.
    val totalSelection = answerOptions.answers.filter { it.isSelected }.size
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(25.dp)
        ) {
            Text(
                text = answerOptions.question,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 20.sp,
                style = typography.headlineSmall
            )
            answerOptions.answers.forEachIndexed { _, answerItem ->
                OnboardingAnswerItem(
                    answerOptions.question,
                    answerItem.isSelected,
                    answerItem,
                    onEvent,
                    typography,
                    Color.Transparent,
                    darkBackground.copy(alpha = 0.3f)
                )
            }
            // Trailing space lets the last answer scroll up from under the overlaid continue
            // button.
            SpacerHeight60()
        }
        // Declared after the Column so it is drawn on top of the scrolling content, anchored
        // bottom-end.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
                .clip(CircleShape)
                .background(if (totalSelection > 0) Color.White else Color.Gray)
                .align(Alignment.BottomEnd)
                .bounceClick {
                    // bounceClick still fires while the button is grey, so this check is what
                    // actually stops a save with nothing selected.
                    if (totalSelection > 0) {
                        onEvent(
                            OnboardingEvents.SaveOnboardingAnswers {
                                onEvent(
                                    OnboardingEvents.SetOnboardingLoadingState(
                                        OnboardingLoadingState.COMPLETED
                                    )
                                )
                            }
                        )
                    }
                }
        ) {
            // The back-arrow drawable is turned 180 degrees so it points forward.
            Icon(
                painter = painterResource(R.drawable.back_btn_toolbar),
                contentDescription = "Arrow Right",
                modifier = Modifier
                    .padding(20.dp)
                    .rotate(180f)
                    .size(25.dp),
                tint = diaryAudioBg
            )
        }
    }
}
