/*
 * Returns the animation's current progress at each call, not when constructed.
 */
package level.game.feature_media_player.audio.presentation

import com.airbnb.lottie.compose.LottieAnimationState

class ProgressReader(private val progress: LottieAnimationState) : () -> Float {
    override fun invoke(): Float = progress.value
}
