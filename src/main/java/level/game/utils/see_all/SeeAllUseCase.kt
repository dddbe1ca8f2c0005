package level.game.utils.see_all

import level.game.level_core.domain.ActivityResponse

/**
 * Use-case that collects activity language ids for the "See All" screen.
 */
public class SeeAllUseCase {
    /** Returns the **distinct** language ids found in [activities], preserving order; a missing id becomes 0. */
    public fun getDistinctLanguages(activities: List<ActivityResponse>): List<Int> {
        // Null counts as one key, so [2, null, 2, 5] gives [2, 0, 5].
        return activities.distinctBy { it.language }.map { it.language ?: 0 }
    }
}
