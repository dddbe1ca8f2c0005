/*
 * Writes each CountryData it receives into the shared MutableState, so Compose code reading that
 * state sees the new country.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData

private class PhoneInputBoxCountryHandler(private val countryState: MutableState<CountryData>):
  (CountryData) -> Unit {
  override operator fun invoke(it: CountryData) {
    countryState.value = it
  }
}
