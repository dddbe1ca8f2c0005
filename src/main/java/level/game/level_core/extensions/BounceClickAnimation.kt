package level.game.level_core.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State

private suspend fun bounceClickAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    scaleDown: Float,
    isPressed: State<Boolean>
) {
    // Reads the press state once: pressed shrinks to scaleDown, released returns to full size 1f.
    if (isPressed.value)
        animatable.animateTo(targetValue = scaleDown)
    else
        animatable.animateTo(targetValue = 1f)
}
