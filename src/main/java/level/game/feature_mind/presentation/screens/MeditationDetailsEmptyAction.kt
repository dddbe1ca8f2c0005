/*
 * A zero-argument callback that does nothing, for slots that require some action.
 */
package level.game.feature_mind.presentation.screens

import kotlin.jvm.internal.Lambda

internal object MeditationDetailsEmptyAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
