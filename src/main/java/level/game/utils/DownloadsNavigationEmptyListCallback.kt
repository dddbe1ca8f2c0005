/*
 * Ignores the list it receives; passed as startPlayer when playback starts from downloads.
 */
package level.game.utils

import level.game.level_core.domain.ActivityResponse

internal val DownloadsNavigationEmptyListCallback:
    Function1<List<ActivityResponse>, Unit> = object : Function1<List<ActivityResponse>, Unit> {
    override fun invoke(p1: List<ActivityResponse>) {}
}
