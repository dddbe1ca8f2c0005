package level.game.feature_onboarding.presentation

import androidx.compose.runtime.MutableState

import level.game.ccp.data.CountryData

/**
 * Stores the picked country in the phone input's country state.
 */
internal class CountrySelectedHandler(
    private val countryState: MutableState<CountryData>,
) : (CountryData) -> Unit {
    /**
     * Writing this state makes every composable that reads it recompose with the new country.
     */
    override fun invoke(country: CountryData) {
        countryState.value = country
    }
}
