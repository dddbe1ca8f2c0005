/*
 * Content transform that fades new content in over delay milliseconds, used as a duration rather
 * than a start delay, while old content fades out over tween's default duration.
 */
package level.game.level_core.extensions

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

object VisibilityAnimation {
    operator fun invoke(delay: Int): ContentTransform {
        return fadeIn(animationSpec = tween(
            durationMillis = delay
        )) togetherWith fadeOut(animationSpec = tween())
    }
}
