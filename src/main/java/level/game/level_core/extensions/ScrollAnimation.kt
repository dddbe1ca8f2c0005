/*
 * Content transform where new content slides up from 50 px below while fading in, and old content
 * slides 50 px up while fading out; the offset lambdas ignore content height and return fixed
 * pixels.
 */
package level.game.level_core.extensions

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

object ScrollAnimation {
    operator fun invoke(): ContentTransform {
        return (slideInVertically(
            animationSpec = tween(),
            initialOffsetY = { 50 }
        ) + fadeIn() togetherWith
                slideOutVertically(
                    animationSpec = tween(),
                    targetOffsetY = { -50 }
                ) + fadeOut())
    }
}
