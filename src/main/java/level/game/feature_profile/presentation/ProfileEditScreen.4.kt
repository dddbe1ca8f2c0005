package level.game.feature_profile.presentation

import android.content.Context
import level.game.ccp.data.CountryData

fun getCountryFromPhoneCode(code: String, context: Context): CountryData? {
    val ec = CountryData.entries.filter { it.countryPhoneCode == code }
    // No match returns null; with several matches, the first in entry declaration order wins
    // unless overridden below.
    return when (ec.size) {
        0 -> null
        1 -> {
            ec.firstOrNull()
        }
        else -> {
            // Several countries share this code; "+91" always maps to India
            when (code) {
                "+91" -> CountryData.India
                else -> ec.firstOrNull()
            }
        }
    }
}
