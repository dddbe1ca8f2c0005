package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.LevelDatePickerDialog
import level.game.level_core.components.OnboardingInputTextField
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple

/**
 * This screen holds no state of its own. The caller must pass the updated birthday and
 * showDatePicker back in after each event, or the field and dialog will not change.
 */
@Composable
fun OnboardingBirthdayInputScreen(
    onEvent: (OnboardingEvents) -> Unit,
    birthday: String = "",
    showDatePicker: Boolean = false
) {
    // Typed digits and a date from the picker both arrive as OnBirthdayChange, so its handler
    // receives either form.
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
    )

    OnboardingInputTextField(
        isPassword = false,
        title = {
            Text(text = "Your Birthday")
        },
        placeholder = birthday,
        keyboardOptions = keyboardOptions,
        trailingIcon = Icons.Default.DateRange,
        trailingIconAction = {
            onEvent(OnboardingEvents.OnDatePickerStatusChange(true))
        },
        onValueChange = {
            onEvent(OnboardingEvents.OnBirthdayChange(it))
        }
    )

    if (showDatePicker) {
        // Both picker callbacks close the dialog with OnDatePickerStatusChange(false). On
        // selection the birthday is sent first, so the change is dispatched before the close.
        LevelDatePickerDialog(
            onDateSelected = {
                onEvent(OnboardingEvents.OnBirthdayChange(it))
                onEvent(OnboardingEvents.OnDatePickerStatusChange(false))
            }, onDismiss = {
                onEvent(OnboardingEvents.OnDatePickerStatusChange(false))
            }
        )
    }
}

@Composable
internal fun OnboardingEmailInputScreen(
    isValid: Boolean = false,
    onEvent: (OnboardingEvents) -> Unit,
    emailId: String = "",
    typography: Typography
) {
    // An empty field shows no error, so the message appears only once something invalid has been
    // entered.
    if (emailId != "" && !isValid) {
        Text(
            text = "Invalid Email",
            modifier = Modifier.fillMaxWidth(),
            color = diaryIconBgColor,
            style = levelCompactTypography.bodyMedium,
        )
        SpacerHeight5()
    }

    OnboardingInputTextField(
        title = {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Your Email",
                    color = Color.Gray,
                    style = typography.bodyMedium,
                )
                // The asterisk is a separate Text so it can take its own colour beside the label.
                Text(
                    text = "*",
                    color = lightPurple,
                    style = typography.bodyMedium,
                )
            }
        },
        placeholder = emailId,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Email, imeAction = ImeAction.Done
        ),
        trailingIcon = Icons.Default.MailOutline,
        onValueChange = {
            onEvent(OnboardingEvents.OnEmailIdChange(it))
        }
    )
}
