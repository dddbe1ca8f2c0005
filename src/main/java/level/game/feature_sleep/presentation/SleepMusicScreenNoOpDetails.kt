package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * A details callback that ignores the activity and both labels, doing nothing.
 */
private data object SleepMusicScreenNoOpDetails : (ActivityResponse, String, String) -> Unit {
    override fun invoke(activity: ActivityResponse, category: String, source: String) = Unit
}
