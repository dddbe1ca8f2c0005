/*
 * Accepts an ActivityResponse and ignores it, for slots that expect a callback for each activity.
 */
package level.game.feature_mind.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.level_core.domain.ActivityResponse

internal object SeriesItemsSectionIgnoreActivity : Lambda<Unit>(1), (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
    }
}
