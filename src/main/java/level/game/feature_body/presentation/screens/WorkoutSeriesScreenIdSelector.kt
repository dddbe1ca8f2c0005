/*
 * A singleton that maps an ActivityResponse to its Int id. It holds no state, so one shared
 * instance serves every caller.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.level_core.domain.ActivityResponse

internal object WorkoutSeriesScreenIdSelector : Lambda<Int>(1), Function1<ActivityResponse, Int> {
    override fun invoke(it: ActivityResponse): Int {
        return it.id
    }
}
