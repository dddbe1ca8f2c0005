/*
 * Suspends while tweening the given text-size Animatable to 1f over 4000 ms with the default tween
 * easing.
 */
package level.game.level_core.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun animateTextSize(textSize: Animatable<Float, AnimationVector1D>) {
    val config = tween<Float>(durationMillis = 4000)
    textSize.animateTo(1f, config)
}
