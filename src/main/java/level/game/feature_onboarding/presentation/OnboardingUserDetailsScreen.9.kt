package level.game.feature_onboarding.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.onboardingInputFieldBg
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint

// Referral code input: a text field that scrolls itself into view when it
// gains focus, with a placeholder text.

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingReferralCodeScreen(
    typography: Typography = levelCompactTypography,
    onEvent : (OnboardingEvents) -> Unit,
    referralCode: String,
) {

    // Remembered so the modifier and the focus callback share one requester across recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Tied to this composition: a scroll still running is cancelled when the field leaves the
    // screen.
    val scope = rememberCoroutineScope()

    // The outer clip rounds everything drawn inside to the same 10.dp corners as the field.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
    ) {
        // Controlled field: it always shows referralCode as passed in. Typed text appears only
        // after the caller handles OnReferralCodeChange and passes the new value back; otherwise
        // keystrokes are dropped.
        TextField(
            modifier = Modifier
                .clearFocusOnKeyboardDismiss()
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // bringIntoView is a suspend call and the focus callback is not, so it
                        // runs in a coroutine. Only gaining focus scrolls; losing focus does
                        // nothing.
                        scope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                }
                .fillMaxWidth()
                .imePadding()

                .then(Modifier.background(onboardingInputFieldBg))
                .clip(RoundedCornerShape(10.dp)),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = onboardingInputFieldBg  ,
                unfocusedContainerColor =onboardingInputFieldBg  ,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
            placeholder = {
                Text(
                    text = "Enter the code",
                    color = onboardingInputFieldPlaceholderTint,
                    style = typography.bodyMedium
                )
            },
            value = referralCode,
            onValueChange = {
                onEvent(
                    OnboardingEvents.OnReferralCodeChange(
                        value = it
                    )
                )
            },
        )
    }
}
