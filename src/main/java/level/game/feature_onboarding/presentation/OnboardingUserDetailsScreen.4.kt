package level.game.feature_onboarding.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint

// Gender selection section: a heading, then a radio-style row of options,
// with the current gender marked by a filled dot.
@Composable
fun OnboardingGenderCheckBoxes(
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit,
    gender: String = "Male"
) {
    // These strings are both the visible labels and the values sent in events, so renaming one
    // also changes what gets emitted.
    val options = listOf("Male", "Female", "Prefer not to say")
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpacerHeight5()
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Gender:",
            color = lightPurple,
            style = typography.bodyMedium,
        )
        SpacerHeight10()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clicking the whole option row, box or label, emits OnGenderChange. Nothing is stored
            // here, so the dot moves only when the caller passes the new gender back in.
            options.forEach { option ->
                Row(modifier = Modifier.clickable { onEvent(OnboardingEvents.OnGenderChange(option)) },
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // The 10dp dot centred in this 20dp box leaves a 5dp margin on each side.
                    Box(modifier = Modifier
                        .size(20.dp)
                        .border(width = 1.dp, color = lightPurple, shape = RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.Center) {
                        // The match is exact string equality, so a gender that differs in case or
                        // spelling, or is empty, marks no option at all; the default "Male"
                        // preselects the first option.
                        if (option == gender) {
                            Box(modifier = Modifier
                                .size(10.dp)
                                .background(lightPurple, CircleShape))
                        }
                    }
                    Text(
                        text = option,
                        color = onboardingInputFieldPlaceholderTint,
                        style = typography.bodyMedium
                    )
                }
            }
        }
    }
}
