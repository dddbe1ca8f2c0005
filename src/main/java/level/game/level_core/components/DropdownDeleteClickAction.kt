/*
 * Wraps a delete callback as a no-argument function that runs it on every call.
 */
package level.game.level_core.components

import kotlin.jvm.functions.Function0

internal class DropdownDeleteClickAction(
    private val onDelete: () -> Unit
) : Function0<Unit> {
    
    override fun invoke() {
        onDelete.invoke()
    }
}
