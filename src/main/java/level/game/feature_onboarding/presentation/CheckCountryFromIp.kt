package level.game.feature_onboarding.presentation

import androidx.compose.runtime.State
import level.game.feature_onboarding.events.OnboardingState

suspend fun checkCountryFromIp(state: State<OnboardingState>) {
    // Check the country code
    if (!state.value.ipChecked) {
        // The flag is set before the lookup starts, so a repeat call never begins a second lookup.
        state.value.ipChecked = true
        getCountryFromIP { countryCode ->
            if (countryCode == "IN") {
                // IP address is from India
                state.value.loginType = "phone"
            } else {
                // IP address is not from India
                state.value.loginType = "email"
            }
        }
    }
}
