/*
 * Immutable snapshot of the stories screen; the defaults mean not loading and no stories.
 */
package level.game.feature_wisdom_stories.presentation

import kotlin.collections.emptyList
import level.game.level_core.domain.ActivityResponse

data class WisdomStoryState(
    val isLoading: Boolean = false,
    val wisdomStories: List<ActivityResponse> = emptyList()
)
