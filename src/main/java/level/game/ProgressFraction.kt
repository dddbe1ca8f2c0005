/*
 * Returns the Lottie animation's current progress value on each call.
 */
package level.game

import com.airbnb.lottie.compose.LottieAnimationState

internal class ProgressFraction(private val progress: LottieAnimationState) : Function0<Float> {
    override fun invoke(): Float = progress.value

}
