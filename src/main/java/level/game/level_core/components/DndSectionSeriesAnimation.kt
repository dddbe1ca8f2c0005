/*
 * Animates a progress value to the series completion percentage over 1.5 seconds. Easing comes
 * from the given OvershootInterpolator, so the value can pass the target before it settles back.
 */
package level.game.level_core.components

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun animateDndSectionSeries(
    animatableProgress: Animatable<Float, AnimationVector1D>,
    seriesCompletePercent: Float,
    overshootInterpolator: OvershootInterpolator
) {
    // animateTo suspends until the animation finishes or is cancelled, so this must be called from
    // a coroutine.
    animatableProgress.animateTo(
        targetValue = seriesCompletePercent,
        animationSpec = tween(
            durationMillis = 1500,
            delayMillis = 0,
            easing = { fraction ->
                overshootInterpolator.getInterpolation(fraction)
            }
        )
    )
}
