package level.game.feature_favourites.data

import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse

/**
 * Keys are the numeric codes carried in seriesActivityType.
 */
val activityTypeToTextMap: Map<Int, String> = mapOf(
    ActivityConstants.ACTIVITY_MUSIC to "Music",
    ActivityConstants.ACTIVITY_MEDITATION to "Meditation",
    ActivityConstants.ACTIVITY_WORKOUT to "Workout",
    ActivityConstants.ACTIVITY_SLEEP to "Sleep",
    ActivityConstants.ACTIVITY_WISDOM to "Wisdom Stories",
    ActivityConstants.ACTIVITY_BREATH to "Breathwork"
)
 /**
  * A null or empty seriesActivityType counts as 2 (Meditation), and an unknown code also becomes
  * "Meditation", as does a non-numeric value.
  */
 fun ActivityResponse.toFavoritesCategory(): FavoritesCategory {
    val activityCategory = if(seriesActivityType.isNullOrEmpty()) ActivityConstants.ACTIVITY_MEDITATION else
        seriesActivityType!!.toIntOrNull()

    val activityType = activityTypeToTextMap[activityCategory] ?: "Meditation"
    // Wraps only this activity and reuses its own id.
    return FavoritesCategory(
        category = activityType,
        data = listOf(this),
        id
    )
}
