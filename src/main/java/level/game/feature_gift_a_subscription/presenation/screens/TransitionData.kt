/*
 * Exposes three animated float states as read-only properties. Each read delegates to its State,
 * so it returns the current value.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

internal class TransitionData(
    rotation: State<Float>,
    animateFront: State<Float>,
    animateBack: State<Float>
) {
    val rotation: Float by rotation
    val animateFront: Float by animateFront
    val animateBack: Float by animateBack
}
