/*
 * A shared zero-argument function object that does nothing when invoked.
 */
package level.game.level_core.components

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object VerticalActivityCardLambda1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
