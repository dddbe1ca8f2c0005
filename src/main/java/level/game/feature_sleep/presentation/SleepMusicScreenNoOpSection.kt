package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * A section callback that discards its category name and activity list without effect.
 */
private data object SleepMusicScreenNoOpSection : (String, List<ActivityResponse>) -> Unit {
    override fun invoke(categoryName: String, activities: List<ActivityResponse>) = Unit
}
