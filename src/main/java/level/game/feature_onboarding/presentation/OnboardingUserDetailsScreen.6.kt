package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.OnboardingInputTextField
import level.game.level_core.ui.lightPurple

// Name input: a text field whose label row pairs the "Your Name" caption
// with a highlighted asterisk, and which reports each change as a name event.
@Composable
internal fun OnboardingNameInputScreen(
    onEvent: (OnboardingEvents) -> Unit,
    name: String = "",
    typography: Typography
) {
    // The field shows only the name passed in, and each edit is sent out as OnNameChange, so the
    // caller must pass the updated name back or the typed text will not appear.
    OnboardingInputTextField(
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        leadingIcon = Icons.Default.Person,
        textState = name,
        onTextChange = { onEvent(OnboardingEvents.OnNameChange(it)) },
        label = {
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Your Name",
                    style = typography.bodyMedium,
                    color = Color.Gray,
                )
                // The asterisk is a separate Text so it can be lightPurple while the caption stays
                // gray.
                Text(
                    text = "*",
                    style = typography.bodyMedium,
                    color = lightPurple
                )
            }
        },
    )
}

/**
 * Birthdate input: the same caption-and-asterisk row as the name field, placed above the picker.
 */
@Composable
fun OnboardingBirthDateInputScreen(
    onEvent: (OnboardingEvents) -> Unit, dob: String = "", typography: Typography

    ) {
        Column(modifier = Modifier.padding(horizontal = 12.dp)) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Your Birthdate", style = typography.bodyMedium, color = Color.Gray
                )
                Text(
                    text = "*", style = typography.bodyMedium, color = lightPurple
                )
            }

            // Each value the picker reports is forwarded as OnBirthDateChange; this screen holds
            // no state of its own.
            LevelDatePicker(onEvent = { onEvent(OnboardingEvents.OnBirthDateChange(it)) })

        }
    }
