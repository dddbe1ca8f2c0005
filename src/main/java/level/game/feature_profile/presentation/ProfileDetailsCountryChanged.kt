/*
 * Wraps an event callback and a country state as a no-argument function that reports whichever
 * country the state holds at call time.
 */
package level.game.feature_profile.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData
import level.game.feature_profile.events.ProfileEvents

private class ProfileDetailsCountryChanged(
    private val onEvent: (ProfileEvents) -> Unit,
    private val countryState: MutableState<CountryData>
) : () -> Unit {
    override fun invoke() {
        onEvent(ProfileEvents.SelectedCountryChanged(countryState.value))
    }
}
