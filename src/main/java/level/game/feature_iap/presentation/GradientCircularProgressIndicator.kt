/*
 * Draws a looping loading ring: an infinite transition turns an angle from 0 to 360 degrees each
 * second, and the canvas is rotated by that angle before a full-circle arc is stroked with a sweep
 * gradient.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import level.game.level_core.ui.purpleIconColor

/**
 * A spinning ring of strokeThickness whose colour fades from transparent to purple along its
 * length.
 */
@Composable
internal fun GradientCircularProgressIndicator(modifier: Modifier = Modifier, strokeThickness: Dp) {
    // Linear easing with Restart keeps the speed even, and the jump from 360 back to 0 looks
    // seamless because both angles match.
    val rotation = rememberInfiniteTransition(label = "").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
        label = ""
    )
    Canvas(modifier = modifier.rotate(rotation.value)) {
        // The arc starts at 0 degrees, as the gradient does, so the transparent and purple ends
        // meet at one point that turns with the canvas.
        drawArc(
            brush = Brush.sweepGradient(listOf(Color.Transparent, purpleIconColor)),
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            style = Stroke(width = strokeThickness.toPx(), cap = StrokeCap.Round)
        )
    }
}
