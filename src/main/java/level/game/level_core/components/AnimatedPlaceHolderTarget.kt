/*
 * Publishes the given string as the producing state's current value, without animation.
 */
package level.game.level_core.components

import androidx.compose.runtime.ProduceStateScope

private suspend fun ProduceStateScope<String>.animatedPlaceHolderTarget(value: String) {
    this.value = value
}
