/*
 * Gives a one-argument function that overwrites the shared country state with the selected
 * country.
 */
package level.game.feature_profile.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData

private class ProfileDetailsCountryPicked(
    private val countryState: MutableState<CountryData>
) : (CountryData) -> Unit {
    override fun invoke(selected: CountryData) {
        countryState.value = selected
    }
}
