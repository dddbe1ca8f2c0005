/*
 * Holds a coach message and a nullable list of recommended activities.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class PersonalCoachResponse(
    val message: String,
    val recommendations: List<ActivityResponse>?
)
