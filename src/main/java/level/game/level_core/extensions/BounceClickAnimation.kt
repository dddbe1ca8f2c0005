/*
 * Adds a ripple-free click modifier whose element shrinks while pressed and grows back on release.
 * Presses come from one interaction source shared with clickable, an effect animates one
 * Animatable whenever the pressed flag flips, and a graphics layer reads that value as its scale.
 */
package level.game.level_core.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

private suspend fun bounceClickAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    scaleDown: Float,
    isPressed: State<Boolean>
) {
    // The flag is read when the effect starts, so the target matches the state that triggered it.
    if (isPressed.value)
        animatable.animateTo(targetValue = scaleDown)
    else
        animatable.animateTo(targetValue = 1f)
}

/**
 * Clickable without ripple that shrinks the element to 90% while pressed.
 */
fun Modifier.bounceClick(onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val animatable = remember { Animatable(1f) }
    // Keyed on the pressed flag, so each press or release cancels any running animation and starts
    // one toward 0.9 or 1.
    LaunchedEffect(isPressed.value) { bounceClickAnimation(animatable, 0.9f, isPressed) }
    graphicsLayer(BounceClickGraphicsLayer(animatable))
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = BounceClickAction(onClick)
        )
}
