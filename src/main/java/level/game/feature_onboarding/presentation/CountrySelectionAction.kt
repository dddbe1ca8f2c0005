/*
 * Callable that stores each selected country into a shared Compose MutableState, so any composable
 * reading that state recomposes with the new value.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData

class CountrySelectionAction(
    country: MutableState<CountryData>,
) : (CountryData) -> Unit {

    private val country = country

    override fun invoke(it: CountryData) {
        country.value = it
    }
}
