/*
 * Pairs a category string with the list of activity responses under it.
 */
package level.game.feature_music.data

import level.game.level_core.domain.ActivityResponse

data class Musics(val category: String, val music: List<ActivityResponse>)
