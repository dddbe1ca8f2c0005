/*
 * Exposes the stored download callback as a plain no-argument function, calling it once per
 * invocation.
 */
package level.game.level_core.components

import kotlin.jvm.functions.Function0

internal class DropdownDownloadItemClick(
    private val onDownloadClicked: () -> Unit
) : Function0<Unit> {
    
    override fun invoke() {
        onDownloadClicked.invoke()
    }
}
