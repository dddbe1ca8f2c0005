/*
 * Wraps a Lottie animation state so each call reads its current progress.
 */
package level.game.feature_iap.presentation

import com.airbnb.lottie.compose.LottieAnimationState

private class AnimationProgress(
    private val successfulAnimation: LottieAnimationState
) : () -> Float {
    override fun invoke(): Float = successfulAnimation.progress
}
