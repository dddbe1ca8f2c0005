package level.game.ccp.data.utils

import level.game.ccp.data.CountryData

/** ISO code to the string resource of the country's name. */
fun getCountryNames(): Map<String, Int> = CountryData.entries.associate { it.countryIso to it.nameRes }
