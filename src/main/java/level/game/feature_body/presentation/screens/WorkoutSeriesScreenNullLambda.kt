/*
 * A public singleton that ignores its argument, whatever it is, and always returns null.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

object WorkoutSeriesScreenNullLambda : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
