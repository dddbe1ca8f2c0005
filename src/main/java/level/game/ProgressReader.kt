/*
 * Returns the Lottie animation's current progress each time it is invoked.
 */
package level.game

import com.airbnb.lottie.compose.LottieAnimationState

internal class ProgressReader(private val progress: LottieAnimationState) : Function0<Float> {
    override fun invoke(): Float = progress.value
}
