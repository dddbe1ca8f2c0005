/*
 * A do-nothing Function0 object whose invoke just returns Unit.
 */
package level.game.ui

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal object SkipDfadNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
