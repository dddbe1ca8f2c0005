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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_onboarding.domain.TagItem
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.StaggeredTags
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.diaryAudioBg
import level.game.level_resources.R

@Composable
private fun OnboardingStaggeredQuestions(
    selectedMeditationTypes: List<TagItem>,
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    tags: List<TagItem>
) {
    val context = LocalContext.current

    // The Box lets the button float over the question column at the bottom end.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "What type of meditations are you looking for? ",
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.White,
                fontSize = 20.sp,
                style = typography.headlineSmall
            )

            SpacerHeight10()

            // Tags are passed and reported back by name, so a name maps back to the first TagItem
            // that has it. Duplicate names always resolve to that first item, and a name with no
            // match is dropped without sending an event.
            StaggeredTags(
                tags.map { it.name },
                { tag, state ->
                    (tags.firstOrNull { it.name == tag })?.let {
                        onEvent(OnboardingEvents.OnStaggeredOptionSelected(it, state))
                    }
                },
                selectedMeditationTypes.map { it.name }
            )
        }

        // The same non-empty check drives both the colour and the click, so a gray button never
        // advances.
        Box(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .navigationBarsPadding()
                .clip(CircleShape)
                .background(if (selectedMeditationTypes.isNotEmpty()) Color.White else Color.Gray)
                .align(Alignment.BottomEnd)
                .bounceClick(onClick = {
                   if (selectedMeditationTypes.isNotEmpty()){
                       // Sent only when at least one meditation type is selected. With an empty
                       // selection the tap does nothing.
                       onEvent(OnboardingEvents.OnCustomiseScreenChange(3))
                   }
                })
        ) {
            // The toolbar back arrow is rotated 180 degrees so it points right as a forward
            // control.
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
