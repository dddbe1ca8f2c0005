/*
 * Adapts an Android OvershootInterpolator to Compose's Easing, so each animation fraction is
 * transformed by the interpolator's getInterpolation.
 */
package level.game.level_core.components

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Easing

class OvershootEasing(private val interpolator: OvershootInterpolator) : Easing {
    override fun transform(fraction: Float): Float = interpolator.getInterpolation(fraction)
}
