/*
 * Publishes the given value as the producing state's current value, without animation.
 */
package level.game.level_core.components

import androidx.compose.runtime.ProduceStateScope

private suspend fun ProduceStateScope<Any?>.animateInfinitelyTarget(value: Any?) {
    this.value = value
}
