/*
 * Supplies a fresh Compose boolean state that starts false on each call.
 */
package level.game.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EngagementTimeCalledInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
