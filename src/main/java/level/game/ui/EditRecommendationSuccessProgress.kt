/*
 * Exposes a Lottie animation's progress as a float supplier, reading the current value on each
 * call.
 */
package level.game.ui

import com.airbnb.lottie.compose.LottieAnimationState

internal class EditRecommendationSuccessProgress(private val successfulAnimation: LottieAnimationState) :
    () -> Float {
    override fun invoke(): Float = successfulAnimation.progress
}
