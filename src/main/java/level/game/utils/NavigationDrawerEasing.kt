/*
 * Adapts an Android overshoot interpolator to a Compose easing, so animation fractions can pass
 * one before settling back.
 */
package level.game.utils

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Easing

class NavigationDrawerEasing(private val interpolator: OvershootInterpolator) : Easing {
    override fun transform(fraction: Float): Float = interpolator.getInterpolation(fraction)
}
