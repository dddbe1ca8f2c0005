/*
 * A stateless singleton that does nothing when invoked, for callbacks that need no action.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

internal object WorkoutSeriesScreenNoOpAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
