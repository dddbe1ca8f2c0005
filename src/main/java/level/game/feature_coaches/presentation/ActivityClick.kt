package level.game.feature_coaches.presentation

import level.game.level_core.domain.ActivityResponse

/** Activity click → navigate to that activity with source "Coach". */
class ActivityClick(
    private val navigateToActivity: (ActivityResponse, String) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        // The source tag is "Coach", unlike the "Coach Details Sheet" tag.
        navigateToActivity(it, "Coach")
    }
}
