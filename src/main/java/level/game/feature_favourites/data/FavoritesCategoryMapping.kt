package level.game.feature_favourites.data

import level.game.level_core.domain.ActivityResponse

/**
 * Keys are the numeric codes carried in seriesActivityType.
 */
val activityTypeToTextMap: Map<Int, String> = mapOf(
    3 to "Music",
    2 to "Meditation",
    1 to "Workout",
    5 to "Sleep",
    21 to "Wisdom Stories",
    4 to "Breathwork"
)
 /**
  * A null or empty seriesActivityType counts as 2 (Meditation), and an unknown code also becomes
  * "Meditation", as does a non-numeric value.
  */
 fun ActivityResponse.toFavoritesCategory(): FavoritesCategory {
    val activityCategory = if(seriesActivityType.isNullOrEmpty()) 2 else
        seriesActivityType!!.toIntOrNull()

    val activityType = activityTypeToTextMap[activityCategory] ?: "Meditation"
    // Wraps only this activity and reuses its own id.
    return FavoritesCategory(
        category = activityType,
        data = listOf(this),
        id
    )
}
