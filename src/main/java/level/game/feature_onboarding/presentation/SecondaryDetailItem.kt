/*
 * Chooses which contact input to show in a lazy list item based on secondaryDetailType. It passes
 * the matching validity flag, the current value, the typography and the shared event callback
 * through to the chosen screen.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Secondary step item that renders either email or phone input depending on secondaryDetailType.
 */
@Composable
internal fun LazyItemScope.SecondaryDetailItem(
    secondaryDetailType: String,
    isEmailValid: Boolean,
    onEvent: (OnboardingEvents) -> Unit,
    emailId: String,
    typography: Typography,
    isPhoneValid: Boolean,
    phoneNumber: String,
) {
    // Only the exact strings "email" and "phone" match. Any other value falls through without a
    // branch, and the item then draws nothing.
    when (secondaryDetailType) {
        "email" -> {
            OnboardingEmailInputScreen(
                isValid = isEmailValid,
                onEvent = onEvent,
                emailId = emailId,
                typography = typography,
            )
        }

        "phone" -> {
            OnboardingPhoneInputScreen(
                isValid = isPhoneValid,
                typography = typography,
                onEvent = onEvent,
                phoneNumber = phoneNumber,
            )
        }
    }
}
