/*
 * Searches and sorts country lists by the localized names that getCountryNames() maps each ISO
 * code to, read from the app's string resources.
 */
package level.game.ccp.data.utils

import android.content.Context
import java.util.Locale
import level.game.ccp.R
import level.game.ccp.data.CountryData

fun List<CountryData>.searchCountry(key: String, context: Context): List<CountryData> {
    // Drops countries with no name mapping or whose lowercased name lacks the key; for example,
    // key "In" keeps "india" and "argentina".
    val nameMap = mapNotNull { countryData ->
        getCountryNames()[countryData.countryIso]?.let { context.resources.getString(it) }
            ?.lowercase(Locale.ROOT)?.let { name ->
            if (name.contains(key.lowercase(Locale.ROOT))) {
                countryData to name
            } else null
        }
    }
    // Names starting with the key come first, then those that only contain it
    val (startsWithKey, contains) = nameMap.partition { it.second.startsWith(key.lowercase(Locale.ROOT)) }
    return startsWithKey.map { it.first } + contains.map { it.first }
}

fun List<CountryData>.sortedByLocalizedName(context: Context): List<CountryData> {
    // Codes with no mapping sort by the text of R.string.unknown.
    return sortedWith(compareBy { context.resources.getString(getCountryNames().getOrDefault(it.countryIso, R.string.unknown)) })
}
