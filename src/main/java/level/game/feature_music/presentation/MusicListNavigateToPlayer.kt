/*
 * Forwards an ActivityResponse with its imFrom and subSection strings to navigateToPlayer in the
 * same order, unchanged and with no added logic.
 */
package level.game.feature_music.presentation

import level.game.level_core.domain.ActivityResponse

internal class MusicListNavigateToPlayer(
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit
) : (ActivityResponse, String, String) -> Unit {
    override fun invoke(activity: ActivityResponse, imFrom: String, subSection: String) {
        navigateToPlayer(activity, imFrom, subSection)
    }
}
